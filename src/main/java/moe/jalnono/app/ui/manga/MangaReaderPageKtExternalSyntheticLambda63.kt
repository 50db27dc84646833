/*
 * Handles a reader page change. If the new page differs from curPosition, it asks
 * getMangaChapterReadData for any neighbouring chapter of a chapter buffer item that is neither
 * loaded nor loading, then updates curPosition. Both classId paths run the same steps.
 */
package moe.jalnono.app.ui.manga

import com.ixtenia.shared.bean.manga.MangaChapterBufferLayer
import moe.jalnono.app.ui.manga.vm.MangaReadVM

class MangaReaderPageKtExternalSyntheticLambda63(
    val vm: MangaReadVM,
    val mangaId: String,
    val classId: Byte,
) : (Any?, Any?) -> Unit {
    override fun invoke(pageValue: Any?, indexValue: Any?) {
        if (classId == 0.toByte()) {
            // Both values must be Int; any other type makes the cast throw ClassCastException.
            val page = pageValue as Int
            val index = indexValue as Int
            with(vm) {
                // Nothing changes when dataList is empty or curPosition already equals page or
                // index; index must be within dataList's bounds.
                if ((dataList.isNotEmpty()) && (curPosition != page && curPosition != index)) {
                    val item = dataList[index]
                    if (item is MangaChapterBufferLayer) {
                        val preUuid = item.preUuid
                        val nextUuid = item.nextUuid
                        // A fetch needs a non-blank uuid, a still-null chapter and a false loading
                        // flag, so no request is sent while one is marked as loading.
                        if (!nextUuid.isNullOrBlank() && item.nextChapter == null && !item.loadingNext.value) {
                            getMangaChapterReadData(mangaId, nextUuid)
                        }
                        if (!preUuid.isNullOrBlank() && item.previousChapter == null && !item.loadingPrev.value) {
                            getMangaChapterReadData(mangaId, preUuid)
                        }
                        // Moving forward onto an item with no next chapter keeps index instead:
                        // page 5, index 6 and a blank nextUuid give curPosition 6.
                        if (index > page) {
                            if (nextUuid.isNullOrBlank()) {
                                curPosition = index
                                return
                            }
                        }
                        curPosition = page
                    } else {
                        curPosition = page
                    }
                }
                return
            }
        }
        val page = pageValue as Int
        val index = indexValue as Int
        with(vm) {
            // Same checks and updates as the classId 0 branch.
            if ((dataList.isNotEmpty()) && (curPosition != page && curPosition != index)) {
                val item = dataList[index]
                if (item is MangaChapterBufferLayer) {
                    val preUuid = item.preUuid
                    val nextUuid = item.nextUuid
                    if (!nextUuid.isNullOrBlank() && item.nextChapter == null && !item.loadingNext.value) {
                        getMangaChapterReadData(mangaId, nextUuid)
                    }
                    if (!preUuid.isNullOrBlank() && item.previousChapter == null && !item.loadingPrev.value) {
                        getMangaChapterReadData(mangaId, preUuid)
                    }
                    if (index > page) {
                        if (nextUuid.isNullOrBlank()) {
                            curPosition = index
                            return
                        }
                    }
                    curPosition = page
                } else {
                    curPosition = page
                }
            }
        }
    }
}
