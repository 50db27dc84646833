package moe.jalnono.app.ui.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.VpnLock
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.edit
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import moe.jalnono.app.AUTO_RESUME_ENABLED
import moe.jalnono.app.GLOBAL_NETWORK_PROXY
import moe.jalnono.app.GLOBAL_PROXY_NAME
import moe.jalnono.app.GLOBAL_PROXY_PASSWORD
import moe.jalnono.app.GLOBAL_PROXY_PATH
import moe.jalnono.app.RESUME_LOGIC_ENABLED
import moe.jalnono.app.bean.config.AppProxyConfigData
import moe.jalnono.app.nav.AboutPageRoute
import moe.jalnono.app.nav.AccountRoute
import moe.jalnono.app.nav.ThemePageRoute

/**
 * "host:port", the host an IPv4 address (each part 0..255) or a host name, the port 1..65535.
 */
fun isProxyAddress(address: String): Boolean {
    if (!Regex("^((\\d{1,3}\\.){3}\\d{1,3}|[a-zA-Z0-9.-]+):(\\d{1,5})$").matches(address)) return false
    val (host, port) = address.split(":")
    val parts = host.split(".")
    if (parts.size == 4 && parts.all { it.all(Char::isDigit) } && parts.any { it.toInt() !in 0..255 }) return false
    return port.toInt() in 1..65535
}

/**
 * 软件设置: the global HTTP proxy (stored under GLOBAL_NETWORK_PROXY and GLOBAL_PROXY_*, which
 * HttpUtil.applyProxySettings takes), crash resume (RESUME_LOGIC_ENABLED) and auto resume
 * (AUTO_RESUME_ENABLED), read at start by the splash; links to the theme, about and account pages.
 * A null key goes back; [message] shows a snackbar.
 */
@Composable
fun AppSettingPage(navigate: (NavKey?) -> Unit, message: (String) -> Unit) {
    val proxy by remember { dataStore.data.map { AppProxyConfigData.from(it) } }.collectAsState(AppProxyConfigData())
    var editProxy by remember { mutableStateOf(false) }
    val resumeLogic by rememberSetting(RESUME_LOGIC_ENABLED, true)
    SettingPage("软件设置", { navigate(null) }) {
        SettingGroupTitle("网络")
        ListItem(
            headlineContent = { Text("全局HTTP代理") },
            modifier = Modifier.clickable { editProxy = true },
            supportingContent = { Text(proxy.globalProxyPath.ifBlank { "点击配置HTTP代理服务器地址" }) },
            leadingContent = { Icon(Icons.Default.VpnLock, "代理设置") },
            trailingContent = { Text(if (proxy.globalProxy) "开" else "关") },
        )
        SettingGroupTitle("进度恢复")
        SwitchSettingItem(
            RESUME_LOGIC_ENABLED, true,
            { Text("启用异常退出恢复") },
            { Text("正在播放视频或阅读小说、漫画时，切入后台后应用被系统杀死，则下次启动询问是否恢复继续") },
            { Icon(Icons.Default.Restore, null) },
        )
        SwitchSettingItem(
            AUTO_RESUME_ENABLED, false,
            { Text("启动时自动恢复") },
            { Text("发现有可恢复进度时，不再询问，直接跳转") },
            { Icon(Icons.Default.History, null) },
            enabled = resumeLogic,
        )
        SettingGroupTitle("其它")
        LinkItem(ThemeSettingPageContent.paletteIcon, "外观设置") { navigate(ThemePageRoute.INSTANCE) }
        LinkItem({ Icon(Icons.Default.Info, null) }, "关于") { navigate(AboutPageRoute.INSTANCE) }
        LinkItem({ Icon(Icons.Default.AccountCircle, null) }, "账号") { navigate(AccountRoute.INSTANCE) }
    }
    if (editProxy) {
        EditGlobalProxyDialog(proxy.globalProxy, proxy.globalProxyPath, proxy.globalProxyName, proxy.globalProxyPsd, message) {
            editProxy = false
        }
    }
}

@Composable
private fun LinkItem(leading: @Composable () -> Unit, title: String, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(title) },
        modifier = Modifier.clickable(onClick = onClick),
        leadingContent = leading,
        trailingContent = { Icon(Icons.Default.ChevronRight, null) },
    )
}

/**
 * The proxy form. While the proxy is on ([enabled]) its fields are locked and the button turns it
 * off; otherwise the button checks the address ([isProxyAddress]) and stores it with the user and
 * password, turning the proxy on. A blank address just closes the form.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditGlobalProxyDialog(
    enabled: Boolean,
    address: String,
    username: String,
    password: String,
    message: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val addressState = remember { mutableStateOf(address) }
    val usernameState = remember { mutableStateOf(username) }
    val passwordState = remember { mutableStateOf(password) }
    val close: suspend () -> Unit = {
        sheetState.hide()
        onDismiss()
    }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(Modifier.fillMaxWidth()) {
            Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                for ((state, label, hint) in listOf(
                    Triple(addressState, "服务器地址", "请输入代理服务器地址"),
                    Triple(usernameState, "账号", "请输入账号名"),
                    Triple(passwordState, "密码", "请输入密码"),
                )) {
                    if (state === usernameState) Text("身份认证(可选填)")
                    OutlinedTextField(
                        value = state.value,
                        onValueChange = { state.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !enabled,
                        label = { Text(label) },
                        placeholder = { Text(hint) },
                        singleLine = true,
                    )
                    Spacer(Modifier.height(12.dp))
                }
            }
            Button(
                onClick = {
                    val path = addressState.value.trim()
                    when {
                        enabled -> scope.launch { saveSetting(GLOBAL_NETWORK_PROXY, false); close() }
                        path.isBlank() -> scope.launch { close() }
                        !isProxyAddress(path) -> message("请输入正确的服务器地址")
                        else -> scope.launch {
                            dataStore.edit {
                                it[GLOBAL_NETWORK_PROXY] = true
                                it[GLOBAL_PROXY_PATH] = path
                                it[GLOBAL_PROXY_NAME] = usernameState.value
                                it[GLOBAL_PROXY_PASSWORD] = passwordState.value
                            }
                            close()
                        }
                    }
                },
                modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp).fillMaxWidth(),
            ) {
                Text(if (enabled) "关闭系统代理" else "开启系统代理")
            }
        }
    }
}
