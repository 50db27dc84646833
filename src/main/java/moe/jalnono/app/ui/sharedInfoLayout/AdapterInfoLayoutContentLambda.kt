/*
 * Picks between the expanded and compact info-page content for one window, based on the window's
 * shape and the navigation layout name. It reads the maximum width and height from the captured
 * BoxWithConstraints scope, so it only makes sense inside that scope's content. Expanded content
 * is drawn only for a drawer layout in a window at least as wide as it is tall. Rail layouts, bar
 * layouts and portrait windows get the compact content, and any other name in a wide window draws
 * nothing. Both contents receive the same captured subtitle, bean, loading state, callbacks and
 * slots.
 */
package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.unit.Dp
import com.ixtenia.shared.bean.BangumiInfoBean
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.ui.search.SearchPageKtCallbackLambda
import moe.jalnono.app.widget.PageLoadingState

/**
 * Stores every value the content needs, so each run redraws from the captured arguments. onSearch
 * is the only callback that is wrapped before use.
 */
class AdapterInfoLayoutContentLambda(
    val scope: BoxWithConstraintsScopeImpl,
    val layoutName: String,
    val subtitle: String,
    val bean: BangumiInfoBean?,
    val status: FavoriteStatus,
    val state: PageLoadingState,
    val onBack: () -> Unit,
    val onShare: () -> Unit,
    val onFavorite: () -> Unit,
    val onCollect: () -> Unit,
    val onSearch: Function1<*, *>,
    val onSearchAlt: () -> Unit,
    val sidebarHeaderContent: ComposableLambdaImpl,
    val actionContent: ComposableLambdaImpl,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        val composer1 = composer as GapComposer
        // The body runs unless the changed bits show unchanged inputs and skipping is allowed, in
        // which case the whole group is skipped.
        if (composer1.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The result is zero or positive when the width is at least the height. A 900 by 600
            // dp window gives a positive result, a 400 by 800 dp window gives a negative one, and
            // a square window counts as wide.
            val comparison = Dp.compareTo_0680j_4(scope.getMaxWidth_D9Ej5fM(), scope.getMaxHeight_D9Ej5fM())
            // Landscape layouts without a rail or bar: only the drawer shows the expanded content
            if (comparison >= 0 && !layoutName.equals("NavigationRail") && !layoutName.equals("NavigationBar")) {
                // For example, a 900 by 600 dp window with "NavigationDrawer" draws
                // ExpandedContent, while the same window with "NavigationRail" falls through to
                // the compact branch below.
                if (layoutName.equals("NavigationDrawer")) {
                    composer1.startReplaceGroup(2132961169)
                    val companion = BangumiInfoBean.Companion
                    InfoGlassItemKt.ExpandedContent(
                        subtitle,
                        bean,
                        status,
                        state,
                        onBack,
                        onShare,
                        onFavorite,
                        onCollect,
                        onSearchAlt,
                        sidebarHeaderContent,
                        actionContent,
                        composer1,
                        0,
                    )
                    composer1.end(false)
                } else {
                    // Any other layout name in a wide window emits an empty group, so nothing is
                    // drawn. The distinct group keys keep each branch's slots apart when the
                    // layout switches.
                    composer1.startReplaceGroup(2133611239)
                    composer1.end(false)
                }
            } else {
                composer1.startReplaceGroup(2132201266)
                // The search wrapper is remembered and rebuilt only when onSearch changes or
                // nothing is stored yet, so CompactContent gets a stable click callback across
                // recompositions.
                val searchChanged = composer1.changed(onSearch)
                var rememberedValue = composer1.rememberedValue()
                if (searchChanged || rememberedValue === Composer.Empty) {
                    rememberedValue = SearchPageKtCallbackLambda(onSearch, 11.toByte())
                    composer1.updateRememberedValue(rememberedValue)
                }
                val searchClick = rememberedValue as Function0<*>
                val companion = BangumiInfoBean.Companion
                InfoGlassItemKt.CompactContent(
                    subtitle,
                    bean,
                    status,
                    state,
                    onBack,
                    onShare,
                    onFavorite,
                    onCollect,
                    searchClick,
                    onSearchAlt,
                    sidebarHeaderContent,
                    actionContent,
                    composer1,
                    0,
                )
                composer1.end(false)
            }
        } else {
            composer1.skipToGroupEnd()
        }
    }
}
