/*
 * Wraps list callbacks as no-argument function objects, so a click handler can hold fixed
 * arguments and pass them on later to a supplied lambda or navigator.
 */
package moe.jalnono.app.ui.book

import moe.jalnono.app.nav.AnimeListPageNav
import moe.jalnono.app.nav.AnimeTimePageNav
import moe.jalnono.app.nav.SiliTopicListPageNav

/**
 * Captures one volume id and chapter index; invoking it passes both unchanged to chapterSelect.
 */
class ChapterSelectAction(
    private val chapterSelect: (volumeId: String, index: Int) -> Unit,
    private val volumeId: String,
    private val index: Int,
) : () -> Unit {
    override operator fun invoke() {
        chapterSelect(volumeId, index)
    }
}

/**
 * Opens the anime page belonging to the entry at [index]; indices without a page do nothing.
 */
class AnimeCategoryNavAction(
    private val navigate: (Any) -> Unit,
    private val index: Int,
    private val title: String,
) : () -> Unit {
    override operator fun invoke() {
        val destination: Any = when (index) {
            0 -> AnimeTimePageNav.INSTANCE
            1 -> SiliTopicListPageNav.INSTANCE
            // Indices 2 to 5 share one page type and differ only in the key string passed along
            // with the title.
            2 -> AnimeListPageNav(title, "xinfanriman")
            3 -> AnimeListPageNav(title, "xinfanguoman")
            4 -> AnimeListPageNav(title, "dongmanfanju")
            5 -> AnimeListPageNav(title, "juchang")
            else -> return
        }
        navigate(destination)
    }
}
