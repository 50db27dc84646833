/*
 * Turns back clicks on again 200 ms after they were turned off, and returns at once if they are
 * already on.
 */
package moe.jalnono.app.widget

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun enableBackClickAfterDelay(enableBackClick: MutableState<Boolean>) {
    if (enableBackClick.value) {
        return
    }
    delay(200L)
    enableBackClick.value = true
}
