/*
 * Handles a click. When enabled is true, it launches appSettingPage2Coroutine with false and
 * stops. Otherwise, a blank address launches fetchVersionInfo. Any other address must pass
 * host:port checks before connectToServer is launched with the sheet, dismiss callback, address
 * and connection states. Every rejected address sends the same message to onError and launches
 * nothing.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AppSettingPageLambda14(
    sheetState: SheetState,
    address: MutableState<String>,
    connecting: MutableState<Boolean>,
    connected: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onError: (String) -> Unit,
    scope: CoroutineScope,
    private val enabled: Boolean
) : () -> Unit {
    private val scope: CoroutineScope = scope

    private val onError: (String) -> Unit = onError

    private val address: MutableState<String> = address

    private val sheetState: SheetState = sheetState

    private val onDismiss: () -> Unit = onDismiss

    private val connecting: MutableState<Boolean> = connecting

    private val connected: MutableState<Boolean> = connected

    override fun invoke() {
        // The enabled path skips all address checks and passes the negation of enabled, which is
        // false, to the coroutine.
        if (this.enabled) {
            this.scope.launch {
                appSettingPage2Coroutine(
                    !this@AppSettingPageLambda14.enabled,
                    2
                )
            }
            return
        }

        if (this.address.value.isBlank()) {
            this.scope.launch {
                fetchVersionInfo(
                    this@AppSettingPageLambda14.sheetState,
                    onDismiss = this@AppSettingPageLambda14.onDismiss,
                    18
                )
            }
            return
        }

        // Accepts "host:port" where host is an IPv4 address or a hostname
        val pattern = Pattern.compile("^((\\d{1,3}\\.){3}\\d{1,3}|[a-zA-Z0-9.-]+):(\\d{1,5})$")
        val matcher = pattern.matcher(this.address.value)
        if (matcher.matches()) {
            // The regex allows only one colon, so splitting always yields exactly a host and a
            // port.
            val parts = this.address.value.split(":")
            val ip = parts[0]
            val port = parts[1]
            val ipSegments = ip.split(".")
            // Only a host of four all-digit segments is range-checked, and a hostname such as
            // example.com passes untouched. An empty segment, as in 1..2.3, counts as all digits
            // but fails toIntOrNull and is rejected, as is 300.1.1.1.
            if (ipSegments.size == 4 && ipSegments.all { seg -> seg.all { it.isDigit() } }) {
                if (ipSegments.any { it.toIntOrNull()?.let { num -> num !in 0..255 } ?: true }) {
                    this.onError("请输入正确的服务器地址")
                    return
                }
            }
            val intPort = port.toIntOrNull()
            // The regex admits up to five digits, so 0 and 70000 both reach this check and are
            // rejected.
            if (intPort == null || intPort !in 1..65535) {
                this.onError("请输入正确的服务器地址")
                return
            }
            this.scope.launch {
                connectToServer(
                    this@AppSettingPageLambda14.sheetState,
                    this@AppSettingPageLambda14.onDismiss,
                    this@AppSettingPageLambda14.address,
                    this@AppSettingPageLambda14.connecting,
                    this@AppSettingPageLambda14.connected,
                    8
                )
            }
        } else {
            this.onError("请输入正确的服务器地址")
        }
    }
}
