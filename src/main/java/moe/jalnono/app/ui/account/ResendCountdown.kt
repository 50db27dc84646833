package moe.jalnono.app.ui.account

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

// Ticks the resend timer down by one after a second, if it is still running.
internal suspend fun resendCountdown(resendSeconds: MutableIntState) {
    if (resendSeconds.intValue <= 0) return
    delay(1000)
    // Re-reads after the delay, so changes made meanwhile aren't lost.
    resendSeconds.intValue = resendSeconds.intValue - 1
}
