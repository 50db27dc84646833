/*
 * Wraps a loading-state screen as a four-argument composable callback: given a PageLoadingState
 * and a retry function, it draws a full-size CustomStateLayout in the captured color. Before
 * drawing, invoke merges the caller's change flags with its own checks into dirty, then either
 * composes the layout or skips the whole group.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import moe.jalnono.app.widget.CustomStateLayout
import moe.jalnono.app.widget.PageLoadingState

class BookReadPageLambda1(
    private val color: Color,
) : Function4<PageLoadingState, Function1<Any?, Unit>, Composer, Int, Unit> {
    override operator fun invoke(
        state: PageLoadingState,
        retry: Function1<Any?, Unit>,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Compose change flags: bits 0x6 track the state, bits 0x30 track the retry callback
        if (changed and 0x6 == 0) {
            // The state is compared by enum ordinal, so two different objects at the same position
            // count as unchanged; 4 is recorded when it changed and 2 when it did not.
            dirty = dirty or if (composer.changed(state.ordinal)) 4 else 2
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or if (composer.changedInstance(retry)) 32 else 16
        }
        // When this guard is false nothing is emitted, and skipToGroupEnd keeps the composer's
        // slot table aligned with the previous pass.
        if (composer.shouldExecute(dirty and 0x93 != 146, dirty and 1)) {
            // The flags word keeps the state bits and shifts the retry bits left by nine to match
            // this call's parameter order.
            CustomStateLayout(
                state,
                Modifier.fillMaxSize(),
                color,
                null,
                retry,
                composer,
                dirty and 0xe or 0x30 or (dirty shl 9 and 0xe000),
                8,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
