/*
 * Shows the current proxy setting from `AppProxyConfigData` as text. Id 0 shows the global proxy
 * path, and any other id shows an on/off word for the global proxy flag.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import moe.jalnono.app.bean.config.AppProxyConfigData

internal class AppSettingProxyLabel(
    @JvmField val classId: Byte,
    private val state: State<AppProxyConfigData>
) {
    @Composable
    operator fun invoke() {
        when (classId.toInt()) {
            0 -> {
                // A path that is empty or only whitespace counts as unset, so the prompt below is
                // shown instead of a blank line.
                val hasProxyPath = !(state.value.globalProxyPath.isBlank())
                if (hasProxyPath) {
                    Text(state.value.globalProxyPath)
                } else {
                    // Prompt that asks the user to tap to configure the HTTP proxy server address.
                    Text("点击配置HTTP代理服务器地址")
                }
            }
            else -> {
                // Shows "开" (on) when the global proxy is enabled and "关" (off) when it is not.
                Text(if (state.value.globalProxy) {
                    "开"
                } else {
                    "关"
                })
            }
        }
    }
}
