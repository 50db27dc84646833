/*
 * Re-enters CompactContent with the arguments of an earlier call, so the runtime can recompose
 * that content on its own. Its invoke ignores the force value. The changed number given to the
 * constructor is not stored.
 */
package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.ixtenia.shared.bean.BangumiInfoBean
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.widget.PageLoadingState

class CompactContentRestartLambda(
    val subtitle: String,
    val bean: BangumiInfoBean?,
    val status: FavoriteStatus,
    val state: PageLoadingState,
    val onBack: () -> Unit,
    val onShare: () -> Unit,
    val onFavorite: () -> Unit,
    val onCollect: () -> Unit,
    val onSearch: () -> Unit,
    val onSearchAlt: () -> Unit,
    val sidebarHeaderContent: ComposableLambdaImpl,
    val actionContent: ComposableLambdaImpl,
    changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // The flags are built from 1 alone, which sets only the low bit that these lambdas pass to
        // shouldExecute. No other bits from the earlier call are carried into the restarted call.
        val updateChangedFlags = Updater.updateChangedFlags(1)
        InfoGlassItemKt.CompactContent(
            subtitle,
            bean,
            status,
            state,
            onBack,
            onShare,
            onFavorite,
            onCollect,
            onSearch,
            onSearchAlt,
            sidebarHeaderContent,
            actionContent,
            composer,
            updateChangedFlags,
        )
    }
}
