/*
 * Selects a chapter tab and loads its chapters through the view model. classId 0 maps to tab 0 and
 * the default group, and any other value maps to tab 1 and other_group.
 */
package moe.jalnono.app.ui.manga

import com.ixtenia.shared.bean.manga.Groups
import moe.jalnono.app.ui.manga.vm.MangaReadVM

private class MangaReaderChapterTabIndexLambda(
    private val vm: MangaReadVM,
    private val groups: Groups,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                val group = groups.default
                // Tapping the tab that is already selected does nothing, so its chapters are not
                // fetched again.
                if (vm.chapterTabIndex != 0) {
                    vm.chapterTabIndex = 0
                    vm.getMangaChapterData(group!!.count, vm.infoData!!.comic.path_word, group.path_word)
                }
            }
            else -> {
                val group = groups.other_group
                if (vm.chapterTabIndex != 1) {
                    vm.chapterTabIndex = 1
                    vm.getMangaChapterData(group!!.count, vm.infoData!!.comic.path_word, group.path_word)
                }
            }
        }
    }
}
