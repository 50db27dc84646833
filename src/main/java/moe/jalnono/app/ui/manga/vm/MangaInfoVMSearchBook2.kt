/*
 * Runs a keyword search and replaces one of the view model's lists with the results: classId 0
 * fills bookList from searchBook with source 21, any other classId fills mangaList from
 * searchManga with source 0, both asking for page 0.
 */
package moe.jalnono.app.ui.manga.vm

import moe.jalnono.app.api.SearchRepository

class MangaInfoVMSearchBook2(
    private val keyword: String,
    private val vm: MangaInfoVM,
    private val classId: Byte
) {

    suspend fun invokeSuspend() {
        if (classId == 0.toByte()) {
            val mangaPageData = SearchRepository.searchBook(
                source = 21,
                page = 0,
                keyword = keyword
            )
            val searchBookBean = mangaPageData.results
            vm.bookList.clear()
            vm.bookList.addAll(searchBookBean.list)
        } else {
            val mangaPageData = SearchRepository.searchManga(
                source = 0,
                page = 0,
                keyword = keyword
            )
            val searchMangaBean = mangaPageData.results
            vm.mangaList.clear()
            // Drops comics named like the loaded comic's formatted name; while infoData is still
            // null, every result is kept.
            vm.mangaList.addAll(searchMangaBean.list.filter {
                val cur = vm.infoData.value
                if (cur != null) {
                    it.name != cur.format.name
                } else {
                    true
                }
            })
        }
    }
}
