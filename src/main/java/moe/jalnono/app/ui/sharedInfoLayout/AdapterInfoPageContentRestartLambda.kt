/*
 * Re-enters AdapterInfoPageContent with the exact arguments of an earlier call, so the runtime can
 * recompose that content on its own. It stores each argument together with the caller's changed
 * flags. Its invoke ignores the incoming force value.
 */
package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.ixtenia.shared.bean.BangumiInfoBean
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.widget.PageLoadingState

class AdapterInfoPageContentRestartLambda(
    val onSearchKeyword: Function1<*, *>,
    val state: PageLoadingState,
    val bean: BangumiInfoBean?,
    val status: FavoriteStatus,
    val subtitle: String,
    val onBack: () -> Unit,
    val onShare: () -> Unit,
    val onFavorite: () -> Unit,
    val onCollect: () -> Unit,
    val sidebarHeaderContent: ComposableLambdaImpl,
    val onSearch: () -> Unit,
    val actionContent: ComposableLambdaImpl,
    val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // The low bit of the stored flags is set before they are updated; that is the same bit
        // these lambdas hand to shouldExecute. For example, stored flags of 0 become 1 before the
        // update, and 6 becomes 7.
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        InfoGlassItemKt.AdapterInfoPageContent(
            onSearchKeyword,
            state,
            bean,
            status,
            subtitle,
            onBack,
            onShare,
            onFavorite,
            onCollect,
            sidebarHeaderContent,
            onSearch,
            actionContent,
            composer,
            updateChangedFlags,
        )
    }
}
