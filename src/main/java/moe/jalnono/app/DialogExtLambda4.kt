/*
 * Adapts a one-argument callback into a two-argument function whose first argument is either a
 * Composer or a lazy grid span scope, with classId choosing the body. Most ids cast the first
 * argument to Composer and hand the callback to a page or sheet composable. Ids 0 and 15 build a
 * button themselves and cache its click handler in the composition's remembered slots, wrapping
 * the callback in DialogExtLambda3 or SearchPageLambda36. Id 1 is the only body that returns
 * something other than Unit: it forwards the span scope to the callback and returns the resulting
 * GridItemSpan.
 */
package moe.jalnono.app

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider.LazyGridItemSpanScopeImpl
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import coil3.compose.setSingletonImageLoaderFactory
import moe.jalnono.app.ui.SearchBottomSheet
import moe.jalnono.app.ui.SplashPage
import moe.jalnono.app.ui.main.HomeSettingPage
import moe.jalnono.app.ui.main.MinePage
import moe.jalnono.app.ui.main.category.ReadingCategoryPage
import moe.jalnono.app.ui.main.street.video.FCPVideoPage
import moe.jalnono.app.ui.main.street.video.Sakura2VideoPage
import moe.jalnono.app.ui.main.street.video.SakuraVideoPage
import moe.jalnono.app.ui.main.street.video.SilisiliVideoPage
import moe.jalnono.app.ui.main.street.video.XFVideoPage
import moe.jalnono.app.ui.manga.MangaRankingPage
import moe.jalnono.app.ui.manga.MangaTopicListPage
import moe.jalnono.app.ui.search.SearchPageLambda36
import moe.jalnono.app.ui.search.SearchSheet
import moe.jalnono.app.ui.search.searchIconButtonContent
import moe.jalnono.app.ui.setting.MangaSettingPage
import moe.jalnono.app.ui.setting.ReaderSettingPage
import moe.jalnono.app.ui.setting.VideoSettingPage
import moe.jalnono.app.ui.video.fcp.FCPTodayNewPage
import moe.jalnono.app.ui.video.silisili.AnimeTimePage
import moe.jalnono.app.ui.video.silisili.SiliRankPage
import moe.jalnono.app.ui.video.silisili.SiliTopicListPage

/**
 * Shared two-argument lambda holder; [classId] selects which body runs.
 */
class DialogExtLambda4 : Function2<Any?, Int, Any?> {
    val classId: Byte
    val function: Function1<Any?, Any?>

    /**
     * Both constructors store the same two fields; this one's Int parameter is never read, so the
     * two forms differ only in argument order.
     */
    constructor(classId: Byte, unused: Int, function: Function1<Any?, Any?>) {
        this.classId = classId
        this.function = function
    }

    constructor(function: Function1<Any?, Any?>, classId: Byte) {
        this.classId = classId
        this.function = function
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, changed: Int): Any? {
        // rememberedValue returns Composer.Empty for a slot that holds nothing yet, so an identity
        // check against this marker separates the first composition from later recompositions.
        val policy: Any = Composer.Companion.Empty
        when (classId.toInt()) {
            0 -> {
                // Callers must pass a Composer for this id; any other type fails this cast with
                // ClassCastException.
                val composer = first as Composer
                val hasChanges = (changed and 3) != 2
                val forceFlag = 1 and changed
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(hasChanges, forceFlag)) {
                    // The click handler is rebuilt when the callback differs from the one recorded
                    // last time or when the slot is empty. For example, on first composition
                    // rememberedValue returns Empty, so a DialogExtLambda3 with id 3 is created
                    // and stored. Later recompositions with the same callback reuse that instance,
                    // and TextButton receives an unchanged onClick.
                    val functionChanged = gapComposer.changed(function)
                    var onClick: Any? = gapComposer.rememberedValue()
                    if (functionChanged || onClick === policy) {
                        onClick = DialogExtLambda3(function, 3)
                        gapComposer.updateRememberedValue(onClick)
                    }
                    // The button content is DialogExtLambda10(0) wrapped by
                    // rememberComposableLambda under a fixed key, so the same composable lambda is
                    // kept across recompositions.
                    TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        rememberComposableLambda(-1574413180, DialogExtLambda10(0), gapComposer),
                        gapComposer, 805306368, 510
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // This branch never touches a composer: the first argument must be a
                // LazyGridItemSpanScopeImpl, and a callback result that is not a GridItemSpan
                // fails the cast instead of being returned.
                val scope = first as LazyGridItemSpanScopeImpl
                return function.invoke(scope) as GridItemSpan
            }
            // For these forwarding ids, the callback is passed on unchanged with the same
            // composer, and the changed argument is not consulted.
            2 -> setSingletonImageLoaderFactory(function, first as Composer, Updater.updateChangedFlags(7))
            3 -> SearchBottomSheet(function, first as Composer, Updater.updateChangedFlags(1))
            4 -> SplashPage(function, first as Composer, Updater.updateChangedFlags(1))
            5 -> HomeSettingPage(function, first as Composer, Updater.updateChangedFlags(1))
            6 -> MinePage(function, first as Composer, Updater.updateChangedFlags(1))
            7 -> ReadingCategoryPage(function, first as Composer, Updater.updateChangedFlags(1))
            8 -> FCPVideoPage(function, first as Composer, Updater.updateChangedFlags(1))
            9 -> Sakura2VideoPage(function, first as Composer, Updater.updateChangedFlags(1))
            10 -> SakuraVideoPage(function, first as Composer, Updater.updateChangedFlags(1))
            11 -> SilisiliVideoPage(function, first as Composer, Updater.updateChangedFlags(1))
            12 -> XFVideoPage(function, first as Composer, Updater.updateChangedFlags(1))
            13 -> MangaRankingPage(function, first as Composer, Updater.updateChangedFlags(1))
            14 -> MangaTopicListPage(function, first as Composer, Updater.updateChangedFlags(1))
            // This branch uses the same caching pattern as id 0, but the cached handler is a
            // SearchPageLambda36 built with 0, and the button is an IconButton showing
            // searchIconButtonContent.
            15 -> {
                val composer = first as Composer
                val hasChanges = (changed and 3) != 2
                val forceFlag = 1 and changed
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(hasChanges, forceFlag)) {
                    val functionChanged = gapComposer.changed(function)
                    var onClick: Any? = gapComposer.rememberedValue()
                    if (functionChanged || onClick === policy) {
                        onClick = SearchPageLambda36(function, 0)
                        gapComposer.updateRememberedValue(onClick)
                    }
                    IconButton(
                        onClick as Function0<Unit>, null, false, null, null, searchIconButtonContent,
                        gapComposer, 1572864, 62
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            16 -> SearchSheet(function, first as Composer, Updater.updateChangedFlags(1))
            17 -> MangaSettingPage(function, first as Composer, Updater.updateChangedFlags(1))
            18 -> ReaderSettingPage(function, first as Composer, Updater.updateChangedFlags(1))
            19 -> VideoSettingPage(function, first as Composer, Updater.updateChangedFlags(1))
            20 -> FCPTodayNewPage(function, first as Composer, Updater.updateChangedFlags(1))
            21 -> AnimeTimePage(function, first as Composer, Updater.updateChangedFlags(1))
            22 -> SiliRankPage(function, first as Composer, Updater.updateChangedFlags(1))
            else -> SiliTopicListPage(function, first as Composer, Updater.updateChangedFlags(1))
        }
        // Every branch except id 1 ends here or returns Unit earlier, so callers of the composable
        // bodies always receive Unit.
        return Unit
    }
}
