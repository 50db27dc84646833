/*
 * Holds the app settings page, the global proxy form, the about page and the update log page, plus
 * the small cards and rows they share. The proxy values come from the preferences dataStore as a
 * flow; the form reads them once when opened and writes them back in one edit, and isProxyAddress
 * checks the address first. The about and update log pages each ask AppVM for version info when
 * first shown and read its updateInfo, so both show the same version once loaded. The about page
 * puts its card beside its sections at 840dp and wider, and above them when narrower.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.OpenInBrowser
import androidx.compose.material.icons.filled.Upgrade
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import moe.jalnono.app.api.AppApi
import moe.jalnono.app.api.server.dto.VersionInfo
import moe.jalnono.app.base.UiEvents
import moe.jalnono.app.nav.VersionHistoryPageRoute
import moe.jalnono.app.openUrl
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.widget.PageLoadingState
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.app_name
import zenvalin.sharedui.generated.resources.ic_launcher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.LiveTv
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
import moe.jalnono.app.nav.MangaSettingRoute
import moe.jalnono.app.nav.ReaderSettingRoute
import moe.jalnono.app.nav.ThemePageRoute
import moe.jalnono.app.nav.VideoSettingRoute

/**
 * "host:port", the host an IPv4 address (each part 0..255) or a host name, the port 1..65535.
 */
fun isProxyAddress(address: String): Boolean {
    if (!Regex("^((\\d{1,3}\\.){3}\\d{1,3}|[a-zA-Z0-9.-]+):(\\d{1,5})$").matches(address)) return false
    // Neither host form allows a colon, so a match has exactly one, and the split always gives two
    // parts.
    val (host, port) = address.split(":")
    val parts = host.split(".")
    if (parts.size == 4 && parts.all { it.all(Char::isDigit) } && parts.any { it.toInt() !in 0..255 }) return false
    // The port has at most five digits, so toInt cannot overflow; "0" and "70000" are both
    // rejected.
    return port.toInt() in 1..65535
}

/**
 * 软件设置: the global HTTP proxy (stored under GLOBAL_NETWORK_PROXY and GLOBAL_PROXY_*, which
 * HttpUtil.applyProxySettings takes), crash resume (RESUME_LOGIC_ENABLED) and auto resume
 * (AUTO_RESUME_ENABLED), read at start by the splash; links to the theme, video, manga and novel
 * settings and to the about and account pages.
 * A null key goes back; [message] shows a snackbar.
 */
@Composable
fun AppSettingPage(navigate: (NavKey?) -> Unit, message: (String) -> Unit) {
    // remember keeps one flow across recompositions, so collectAsState does not restart collecting
    // each time. Until the first read arrives, the defaults of AppProxyConfigData() are shown.
    val proxy by remember { dataStore.data.map { AppProxyConfigData.from(it) } }.collectAsState(AppProxyConfigData())
    // While true, the proxy form below is shown; the form's dismiss sets it back to false.
    var editProxy by remember { mutableStateOf(false) }
    // Read here so the auto-resume switch can be disabled while crash resume is off. The default,
    // true, must match the one given to the crash-resume switch, or the two can disagree before
    // the key is first stored.
    val resumeLogic by rememberSetting(RESUME_LOGIC_ENABLED, true)
    SettingPage("软件设置", { navigate(null) }) {
        SettingGroupTitle("网络")
        // The subtitle shows the stored address even while the proxy is off; the trailing text
        // alone tells on from off.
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
        // Auto resume defaults to off. The switch is locked whenever crash resume is off, but its
        // stored value is left as it is.
        SwitchSettingItem(
            AUTO_RESUME_ENABLED, false,
            { Text("启动时自动恢复") },
            { Text("发现有可恢复进度时，不再询问，直接跳转") },
            { Icon(Icons.Default.History, null) },
            enabled = resumeLogic,
        )
        SettingGroupTitle("其它")
        // The palette icon is the one the theme page defines, so both pages show the same icon.
        LinkItem(ThemeSettingPageContent.paletteIcon, "外观设置") { navigate(ThemePageRoute.INSTANCE) }
        LinkItem({ Icon(Icons.Default.LiveTv, null) }, "动漫设置") { navigate(VideoSettingRoute.INSTANCE) }
        LinkItem({ Icon(Icons.Default.AutoStories, null) }, "漫画设置") { navigate(MangaSettingRoute.INSTANCE) }
        LinkItem({ Icon(Icons.Default.Book, null) }, "轻小说设置") { navigate(ReaderSettingRoute.INSTANCE) }
        LinkItem({ Icon(Icons.Default.Info, null) }, "关于") { navigate(AboutPageRoute.INSTANCE) }
        LinkItem({ Icon(Icons.Default.AccountCircle, null) }, "账号") { navigate(AccountRoute.INSTANCE) }
    }
    // The form gets the stored values as they are now; changes stored while it is open do not
    // reach its fields.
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
    // The sheet opens fully instead of stopping half-way.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // The field states copy their starting values once and are kept for as long as the sheet stays
    // composed.
    val addressState = remember { mutableStateOf(address) }
    val usernameState = remember { mutableStateOf(username) }
    val passwordState = remember { mutableStateOf(password) }
    // Hiding first lets the sheet animate away before onDismiss removes it; because hide suspends,
    // close must run in scope.
    val close: suspend () -> Unit = {
        sheetState.hide()
        onDismiss()
    }
    // A swipe down or a tap outside calls onDismiss directly: nothing is saved and there is no
    // hide animation.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(Modifier.fillMaxWidth()) {
            Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                // One loop builds the address, user and password fields, each with its label and
                // placeholder.
                for ((state, label, hint) in listOf(
                    Triple(addressState, "服务器地址", "请输入代理服务器地址"),
                    Triple(usernameState, "账号", "请输入账号名"),
                    Triple(passwordState, "密码", "请输入密码"),
                )) {
                    // Identity is compared, so the 身份认证 heading appears only before the user
                    // field.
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
            // Order matters: an active proxy is turned off whatever the address says; a blank
            // address only closes; an invalid one keeps the sheet open with a message; only a
            // valid one is stored.
            Button(
                onClick = {
                    val path = addressState.value.trim()
                    when {
                        // Only the on flag is cleared; the address, user and password stay stored
                        // and fill the form the next time it opens.
                        enabled -> scope.launch { saveSetting(GLOBAL_NETWORK_PROXY, false); close() }
                        path.isBlank() -> scope.launch { close() }
                        // No coroutine and no close here, so the user can correct the address in
                        // place.
                        !isProxyAddress(path) -> message("请输入正确的服务器地址")
                        else -> scope.launch {
                            // All four keys are written in one edit, so readers never see the flag
                            // on with an old address.
                            dataStore.edit {
                                it[GLOBAL_NETWORK_PROXY] = true
                                it[GLOBAL_PROXY_PATH] = path
                                // User and password are stored as typed, untrimmed and possibly
                                // empty; only the address is trimmed.
                                it[GLOBAL_PROXY_NAME] = usernameState.value
                                it[GLOBAL_PROXY_PASSWORD] = passwordState.value
                            }
                            close()
                        }
                    }
                },
                modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp).fillMaxWidth(),
            ) {
                // The label follows the stored on flag, not what is typed in the fields.
                Text(if (enabled) "关闭系统代理" else "开启系统代理")
            }
        }
    }
}

/**
 * 关于: the app's card, the update check (AppVM.getVersionInfo; the chip tells whether the stored
 * config has a newer version), the update log, the project site and the disclaimer. The view
 * model's messages go to [message]; a null key goes back.
 */
@Composable
fun AboutPage(vm: AppVM, navigate: (NavKey?) -> Unit, message: (String) -> Unit) {
    // Every message from the view model goes out through [message].
    UiEvents(vm) { message(it.msg) }
    // Runs once per entry to the page with false; the check-update tap and the update log's retry
    // pass true.
    LaunchedEffect(Unit) { vm.getVersionInfo(false) }
    // Null until the view model has version info, and the check item then shows no chip.
    val info = vm.updateInfo.value?.version
    SettingPage("关于", { navigate(null) }) {
        BoxWithConstraints(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
            // Built once as a lambda so the wide and narrow layouts place the same sections
            // without repeating them.
            val sections: @Composable () -> Unit = {
                AboutGroup {
                    // The item shows a spinner and ignores taps while the view model's check is
                    // LOADING.
                    CheckUpdateItem(info, vm.checkUpdateState == PageLoadingState.LOADING) {
                        // With a known newer version a tap opens its download; otherwise,
                        // including before any info has loaded, it checks again.
                        if (info?.hasUpdate == true) AppApi.openDownloadUrl(info.downloadUrl) else vm.getVersionInfo(true)
                    }
                    AboutItem(Icons.Default.History, "更新日志") { navigate(VersionHistoryPageRoute.INSTANCE) }
                }
                AboutGroup { AboutItem(Icons.Default.OpenInBrowser, "打开官网") { openUrl("https://project-home.example") } }
                DisclaimerCard()
            }
            // At 840dp or wider the card and the sections sit side by side.
            if (maxWidth >= 840.dp) {
                // The row is capped at 1100dp and split evenly: at 1000dp, after 48dp of side
                // padding and the 20dp gap, each column gets about 466dp.
                Row(Modifier.widthIn(max = 1100.dp).padding(horizontal = 24.dp, vertical = 8.dp), Arrangement.spacedBy(20.dp)) {
                    Column(Modifier.weight(1f)) { BrandCard() }
                    Column(Modifier.weight(1f)) { sections() }
                }
            } else {
                // Narrow screens stack the card over the sections, capped at 640dp and centered by
                // the outer box.
                Column(Modifier.widthIn(max = 640.dp)) {
                    BrandCard()
                    sections()
                }
            }
        }
        // Keeps the last card clear of the page's bottom edge.
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * 更新日志: the newest version the account server's app config names, its notes line by line and
 * its download; with none known, a retry.
 */
@Composable
fun VersionHistoryPage(vm: AppVM, navigate: (NavKey?) -> Unit, message: (String) -> Unit) {
    UiEvents(vm) { message(it.msg) }
    // The same version request as the about page makes, so opening this page directly also loads
    // it.
    LaunchedEffect(Unit) { vm.getVersionInfo(false) }
    val version = vm.updateInfo.value?.version
    SettingPage("更新日志", { navigate(null) }) {
        // With no version there is only the retry; return@SettingPage ends the page content there.
        if (version == null) {
            EmptyState { vm.getVersionInfo(true) }
            return@SettingPage
        }
        Card(Modifier.fillMaxWidth().padding(16.dp)) {
            Column(Modifier.padding(16.dp)) {
                Text("V${version.versionName}", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Text(version.releaseDate, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
                Spacer(Modifier.height(8.dp))
                // The notes are split on line breaks and blank lines are dropped: "修复\n\n新增" gives
                // two entries.
                version.description.lines().filter { it.isNotBlank() }.forEach { ChangelogEntry(it) }
                Spacer(Modifier.height(12.dp))
                // Download opens the same URL as the about page's check item does when an update
                // exists.
                Button({ AppApi.openDownloadUrl(version.downloadUrl) }) {
                    Icon(Icons.Filled.CloudDownload, null, Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                    Text("下载 V${version.versionName}")
                }
            }
        }
    }
}

/** One line of a version's notes. */
@Composable
fun ChangelogEntry(text: String) {
    // A bullet in the primary color in front of one note line.
    Row(Modifier.padding(vertical = 2.dp)) {
        Text("•", Modifier.padding(end = 8.dp), color = MaterialTheme.colorScheme.primary)
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Nothing to show yet: a note and a retry. */
@Composable
fun EmptyState(onRetry: () -> Unit) {
    // Retry is the only action; the caller decides what it reloads.
    Column(Modifier.fillMaxWidth().padding(48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("暂无更新日志", color = MaterialTheme.colorScheme.onSurfaceVariant)
        TextButton(onRetry) { Text("重试") }
    }
}

/** The app's icon, name and version over a gradient. */
@Composable
fun BrandCard() {
    val cs = MaterialTheme.colorScheme
    // The clip on the outer box rounds both the gradient and the content to 20dp corners.
    Box(Modifier.fillMaxWidth().padding(16.dp).clip(RoundedCornerShape(20.dp))) {
        // matchParentSize takes the size of the column below without changing it, so the gradient
        // fills exactly the card's content area.
        Box(Modifier.matchParentSize().background(Brush.linearGradient(listOf(cs.primaryContainer.copy(alpha = 0.9f), cs.surfaceContainerHigh))))
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(Res.drawable.ic_launcher),
                contentDescription = null,
                modifier = Modifier.size(76.dp).shadow(6.dp, RoundedCornerShape(22.dp)).clip(RoundedCornerShape(22.dp)),
                contentScale = ContentScale.Fit,
            )
            Spacer(Modifier.height(14.dp))
            Text(stringResource(Res.string.app_name), color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(10.dp))
            // The chip shows this fixed text; it does not read the version from updateInfo.
            VersionChip("V3.0.0", cs.secondaryContainer, cs.onSecondaryContainer)
        }
    }
}

/**
 * A pill-shaped label, used for the build version and for the update status.
 */
@Composable
private fun VersionChip(text: String, container: Color, content: Color) {
    Text(
        text,
        modifier = Modifier.background(container, CircleShape).padding(horizontal = 10.dp, vertical = 4.dp),
        color = content,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelMedium,
    )
}

/** A card of about-page items. */
@Composable
fun AboutGroup(content: @Composable ColumnScope.() -> Unit) {
    // Cards share the 16dp side inset and 20dp corners, so grouped items line up with the brand
    // card.
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), RoundedCornerShape(20.dp), content = content)
}

@Composable
fun AboutItem(icon: ImageVector, title: String, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(title) },
        modifier = Modifier.clickable(onClick = onClick),
        leadingContent = { Icon(icon, null) },
        trailingContent = { Icon(Icons.Default.ChevronRight, null) },
    )
}

/** 检查更新: a spinner while checking, then whether [info] is newer than this build. */
@Composable
fun CheckUpdateItem(info: VersionInfo?, checking: Boolean, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    ListItem(
        headlineContent = { Text("检查更新") },
        modifier = Modifier.clickable(!checking, onClick = onClick),
        leadingContent = { Icon(Icons.Default.Upgrade, null) },
        trailingContent = {
            when {
                // Checking comes first, so the spinner replaces any old chip. A known newer
                // version shows 有更新, known info without one shows 已是最新, and unknown info shows
                // nothing.
                checking -> CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                info?.hasUpdate == true -> VersionChip("有更新", cs.primary, cs.onPrimary)
                info != null -> VersionChip("已是最新", cs.surfaceContainerHighest, cs.onSurfaceVariant)
            }
        },
    )
}

@Composable
fun DisclaimerCard() {
    // The disclaimer sits in an about-group card, so it has the same width and corners as the
    // sections above it.
    AboutGroup {
        Column(Modifier.fillMaxWidth().padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Info, null, Modifier.size(18.dp), MaterialTheme.colorScheme.onSurfaceVariant)
                Spacer(Modifier.width(8.dp))
                Text("免责声明", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.height(10.dp))
            Text(
                "本APP内所有动漫、漫画、轻小说内容均来自网络，对于喜欢的作品，请支持正版，本APP只提供浏览，不对展示的内容负责。\n仅作为学习交流，请于24小时内删除。",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
