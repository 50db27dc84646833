/*
 * Runs one of three reader view-model actions chosen by classId. Branch 0 loads the read data for
 * the current chapter, restoring the chapter saved in the play history first when the reader has
 * no pages and no cached chapter. Branch 1 builds a ShareBean from the manga id and the loaded
 * name and cover. Any other value starts loading the manga info through the view model's launch
 * when the info is missing and not already loading. Branch 1 returns the ShareBean, and the others
 * return Unit.
 */
package moe.jalnono.app.ui.manga

import com.ixtenia.shared.bean.ShareBean
import com.ixtenia.shared.bean.manga.ComicInfoData
import com.ixtenia.shared.bean.manga.MangaChapter
import com.ixtenia.shared.bean.manga.MangaInfoBean
import com.ixtenia.shared.utils.json
import kotlin.Unit
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.ui.manga.vm.MangaReadVMLambda2
import moe.jalnono.app.vm.AppVMGetVersionInfo2
import moe.jalnono.app.widget.PageLoadingState

class MangaReaderPageLambda48(
    val mangaReadVm: MangaReadVM,
    val mangaId: String,
    val classId: Byte,
) : () -> Any {
    override operator fun invoke(): Any {
        when (classId.toInt()) {
            0 -> {
                val history: PlayHistory? = this.mangaReadVm.history
                val chaptersData = this.mangaReadVm.chaptersData
                // With non-blank saved progress, data loads only when the history's page url
                // equals the current chapter uuid, no pages are listed and no chapter is cached;
                // otherwise nothing happens. Without progress, loading needs a non-blank chapter
                // uuid and initHistory set.
                if (history != null && !history.progressStr.isBlank()) {
                    if (this.mangaReadVm.curChapterUuid == history.playingPageUrl &&
                        this.mangaReadVm.dataList.isEmpty() &&
                        !chaptersData.containsKey(this.mangaReadVm.curChapterUuid)
                    ) {
                        // Restore the chapter cached in the history entry before reloading it
                        val epData = history.epData
                        var chapter: MangaChapter? = null
                        if (epData != null) {
                            try {
                                // A JSON decode failure is printed and leaves chapter null, so the
                                // read data is still requested without a cached chapter.
                                chapter = json.decodeFromString(MangaChapter.serializer(), epData)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (chapter != null) {
                            // Caches the decoded chapter under the current uuid before the request
                            // on the next line, so it is in chaptersData when the load starts.
                            chaptersData.put(this.mangaReadVm.curChapterUuid, chapter)
                        }
                        this.mangaReadVm.getMangaChapterReadData(this.mangaId, this.mangaReadVm.curChapterUuid)
                    }
                } else if (!this.mangaReadVm.curChapterUuid.isBlank() && this.mangaReadVm.initHistory) {
                    this.mangaReadVm.getMangaChapterReadData(this.mangaId, this.mangaReadVm.curChapterUuid)
                }
                return Unit
            }
            1 -> {
                val nameInfo: MangaInfoBean? = this.mangaReadVm.infoData
                val nameComic: ComicInfoData? = nameInfo?.comic
                // A missing info or comic yields an empty name rather than null; the cover below
                // is handled the same way.
                val name: String = nameComic?.name ?: ""
                val coverInfo: MangaInfoBean? = this.mangaReadVm.infoData
                val coverComic: ComicInfoData? = coverInfo?.comic
                val cover: String = coverComic?.cover ?: ""
                return ShareBean(2, 0, this.mangaId, name, cover)
            }
            else -> {
                // The LOADING check keeps a second info request from starting while one is in
                // progress; once infoData is set, nothing is launched.
                if (this.mangaReadVm.infoData == null &&
                    this.mangaReadVm.refreshState != PageLoadingState.LOADING
                ) {
                    this.mangaReadVm.launch(
                        MangaReadVMLambda2(this.mangaReadVm, 0.toByte()),
                        AppVMGetVersionInfo2(this.mangaReadVm, this.mangaId, null, 17.toByte()),
                    )
                }
                return Unit
            }
        }
    }
}
