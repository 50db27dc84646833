/*
 * Draws the body of a scaffold for the info page once the scaffold hands over its padding. It
 * first places a full-width BoxWithConstraints at the top centre, built from the bean and a
 * mutable state. It then places a PageStateLayout that receives the loading flag, the loading
 * state, a retry callback and the real content. That content lambda captures the scroll state, the
 * optional scroll behaviour, the padding, the subtitle, the bean, the back callback and the header
 * and action slots.
 */
package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.`SearchBarKt$$ExternalSyntheticLambda21`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixtenia.shared.bean.BangumiInfoBean
import moe.jalnono.app.ui.AppNavContentKtBeanStateLambda
import moe.jalnono.app.widget.CustomScrollBehavior
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageTopBarKt

class AdapterInfoScaffoldContentLambda(
    val bean: BangumiInfoBean?,
    val loadingState: PageLoadingState,
    val onRetry: () -> Unit,
    val state: MutableState<*>,
    val scrollState: ScrollState,
    val behavior: CustomScrollBehavior?,
    val subtitle: String,
    val onBack: () -> Unit,
    val sidebarHeaderContent: ComposableLambdaImpl,
    val actionContent: ComposableLambdaImpl,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        values: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // This is the same change check used elsewhere. If the padding bits are unset, the
        // composer compares the values and marks 4 when they changed or 2 when they did not.
        var flags = changed
        if ((flags and 6) == 0) {
            flags = flags or if ((composer as GapComposer).changed(values)) 4 else 2
        }
        val composer1 = composer as GapComposer
        if (composer1.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            // The bean is read once, so the box and the loading flag use the same value during
            // this run.
            val bean = this.bean
            // The box is emitted before PageStateLayout, so it is composed first within the same
            // parent.
            OffsetKt.BoxWithConstraints(
                SizeKt.fillMaxWidth(Modifier, 1.0f),
                Alignment.TopCenter,
                Expect_jvmKt.rememberComposableLambda(
                    -776544072,
                    AppNavContentKtBeanStateLambda(bean, state, 22.toByte()),
                    composer1,
                ),
                composer1,
                3126,
                4,
            )
            // Only a null bean passes true as the first PageStateLayout argument; any loaded bean
            // passes false.
            val isLoading = bean == null
            // The retry wrapper is rebuilt only when onRetry changes or the slot is empty, so
            // PageStateLayout keeps the same callback instance between runs.
            val retryChanged = composer1.changed(onRetry)
            var rememberedValue = composer1.rememberedValue()
            if (retryChanged || rememberedValue === Composer.Empty) {
                rememberedValue = `AppBarKt$$ExternalSyntheticLambda2`(onRetry, 9.toByte())
                composer1.updateRememberedValue(rememberedValue)
            }
            val retry = rememberedValue as Function1<*, *>
            // The fixed key keeps this content lambda stable across recompositions while it
            // captures the current padding, scroll state and bean.
            val content = Expect_jvmKt.rememberComposableLambda(
                361_624_788,
                `SearchBarKt$$ExternalSyntheticLambda21`(
                    scrollState,
                    behavior,
                    values,
                    subtitle,
                    bean,
                    onBack,
                    sidebarHeaderContent,
                    actionContent,
                    2.toByte(),
                ),
                composer1,
            )
            PageTopBarKt.PageStateLayout(
                isLoading,
                false,
                false,
                loadingState,
                null,
                null,
                retry,
                content,
                composer1,
                12582912,
                54,
            )
        } else {
            composer1.skipToGroupEnd()
        }
    }
}
