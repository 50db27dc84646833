/*
 * Builds the info page's top app bar from the captured insets, scroll behaviour, subtitle, state
 * and callbacks. The title comes from the subtitle and a mutable state, the navigation icon from
 * onBack, and the actions from AdapterInfoTopBarActionsLambda in style 0. Each slot is wrapped
 * with rememberComposableLambda under its own key, so the bar keeps stable slot lambdas across
 * recompositions. The behaviour may be null and is passed straight to TopAppBar.
 */
package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.graphics.Color
import com.ixtenia.shared.bean.BangumiInfoBean
import moe.jalnono.app.DialogExtKtCallbackLambda
import moe.jalnono.app.ExtKt
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.ui.NewMainPageKtTextStateLambda
import moe.jalnono.app.widget.CustomScrollBehavior
import moe.jalnono.app.widget.PageTopBarKtFallbackLambda

class AdapterInfoTopBarLambda(
    val insets: WindowInsets,
    val behavior: CustomScrollBehavior?,
    val subtitle: String,
    val state: MutableState<*>,
    val onBack: () -> Unit,
    val bean: BangumiInfoBean?,
    val status: FavoriteStatus,
    val onShare: () -> Unit,
    val onFavorite: () -> Unit,
    val onSearch: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        val composer1 = composer as GapComposer
        // The body runs unless the changed bits show unchanged inputs and skipping is allowed.
        if (composer1.shouldExecute((changed and 3) != 2, changed and 1)) {
            val contentPadding = TopAppBarDefaults.ContentPadding
            val local = MaterialThemeKt._localMaterialTheme
            // The resting container is the theme surface with zero alpha, so the bar starts
            // see-through. Once scrolled, it uses the surface tinted at 3 dp elevation.
            val colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors_5tl4gsc(
                Color.`copy_wmQWz5c$default`(
                    (composer1.consume(local) as MaterialTheme.Values).colorScheme.surface,
                    0.0f,
                ),
                ColorSchemeKt.surfaceColorAtElevation_3ABfNKs(
                    (composer1.consume(local) as MaterialTheme.Values).colorScheme,
                    3.0f,
                ),
                composer1,
                60,
            )
            val fallback = PageTopBarKtFallbackLambda(5.toByte())
            // The bar receives the result of ExtKt.ifZero, which is given both the captured insets
            // and a fallback, rather than the captured insets directly.
            val insets = ExtKt.ifZero(this.insets, fallback, composer1)
            // The actions arguments bind by position: onShare fills the actions' onFavorite,
            // onFavorite fills onCollect, and onSearch fills onSearch. In style 0, that onSearch
            // drives the share button.
            AppBarKt.TopAppBar_gNPyAyM(
                Expect_jvmKt.rememberComposableLambda(
                    -2069589505,
                    NewMainPageKtTextStateLambda(subtitle, state, 29.toByte()),
                    composer1,
                ),
                null,
                Expect_jvmKt.rememberComposableLambda(
                    -1397756611,
                    DialogExtKtCallbackLambda(onBack),
                    composer1,
                ),
                Expect_jvmKt.rememberComposableLambda(
                    1532178484,
                    AdapterInfoTopBarActionsLambda(bean, status, onShare, onFavorite, onSearch, 0.toByte()),
                    composer1,
                ),
                0.0f,
                insets,
                colors,
                behavior,
                null,
                composer1,
                3462,
                274,
            )
        } else {
            composer1.skipToGroupEnd()
        }
    }
}
