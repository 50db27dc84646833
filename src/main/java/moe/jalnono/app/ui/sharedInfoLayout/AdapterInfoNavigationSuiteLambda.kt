/*
 * Builds the navigation-suite scaffold for the info page inside a BoxWithConstraints scope. The
 * navigation suite lambda and an AdapterInfoLayoutContentLambda are both built from the same scope
 * and layout name, so the suite and the page content agree on which layout is active. Both are
 * wrapped with rememberComposableLambda before they reach NavigationSuiteScaffoldLayout, which
 * also receives layoutName.
 */
package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import com.ixtenia.shared.bean.BangumiInfoBean
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.ui.NewMainPageKtScopeContentLambda
import moe.jalnono.app.widget.PageLoadingState

class AdapterInfoNavigationSuiteLambda(
    val layoutName: String,
    val bean: BangumiInfoBean?,
    val insets: WindowInsets,
    val onSearchKeyword: Function1<*, *>,
    val subtitle: String,
    val status: FavoriteStatus,
    val state: PageLoadingState,
    val onBack: () -> Unit,
    val onShare: () -> Unit,
    val onFavorite: () -> Unit,
    val onCollect: () -> Unit,
    val onSearch: () -> Unit,
    val sidebarHeaderContent: ComposableLambdaImpl,
    val actionContent: ComposableLambdaImpl,
) : Function3<BoxWithConstraintsScopeImpl, Composer, Int, Unit> {
    override fun invoke(
        scope: BoxWithConstraintsScopeImpl,
        composer: Composer,
        changed: Int,
    ) {
        // If the caller left the scope bits unset, the composer compares the scope itself. It
        // marks 4 when the scope changed and 2 when it is the same, and that result feeds the skip
        // check below.
        var flags = changed
        if ((flags and 6) == 0) {
            flags = flags or if ((composer as GapComposer).changed(scope)) 4 else 2
        }
        val composer1 = composer as GapComposer
        // The body runs unless the flags show unchanged inputs and allow skipping.
        if (composer1.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            // The fixed key lets the runtime keep one lambda instance across recompositions while
            // its captured values are updated.
            val navigationSuite = Expect_jvmKt.rememberComposableLambda(
                -2_025_798_722,
                NewMainPageKtScopeContentLambda(scope, layoutName, bean, insets, onSearchKeyword, 10.toByte()),
                composer1,
            )
            // A new content object is built on every run. onSearchKeyword fills its onSearch slot
            // and onSearch fills its onSearchAlt slot, so only the compact branch sees the keyword
            // callback.
            val content = AdapterInfoLayoutContentLambda(
                scope,
                layoutName,
                subtitle,
                bean,
                status,
                state,
                onBack,
                onShare,
                onFavorite,
                onCollect,
                onSearchKeyword,
                onSearch,
                sidebarHeaderContent,
                actionContent,
            )
            NavigationSuiteScaffoldKt.NavigationSuiteScaffoldLayout_koyC03U(
                navigationSuite,
                layoutName,
                null,
                Expect_jvmKt.rememberComposableLambda(-895_944_741, content, composer1),
                composer1,
                3078,
            )
        } else {
            composer1.skipToGroupEnd()
        }
    }
}
