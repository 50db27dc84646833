/*
 * Fetches the stable Android app config, publishes it as update info with a status snackbar,
 * applies its announcements and returns the update check to idle.
 */
package moe.jalnono.app.vm

import androidx.tracing.Trace
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.widget.PageLoadingState

suspend fun AppVM.getVersionInfo() {
    val resp = SyncApi.appConfig("android", 232, "stable")
    Trace.logD("版本信息: $resp")
    // A null response only resets the check state, leaving earlier update info untouched.
    if (resp == null) {
        checkUpdateState = PageLoadingState.IDLE
        return
    }
    val v = resp.version
    // A null version here clears earlier update info.
    updateInfo.value = resp
    sendUiEvent(
        showSnackbar = true, message = when {
            v == null -> "当前平台暂无版本"
            v.hasUpdate -> "有新版本"
            else -> "当前已是最新版"
        }
    )
    // Emits whenever a version exists, even if it is not newer.
    if (v != null) updateNotify.emit(Unit)
    applyAnnouncements(resp.announcements)
    checkUpdateState = PageLoadingState.IDLE
}
