/*
 * Runs one SearchBarState animation as a suspending function value, chosen by a byte code fixed at
 * construction. Codes 0–7 call the state's own expand or collapse, while codes 8–11 drive a single
 * animatable straight to 0 or 1 with its matching spec.
 */
package moe.jalnono.app.ui.search

import androidx.compose.material3.SearchBarState
import kotlinx.coroutines.CoroutineScope

// Several small search bar animation lambdas share this class; classId selects which one runs.
// The animatables and animation specs of SearchBarState are library-internal.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class SearchPageLambda(
    private val searchState: SearchBarState,
    private val classId: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (classId) {
            0.toByte() -> {
                searchState.animateToCollapsed()
            }

            // Four codes map to the same expand call, so callers holding different ids get
            // identical behaviour.
            1.toByte(), 2.toByte(), 3.toByte(), 4.toByte() -> {
                searchState.animateToExpanded()
            }

            5.toByte(), 6.toByte(), 7.toByte() -> {
                searchState.animateToCollapsed()
            }

            8.toByte() -> {
                // Codes 8 and 11 move only the content fade (0 hidden, 1 shown), leaving the bar's
                // own animatable untouched.
                searchState.contentAnimatable.animateTo(
                    0.0f,
                    searchState.animationSpecForContentFadeOut
                )
            }

            9.toByte() -> {
                searchState.animatable.animateTo(
                    0.0f,
                    searchState.animationSpecForCollapse
                )
            }

            10.toByte() -> {
                searchState.animatable.animateTo(
                    1.0f,
                    searchState.animationSpecForExpand
                )
            }

            11.toByte() -> {
                searchState.contentAnimatable.animateTo(
                    1.0f,
                    searchState.animationSpecForContentFadeIn
                )
            }

            else -> {
                // Any code outside 0–11, including negative bytes, collapses exactly like code 0.
                searchState.animateToCollapsed()
            }
        }
    }

}
