/*
 * Builds the account user interface in Compose: onboarding, the login and register form with its
 * forgot-password form, the account page with its profile card, and bottom sheets for nickname,
 * email, password and logout. Account state and actions come from the view model in
 * LocalAccountVM: a session flow, a busy flow that disables inputs while a request runs, and
 * methods that take a success callback. Sync state and actions come from LocalSyncVM. Each page
 * keeps remembered flags that decide which sheet or dialog is shown, and each sheet clears its
 * flag through the success callback it hands to the view model. Input is checked in the local
 * submit functions before any view model call, and resend countdowns tick once a second through a
 * LaunchedEffect keyed on the remaining seconds.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package moe.jalnono.app.ui.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.app_name
import zenvalin.sharedui.generated.resources.ic_launcher
import moe.jalnono.app.LoadingDialog
import moe.jalnono.app.LocalAccountVM
import moe.jalnono.app.LocalSyncVM
import moe.jalnono.app.LocalWindowTopInsets
import moe.jalnono.app.api.server.Session
import moe.jalnono.app.base.UiEvents
import moe.jalnono.app.utils.curTime
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** 圆形头像；地址为空时显示默认人物图标。 */
@Composable
fun AccountAvatar(url: String, size: Dp, modifier: Modifier = Modifier) {
    // Clipping the background to a circle before drawing the content keeps both the fallback icon
    // and a cropped image inside the same round shape.
    Box(
        modifier = modifier.size(size).clip(CircleShape)
            .background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.Center,
    ) {
        // A blank or whitespace-only url counts as missing, so no image request is made for it.
        if (url.isBlank()) {
            // The icon is 60% of the avatar: a 64dp avatar gets a 38.4dp person icon centred on
            // the container colour.
            Icon(
                Icons.Filled.Person,
                contentDescription = null,
                modifier = Modifier.size(size * 0.6f),
                tint = MaterialTheme.colorScheme.onPrimaryContainer,
            )
        } else {
            // ContentScale.Crop fills the whole circle and trims the longer side, so images that
            // are not square are not letterboxed.
            Image(
                painter = rememberAsyncImagePainter(url),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/** 账号页：资料卡、账号设置与退出登录流程。 */
@Composable
fun AccountPage(
    onNavigate: (String) -> Unit,
    onMessage: (String) -> Unit,
    showBack: Boolean = false,
) {
    // Both view models come from composition locals, so this page only works under a provider that
    // sets LocalAccountVM and LocalSyncVM.
    val vm = LocalAccountVM.current
    val syncVm = LocalSyncVM.current
    // The session is null while logged out; the page body and the sheets below decide what to show
    // from this value.
    val session by vm.sessionState.collectAsState()
    val lastSyncTime by syncVm.lastSyncTime.collectAsState()
    val syncing by syncVm.syncing.collectAsState()
    // Remembering the lambda by syncVm keeps the same instance across recompositions, so the sync
    // row only receives a new onClick when the sync view model itself changes.
    val onSync: () -> Unit = remember(syncVm) { { syncVm.syncNow() } }
    // Each flag below opens one sheet or dialog; they are plain remembered state and are reset
    // from the sheet's dismiss or success callback.
    var showChangePassword by remember { mutableStateOf(false) }
    var showNickname by remember { mutableStateOf(false) }
    var showBindEmail by remember { mutableStateOf(false) }
    var showLogout by remember { mutableStateOf(false) }
    // clearing is true for the whole sync-then-clear coroutine; it drives the loading dialog and
    // blocks a second logout attempt from starting.
    var clearing by remember { mutableStateOf(false) }
    var showClearConfirm by remember { mutableStateOf(false) }
    // Holds the unsynced count returned by the last sync attempt, so the confirm dialog title can
    // show it after the coroutine finishes.
    var pendingCount by remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    // The exitUntilCollapsed behaviour is connected to the Scaffold through nestedScroll, so the
    // large title collapses as the settings column scrolls up.
    val behavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Forwards each view model UI event's message to the page's onMessage callback.
    UiEvents(vm) { onMessage(it.msg) }

    /** 同步后清除本机数据并退出；仍有未同步内容时弹窗确认。 */
    fun clearLocalAndLogout() {
        // Re-entry guard: a second tap, or Retry pressed while a run is still going, returns at
        // once instead of starting a parallel sync.
        if (clearing) return
        // The logout sheet is closed before the loading dialog appears, so the two never show
        // together.
        showLogout = false
        clearing = true
        // Runs in the page's remembered scope, so the work is cancelled if the page leaves
        // composition.
        scope.launch {
            try {
                // The returned count decides the branch. For example, 3 unsynced items keep local
                // data and open the confirm dialog, while 0 clears local data and logs out.
                val unsynced = syncVm.syncBeforeLogout()
                if (unsynced > 0) {
                    pendingCount = unsynced
                    showClearConfirm = true
                } else {
                    // Local data is cleared before logout, and only after the sync left nothing
                    // pending.
                    syncVm.clearLocalData()
                    vm.logout()
                }
            } finally {
                // Resetting in finally hides the loading dialog even when the sync or the clear
                // throws, so the guard above does not stay set.
                clearing = false
            }
        }
    }

    // The Scaffold's padding makes the scrolling column start below the large top app bar.
    Scaffold(
        modifier = Modifier.fillMaxSize().nestedScroll(behavior.nestedScrollConnection),
        topBar = {
            LargeTopAppBar(
                title = { Text("账号") },
                navigationIcon = {
                    if (showBack) {
                        // Back is reported as the string route "back" through onNavigate rather
                        // than through a separate callback.
                        IconButton(onClick = { onNavigate("back") }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                },
                scrollBehavior = behavior,
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            // Copying the delegated session into a local value lets Kotlin smart-cast it to
            // non-null in the else branch.
            val current = session
            if (current == null) {
                // While logged out, the page shows only the sign-in prompt, and its button
                // navigates to the "login" route.
                LoggedOutHint(onLogin = { onNavigate("login") })
            } else {
                ProfileCard(current)
                Spacer(Modifier.height(16.dp))
                // ifBlank { null } turns an empty nickname into no subtitle, so AccountRow drops
                // the supporting line instead of showing an empty one.
                AccountRow(
                    icon = Icons.Filled.Person,
                    title = "修改昵称",
                    subtitle = current.nickname.ifBlank { null },
                    onClick = { showNickname = true },
                )
                // The title switches between binding and changing depending on whether the session
                // already has an email; the same sheet handles both cases.
                AccountRow(
                    icon = Icons.Filled.Email,
                    title = if (current.email.isBlank()) "绑定邮箱" else "更换邮箱",
                    subtitle = current.email.ifBlank { null },
                    onClick = { showBindEmail = true },
                )
                AccountRow(
                    icon = Icons.Filled.Lock,
                    title = "修改密码",
                    onClick = { showChangePassword = true },
                )
                // While a sync runs, the row shows the busy title and gets a null onClick, which
                // AccountRow turns into a row that cannot be clicked.
                AccountRow(
                    icon = Icons.Filled.Sync,
                    title = if (syncing) "正在同步…" else "立即同步",
                    subtitle = "上次同步：$lastSyncTime",
                    onClick = if (syncing) null else onSync,
                )
                // Logout only opens the choice sheet; the actual logout runs from the choice made
                // there.
                AccountRow(
                    icon = Icons.AutoMirrored.Filled.Logout,
                    title = "退出登录",
                    tint = MaterialTheme.colorScheme.error,
                    onClick = { showLogout = true },
                )
            }
        }
    }

    // Sheets are drawn after the Scaffold so they sit above the page content.
    if (showNickname) {
        // The nickname sheet needs a full session, so if the session turns null while the flag is
        // still set, nothing is drawn.
        session?.let { current ->
            NicknameSheet(
                session = current,
                onDismiss = { showNickname = false },
                onSubmit = { nickname -> vm.updateNickname(nickname, onMessage) { showNickname = false } },
            )
        }
    }
    // With no session the email sheet starts from an empty address and shows the bind title.
    if (showBindEmail) {
        BindEmailSheet(
            initialEmail = session?.email ?: "",
            onDismiss = { showBindEmail = false },
            onSubmit = { email, code -> vm.bindEmail(email, code, onMessage) { showBindEmail = false } },
        )
    }
    // The password-change code goes to the session email, which is empty when no session is
    // present.
    if (showChangePassword) {
        ChangePasswordSheet(
            email = session?.email ?: "",
            onDismiss = { showChangePassword = false },
            onSubmit = { code, password ->
                vm.changePassword(code, password, onMessage) { showChangePassword = false }
            },
        )
    }
    if (showLogout) {
        // The display name falls back from nickname to username, and to an empty string when
        // logged out.
        val current = session
        val name = current?.let { it.nickname.ifBlank { it.username } } ?: ""
        // Keeping local data logs out at once; clearing local data goes through the sync-first
        // flow above.
        LogoutChoiceSheet(
            name = name,
            onDismiss = { showLogout = false },
            onKeepLocal = {
                showLogout = false
                vm.logout()
            },
            onClearLocal = { clearLocalAndLogout() },
        )
    }
    // Shown for the whole clearLocalAndLogout coroutine, covering both the sync and the clear.
    if (clearing) {
        LoadingDialog()
    }
    // Appears only when the sync left pending items. Retry reruns the full sync-then-clear flow,
    // and the other button logs out while leaving local data in place.
    if (showClearConfirm) {
        AlertDialog(
            onDismissRequest = { showClearConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showClearConfirm = false
                    clearLocalAndLogout()
                }) { Text("重试") }
            },
            dismissButton = {
                TextButton(onClick = {
                    showClearConfirm = false
                    vm.logout()
                }) { Text("仅退出登录") }
            },
            icon = { Icon(Icons.Filled.Warning, contentDescription = null) },
            title = { Text("仍有 $pendingCount 项未同步") },
        )
    }
}

/** 账号设置里的一行；onClick 为空时不可点击。 */
@Composable
fun AccountRow(
    icon: ImageVector,
    title: String,
    subtitle: String? = null,
    tint: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    onClick: (() -> Unit)?,
) {
    // The clickable modifier is added only when a handler exists, so rows without onClick get no
    // ripple or click semantics.
    var modifier: Modifier = Modifier
    if (onClick != null) {
        modifier = modifier.clickable(onClick = onClick)
    }
    // A transparent container lets the row blend into the page background instead of the list
    // item's default surface colour.
    ListItem(
        headlineContent = { Text(title) },
        modifier = modifier,
        leadingContent = { Icon(icon, contentDescription = null, tint = tint) },
        supportingContent = subtitle?.let { text -> @Composable { Text(text) } },
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
    )
}

/**
 * Shows the app logo, app name and a subtitle in a centred column. The corner radius is a quarter
 * of the logo size, so the default 88dp logo gets 22dp corners, and the same shape is used for the
 * clip and the shadow.
 */
@Composable
fun AuthBrandHeader(subtitle: String, logoSize: Dp = 88.dp) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(Res.drawable.ic_launcher),
            contentDescription = null,
            modifier = Modifier.size(logoSize)
                .clip(RoundedCornerShape(logoSize / 4))
                .shadow(8.dp, RoundedCornerShape(logoSize / 4)),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(Res.string.app_name),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/** 登录相关页面共用的纵向渐变背景。 */
@Composable
fun AuthGradientBackground(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // The three colour stops run from top to bottom, from the primary container tint through the
    // lowest surface colour to the plain background.
    val colorScheme = MaterialTheme.colorScheme
    // The box always fills the whole screen, and the caller's content lays itself out in BoxScope
    // on top of the gradient.
    Box(
        modifier.fillMaxSize().background(
            Brush.verticalGradient(
                listOf(colorScheme.primaryContainer, colorScheme.surfaceContainerLowest, colorScheme.background)
            )
        )
    ) {
        content()
    }
}

/**
 * Full-width primary button, 52dp tall, used by every auth form. It is disabled whenever busy is
 * true, whatever the enabled flag says, and while busy it shows a small spinner in place of its
 * label.
 */
@Composable
fun AuthSubmitButton(
    text: String,
    busy: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(52.dp),
        enabled = enabled && !busy,
        shape = MaterialTheme.shapes.extraLarge,
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
    ) {
        // Swapping the label for a 22dp spinner keeps the fixed 52dp height, so the layout does
        // not jump while a request runs.
        if (busy) {
            CircularProgressIndicator(Modifier.size(22.dp), strokeWidth = 2.dp)
        } else {
            Text(text)
        }
    }
}

/**
 * Bottom sheet that binds or replaces the account email with a verification code. The trimmed
 * email and code are passed to onSubmit without any local checks, and the resend countdown starts
 * from the callback given to sendBindCode.
 */
@Composable
fun BindEmailSheet(initialEmail: String, onDismiss: () -> Unit, onSubmit: (String, String) -> Unit) {
    // The field starts from initialEmail only on first composition; later changes to initialEmail
    // do not reset what the user typed.
    var email by remember { mutableStateOf(initialEmail) }
    var code by remember { mutableStateOf("") }
    // Destructures the countdown into the current seconds and the function that restarts it.
    val (countdown, startCountdown) = rememberResendCountdown()
    val vm = LocalAccountVM.current
    val busy by vm.busy.collectAsState()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        sheetState = sheetState,
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 24.dp)) {
            Text(
                if (initialEmail.isBlank()) "绑定邮箱" else "更换邮箱",
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(16.dp))
            // All inputs are disabled while the shared busy flow is true, so the values cannot
            // change while a request is in flight.
            EmailField(email, { email = it }, !busy, "请输入邮箱")
            Spacer(Modifier.height(12.dp))
            // The code is requested for the trimmed email, and the 60-second lockout starts from
            // the callback given to sendBindCode.
            CodeFieldWithResend(
                code = code,
                onCodeChange = { code = it },
                enabled = !busy,
                countdown = countdown,
                onSend = { vm.sendBindCode(email.trim()) { startCountdown(60) } },
            )
            Spacer(Modifier.height(20.dp))
            // Both values are trimmed here, so spaces pasted around the address or the code are
            // not sent.
            AuthSubmitButton(text = "确认", busy = busy, onClick = { onSubmit(email.trim(), code.trim()) })
        }
    }
}

/**
 * Bottom sheet that changes the password using a code sent to the account email. It only checks
 * that the two new passwords match before passing the trimmed code and the untrimmed password to
 * onSubmit.
 */
@Composable
fun ChangePasswordSheet(email: String, onDismiss: () -> Unit, onSubmit: (String, String) -> Unit) {
    var code by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    val (countdown, startCountdown) = rememberResendCountdown()
    val vm = LocalAccountVM.current
    val busy by vm.busy.collectAsState()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        sheetState = sheetState,
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 24.dp)) {
            Text("修改密码", fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(4.dp))
            // The email comes from the caller and cannot be edited here, so the code always goes
            // to the address on the account.
            Text(
                "验证码将发送至 $email",
                fontSize = 13.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(16.dp))
            // sendResetCode is called with the email as given, not trimmed, and the countdown
            // starts from the callback given to it.
            CodeFieldWithResend(
                code = code,
                onCodeChange = { code = it },
                enabled = !busy,
                countdown = countdown,
                onSend = { vm.sendResetCode(email) { startCountdown(60) } },
            )
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
                label = { Text("新密码") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                shape = MaterialTheme.shapes.extraLarge,
            )
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = confirm,
                onValueChange = { confirm = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
                label = { Text("确认新密码") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                shape = MaterialTheme.shapes.extraLarge,
            )
            Spacer(Modifier.height(20.dp))
            // The password is not trimmed, so leading or trailing spaces stay part of the new
            // password.
            AuthSubmitButton(text = "确认修改", busy = busy, onClick = {
                if (password != confirm) {
                    // A mismatch is reported as a failed UI event on the view model, and onSubmit
                    // is not called.
                    vm.sendUiEvent(false, "两次输入的密码不一致")
                } else {
                    onSubmit(code.trim(), password)
                }
            })
        }
    }
}

/** 验证码输入框，重发按钮放在尾部。 */
@Composable
fun CodeFieldWithResend(
    code: String,
    onCodeChange: (String) -> Unit,
    enabled: Boolean,
    countdown: Int,
    onSend: () -> Unit,
) {
    // Non-digit characters are dropped as they are typed, so "12a3" is stored as "123"; the length
    // is not capped here.
    OutlinedTextField(
        value = code,
        onValueChange = { onCodeChange(it.filter { c -> c.isDigit() }) },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text("验证码") },
        placeholder = { Text("6 位数字") },
        trailingIcon = {
            TextButton(onClick = onSend, enabled = enabled && countdown <= 0) {
                // The resend button shows the remaining seconds, such as "42s", and stays disabled
                // until the countdown reaches zero.
                Text(if (countdown > 0) "${countdown}s" else "获取验证码")
            }
        },
        singleLine = true,
        shape = MaterialTheme.shapes.extraLarge,
    )
}

/** 当前构建下不显示任何内容。 */
@Composable
fun DevServerHint(modifier: Modifier = Modifier) {
}

/**
 * Code input with the resend button placed beside the field instead of inside it, capped at 400dp
 * wide to match the other auth fields. It uses a numeric keyboard and the Next action, and drops
 * non-digits like CodeFieldWithResend.
 */
@Composable
fun EmailCodeField(
    code: String,
    onCodeChange: (String) -> Unit,
    enabled: Boolean,
    countdown: Int,
    onSend: () -> Unit,
) {
    // The field takes weight 1f so the button keeps its natural width and the field takes the rest
    // of the row.
    Row(
        Modifier.widthIn(max = 400.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OutlinedTextField(
            value = code,
            onValueChange = { onCodeChange(it.filter { c -> c.isDigit() }) },
            modifier = Modifier.weight(1f),
            enabled = enabled,
            label = { Text("验证码") },
            placeholder = { Text("6 位数字") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            singleLine = true,
            shape = MaterialTheme.shapes.extraLarge,
        )
        // The button is disabled while the form is busy or a countdown is still running.
        TextButton(
            onClick = onSend,
            modifier = Modifier.padding(start = 8.dp),
            enabled = enabled && countdown <= 0,
        ) {
            Text(if (countdown > 0) "${countdown}s" else "获取验证码")
        }
    }
}

/**
 * Single-line email input with an email keyboard and the Next action, capped at 400dp wide so it
 * lines up with the other auth fields.
 */
@Composable
fun EmailField(value: String, onValueChange: (String) -> Unit, enabled: Boolean, placeholder: String) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.widthIn(max = 400.dp).fillMaxWidth(),
        enabled = enabled,
        label = { Text("邮箱") },
        placeholder = { Text(placeholder) },
        leadingIcon = { Icon(Icons.Filled.Email, contentDescription = null) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
        singleLine = true,
        shape = MaterialTheme.shapes.extraLarge,
    )
}

/** 页面级重置密码表单：邮箱 + 验证码 + 新密码（两遍），成功后回到登录态。 */
@Composable
fun ForgotPasswordForm(
    vm: AccountVM,
    busy: Boolean,
    onMessage: (String) -> Unit,
    onBack: () -> Unit,
) {
    // These fields belong to this form alone, so typing here does not change the login form's
    // values in LoginPage.
    var email by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    var pwVisible by remember { mutableStateOf(false) }
    var countdown by remember { mutableIntStateOf(0) }
    // Keyed on the countdown value, so each decrement restarts the effect: 60 becomes 0 after
    // about 60 one-second steps, and the effect then does nothing.
    LaunchedEffect(countdown) {
        if (countdown > 0) {
            delay(1000)
            countdown -= 1
        }
    }

    // Checks run in this order: password match, email shape, a code of exactly six digits, then a
    // password of at least eight characters; the first failure shows its message and stops.
    fun submit() {
        // A mismatch goes straight to onMessage, while the later checks go through vm.sendUiEvent.
        if (password != confirm) {
            onMessage("两次输入的密码不一致"); return
        }
        val mail = email.trim()
        val verifyCode = code.trim()
        // For example, "a@b" fails because there is no dot after the @, so no reset request is
        // sent.
        if (!looksLikeEmail(mail)) {
            vm.sendUiEvent(false, "请输入正确的邮箱"); return
        }
        // "12345" fails on length and "12345a" fails on the digit check; the code field already
        // drops non-digits as they are typed.
        if (verifyCode.length != 6 || !verifyCode.all { it.isDigit() }) {
            vm.sendUiEvent(false, "请输入 6 位验证码"); return
        }
        if (password.length < 8) {
            vm.sendUiEvent(false, "密码至少 8 位"); return
        }
        // The success callback shows a message and then calls onBack, which in LoginPage switches
        // back to the login form.
        vm.resetPassword(mail, verifyCode, password) {
            onMessage("密码已重置，请重新登录")
            onBack()
        }
    }

    Column(
        Modifier.widthIn(max = 400.dp).fillMaxWidth(),
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
    ) {
        EmailField(email, { email = it }, !busy, "请输入注册邮箱")
        Spacer(Modifier.height(12.dp))
        // Setting countdown to 60 in the callback given to sendResetCode starts the LaunchedEffect
        // ticking above.
        EmailCodeField(
            code = code,
            onCodeChange = { code = it },
            enabled = !busy,
            countdown = countdown,
            onSend = { vm.sendResetCode(email.trim()) { countdown = 60 } },
        )
        Spacer(Modifier.height(12.dp))
        PasswordField(
            value = password, onValueChange = { password = it }, enabled = !busy,
            label = "新密码", placeholder = "至少 8 位", visible = pwVisible,
            onToggle = { pwVisible = !pwVisible },
            imeAction = ImeAction.Next, onDone = {},
        )
        Spacer(Modifier.height(12.dp))
        PasswordField(
            value = confirm, onValueChange = { confirm = it }, enabled = !busy,
            label = "确认新密码", placeholder = "请再输入一次", visible = pwVisible,
            onToggle = { pwVisible = !pwVisible },
            imeAction = ImeAction.Done, onDone = { submit() },
        )
        Spacer(Modifier.height(24.dp))
        AuthSubmitButton(
            text = "重置密码",
            busy = busy,
            onClick = { submit() },
        )
        TextButton(onClick = onBack, enabled = !busy) { Text("返回登录") }
    }
}

/**
 * Tappable card with a tinted round icon, a title and a description, and a chevron unless a
 * trailing slot is given. The icon circle uses the accent colour at 12% alpha behind the
 * full-strength icon.
 */
@Composable
fun LocalDataChoiceCard(
    icon: ImageVector,
    title: String,
    description: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
    accent: Color = MaterialTheme.colorScheme.primary,
    container: Color = MaterialTheme.colorScheme.surfaceContainerHigh,
    trailing: (@Composable () -> Unit)? = null,
) {
    // The clip comes before clickable so the ripple stays inside the 20dp rounded corners; a
    // disabled card ignores taps but looks the same.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(container)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 40dp circle holds a 22dp icon in the accent colour.
        Box(
            Modifier.size(40.dp).clip(CircleShape).background(accent.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = accent)
        }
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(
                title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                lineHeight = 17.sp,
            )
        }
        Spacer(Modifier.width(8.dp))
        // A caller-supplied trailing slot replaces the default chevron completely.
        if (trailing != null) {
            trailing()
        } else {
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/** 必须二选一的本地数据处理面板，不能被滑动或返回关闭。 */
@Composable
fun LocalDataChoiceSheet(busy: Boolean, onMerge: () -> Unit, onDismiss: () -> Unit) {
    // Rejecting the Hidden target stops swipe-down from hiding the sheet; together with the no-op
    // onDismissRequest and the two properties below, the sheet can only go away when the caller
    // stops showing it.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden },
    )
    // Tapping outside and pressing back are both turned off, so only one of the two cards can end
    // this step.
    ModalBottomSheet(
        onDismissRequest = {},
        sheetState = sheetState,
        properties = ModalBottomSheetProperties(
            shouldDismissOnBackPress = false,
            shouldDismissOnClickOutside = false,
        ),
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 24.dp)) {
            Text("本地数据怎么处理？", fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(16.dp))
            LocalDataChoiceCard(
                icon = Icons.Filled.CloudUpload,
                title = "上传本地数据",
                description = "把本机的书架与阅读进度合并到云端",
                enabled = !busy,
                onClick = onMerge,
            )
            Spacer(Modifier.height(12.dp))
            // The cloud-data card calls the caller's onDismiss, so choosing it means closing the
            // sheet and not uploading local data.
            LocalDataChoiceCard(
                icon = Icons.Filled.CloudDone,
                title = "使用云端数据",
                description = "以云端数据为准覆盖本机",
                enabled = !busy,
                onClick = onDismiss,
            )
        }
    }
}

/**
 * Rounded prompt card shown on the account page while logged out, with a single full-width button
 * that calls onLogin.
 */
@Composable
fun LoggedOutHint(onLogin: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHigh).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "还没有登录",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            "登录后可以把书架、收藏与阅读进度同步到云端，换设备也不丢。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
        )
        Spacer(Modifier.height(20.dp))
        Button(
            onClick = onLogin,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = MaterialTheme.shapes.extraLarge,
        ) {
            Text("登录 / 注册")
        }
    }
}

/** 登录 / 注册页面，内含忘记密码表单。 */
@Composable
fun LoginPage(
    fromLocal: Boolean,
    onBack: () -> Unit,
    onDone: () -> Unit,
    onMessage: (String) -> Unit,
) {
    val vm = LocalAccountVM.current
    val busy by vm.busy.collectAsState()
    // fromLocal decides only whether the page opens in register mode; after that the toggle button
    // switches modes.
    var registering by remember { mutableStateOf(fromLocal) }
    var forgot by remember { mutableStateOf(false) }
    // 登录/注册表单字段
    var account by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    // 密码可见性开关
    var pwVisible by remember { mutableStateOf(false) }
    // Resend countdown for the register code, ticked down once a second by the effect below.
    var countdown by remember { mutableIntStateOf(0) }
    val kb = LocalSoftwareKeyboardController.current
    UiEvents(vm) { onMessage(it.msg) }
    // Same keyed-effect countdown as in ForgotPasswordForm: each decrement restarts the effect
    // until the value reaches zero.
    LaunchedEffect(countdown) {
        if (countdown > 0) {
            delay(1000)
            countdown -= 1
        }
    }
    val insets = LocalWindowTopInsets.current

    /** 提交登录/注册，密码不一致或输入不合法时提前拦截。 */
    fun submit() {
        // The mismatch check runs before the keyboard is hidden, so on that error the keyboard
        // stays up.
        if (registering && password != confirm) {
            onMessage("两次输入的密码不一致"); return
        }
        kb?.hide()
        // Register and login share the password field but take different inputs, so each mode has
        // its own checks.
        if (registering) {
            val mail = email.trim()
            val verifyCode = code.trim()
            if (!looksLikeEmail(mail)) {
                vm.sendUiEvent(false, "请输入正确的邮箱"); return
            }
            if (verifyCode.length != 6 || !verifyCode.all { it.isDigit() }) {
                vm.sendUiEvent(false, "请输入 6 位验证码"); return
            }
            if (password.length < 8) {
                vm.sendUiEvent(false, "密码至少 8 位"); return
            }
            // Registration sends the trimmed email and code with the password as typed, and onDone
            // runs only from the success callback.
            vm.register(mail, verifyCode, password) { onDone() }
        } else {
            // Login accepts an email or a username in one field; only emptiness after trimming is
            // checked, and the password is checked only for being non-empty.
            val id = account.trim()
            if (id.isEmpty()) {
                vm.sendUiEvent(false, "请输入邮箱或用户名"); return
            }
            if (password.isEmpty()) {
                vm.sendUiEvent(false, "请输入密码"); return
            }
            vm.login(id, password) { onDone() }
        }
    }

    AuthGradientBackground {
        Column(
            modifier = Modifier.fillMaxSize().windowInsetsPadding(insets)
        ) {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp),
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(72.dp))
                // The subtitle follows the mode: forgot takes priority over registering, and login
                // is the default.
                AuthBrandHeader(
                    subtitle = when {
                        forgot -> "用注册邮箱重置密码"
                        registering -> "注册后可跨设备同步你的书架"
                        else -> "登录同步，随时随地续读"
                    },
                )
                Spacer(Modifier.height(28.dp))
                // Forgot mode swaps the whole form for ForgotPasswordForm; its back callback
                // clears the flag and brings back this form.
                when {
                    forgot -> ForgotPasswordForm(
                        vm = vm,
                        busy = busy,
                        onMessage = onMessage,
                        onBack = { forgot = false },
                    )

                    else -> Column(
                        Modifier.widthIn(max = 400.dp).fillMaxWidth(),
                        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
                    ) {
                        // Register mode asks for an email and code; login mode asks for one
                        // account field that takes an email or a username.
                        if (registering) {
                            EmailField(email, { email = it }, !busy, "请输入注册邮箱")
                            Spacer(Modifier.height(16.dp))
                            EmailCodeField(
                                code = code,
                                onCodeChange = { code = it },
                                enabled = !busy,
                                countdown = countdown,
                                onSend = { vm.sendRegisterCode(email.trim()) { countdown = 60 } },
                            )
                        } else {
                            OutlinedTextField(
                                value = account,
                                onValueChange = { account = it },
                                modifier = Modifier.fillMaxWidth(),
                                singleLine = true,
                                enabled = !busy,
                                label = { Text("邮箱或用户名") },
                                leadingIcon = {
                                    Icon(
                                        Icons.Filled.Person,
                                        contentDescription = null
                                    )
                                },
                                shape = MaterialTheme.shapes.extraLarge,
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                        // The password field is shared by both modes. In register mode its IME
                        // action is Next, so focus moves on, and onDone submits only in login
                        // mode.
                        PasswordField(
                            value = password,
                            onValueChange = { password = it },
                            enabled = !busy,
                            label = "密码",
                            placeholder = if (registering) "至少 8 位" else "请输入密码",
                            visible = pwVisible,
                            onToggle = { pwVisible = !pwVisible },
                            imeAction = if (registering) ImeAction.Next else ImeAction.Done,
                            onDone = { if (!registering) submit() },
                        )
                        // The confirm field exists only in register mode, and its Done action
                        // submits the form.
                        if (registering) {
                            Spacer(Modifier.height(16.dp))
                            PasswordField(
                                value = confirm,
                                onValueChange = { confirm = it },
                                enabled = !busy,
                                label = "确认密码",
                                placeholder = "请再输入一次",
                                visible = pwVisible,
                                onToggle = { pwVisible = !pwVisible },
                                imeAction = ImeAction.Done,
                                onDone = { submit() },
                            )
                        }

                        // The forgot-password link appears only in login mode.
                        if (!registering) {
                            Row(Modifier.fillMaxWidth()) {
                                Spacer(Modifier.weight(1f))
                                TextButton(onClick = { forgot = true }, enabled = !busy) {
                                    Text("忘记密码？")
                                }
                            }
                        }
                        Spacer(Modifier.height(16.dp))
                        // In login mode the button is always enabled and submit reports empty
                        // fields. In register mode it stays disabled until at least one of the
                        // concatenated fields has a non-space character, so a fully empty form
                        // cannot be sent.
                        AuthSubmitButton(
                            text = if (registering) "注册并登录" else "登录",
                            busy = busy,
                            enabled = if (registering) (account + password + email + code + confirm).isNotBlank() else true,
                            onClick = ::submit,
                        )
                        Spacer(Modifier.height(4.dp))
                        // Switching modes keeps the typed values in the shared fields, so a
                        // password entered in one mode is still there in the other.
                        TextButton(
                            onClick = {
                                registering = !registering
                                forgot = false
                            },
                            enabled = !busy,
                        ) {
                            Text(if (registering) "已有账号？去登录" else "没有账号？创建一个")
                        }
                        // Cancel appears only in register mode and leaves the page through onBack.
                        if (registering) {
                            Spacer(Modifier.height(8.dp))
                            TextButton(onClick = onBack, enabled = !busy) {
                                Text("取消")
                            }
                        }
                    }
                }
                // Placed at the end of the scrolling column, below whichever form is shown.
                DevServerHint()
            }

        }
    }
}

/** 退出登录时选择保留还是清除本机数据；先收起面板再执行所选操作。 */
@Composable
fun LogoutChoiceSheet(
    name: String,
    onDismiss: () -> Unit,
    onKeepLocal: () -> Unit,
    onClearLocal: () -> Unit,
) {
    // Bottom sheet for logging out that offers to keep or to clear local data. Every button,
    // Cancel included, first animates the sheet closed and then runs its callback; swipe and
    // outside-tap dismissal call onDismiss directly.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Once set, closing is never cleared, so only the first choice runs even if the user taps
    // again during the hide animation.
    var closing by remember { mutableStateOf(false) }

    // Runs the action after hide() finishes, so the caller's state change that removes the sheet
    // happens only after the close animation.
    fun closeThen(action: () -> Unit) {
        if (closing) return
        closing = true
        // If the scope is cancelled during the animation, the action does not run.
        scope.launch {
            sheetState.hide()
            action()
        }
    }

    // A swipe or an outside tap calls onDismiss directly, skipping the closing flag.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 24.dp)) {
            Text("退出登录", fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(4.dp))
            Text(
                "当前账号：$name",
                fontSize = 13.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(16.dp))
            LocalDataChoiceCard(
                icon = Icons.Filled.CloudDone,
                title = "保留本地数据",
                description = "退出后本机的书架与阅读进度仍然保留",
                onClick = { closeThen(onKeepLocal) },
            )
            Spacer(Modifier.height(12.dp))
            LocalDataChoiceCard(
                icon = Icons.Filled.DeleteSweep,
                title = "清除本地数据",
                description = "先同步到云端，再清除本机数据",
                onClick = { closeThen(onClearLocal) },
                accent = MaterialTheme.colorScheme.error,
            )
            Spacer(Modifier.height(8.dp))
            // Cancel also goes through closeThen, so it animates out before calling onDismiss.
            TextButton(
                onClick = { closeThen(onDismiss) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text("取消")
            }
        }
    }
}

/** 修改昵称；冷却期内显示剩余天数（不足一天按一天算）。 */
@Composable
fun NicknameSheet(session: Session, onDismiss: () -> Unit, onSubmit: (String) -> Unit) {
    // The field starts from the session nickname, and the save button compares later edits with
    // that same value.
    var nickname by remember { mutableStateOf(session.nickname) }
    val busy by LocalAccountVM.current.busy.collectAsState()
    // Time left until the next allowed change, in the same unit as curTime; the arithmetic below
    // treats it as milliseconds, with 86,400,000 per day.
    val remaining = session.nextNicknameChangeAt - curTime
    val locked = remaining > 0L
    // Adding 86,399,999 before dividing rounds up. For example, 90,000,000 ms left gives
    // 176,399,999 / 86,400,000 = 2 days, exactly one day gives 1, and the floor of 1 covers a
    // small remainder that would otherwise round to 0.
    val days = ((remaining + 86_399_999L) / 86_400_000L).coerceAtLeast(1L)
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        sheetState = sheetState,
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 24.dp)) {
            Text("修改昵称", fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = nickname,
                onValueChange = { nickname = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy && !locked,
                label = { Text("昵称") },
                singleLine = true,
                shape = MaterialTheme.shapes.extraLarge,
            )
            if (locked) {
                Spacer(Modifier.height(8.dp))
                Text(
                    "$days 天后可再次修改",
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Spacer(Modifier.height(16.dp))
            // Save needs the cooldown over, a non-blank nickname and a change from the current
            // one; the comparison uses the untrimmed text, but the value sent is trimmed.
            AuthSubmitButton(
                text = "保存",
                busy = busy,
                enabled = !locked && nickname.isNotBlank() && nickname != session.nickname,
                onClick = { onSubmit(nickname.trim()) },
            )
        }
    }
}

/**
 * One onboarding feature line: an icon drawn as a 40dp tinted circle with 9dp inner padding,
 * followed by a title and a description.
 */
@Composable
fun OnboardingFeature(icon: ImageVector, title: String, description: String) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The padding is applied after clip and background, so it shrinks the icon inside the
        // circle without shrinking the circle.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(40.dp).clip(CircleShape)
                .background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.7f))
                .padding(9.dp),
            tint = MaterialTheme.colorScheme.onPrimaryContainer,
        )
        Spacer(Modifier.width(16.dp))
        Column {
            Text(
                title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
            )
        }
    }
}

/**
 * Onboarding screen with the brand header, two feature lines and three exits for login, register
 * and skip, all in a scrolling column below the top window insets.
 */
@Composable
fun OnboardingPage(onLogin: () -> Unit, onRegister: () -> Unit, onSkip: () -> Unit) {
    val insets = LocalWindowTopInsets.current
    AuthGradientBackground {
        Column(
            Modifier.fillMaxSize().windowInsetsPadding(insets).verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(72.dp))
            AuthBrandHeader(subtitle = "登录同步，随时随地续读")
            Spacer(Modifier.height(32.dp))
            OnboardingFeature(Icons.Filled.Sync, "云端同步", "书架、收藏与阅读进度自动同步")
            OnboardingFeature(Icons.Filled.Devices, "多设备续读", "换设备也能接着上次的位置读")
            Spacer(Modifier.height(32.dp))
            // busy is fixed at false because this page starts no request of its own.
            AuthSubmitButton(text = "登录", busy = false, onClick = onLogin)
            Spacer(Modifier.height(4.dp))
            TextButton(onClick = onRegister) { Text("创建账号") }
            TextButton(onClick = onSkip) { Text("暂不登录") }
        }
    }
}

/**
 * Password input with a lock icon and a visibility toggle. The visible flag is owned by the
 * caller, so two fields given the same flag show and hide together. Only the Done IME action calls
 * onDone; with Next, focus moves to the next field.
 */
@Composable
fun PasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    label: String,
    placeholder: String,
    visible: Boolean,
    onToggle: () -> Unit,
    imeAction: ImeAction,
    onDone: () -> Unit,
) {
    // When visible is false, PasswordVisualTransformation masks the text as it is drawn while the
    // stored value stays plain.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.widthIn(max = 400.dp).fillMaxWidth(),
        enabled = enabled,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
        trailingIcon = {
            IconButton(onClick = onToggle) {
                // The icon shows the action the toggle will take: VisibilityOff while the text is
                // shown, Visibility while it is masked.
                Icon(
                    if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = null,
                )
            }
        },
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
        shape = MaterialTheme.shapes.extraLarge,
    )
}

/**
 * Profile summary card with the avatar, display name, an admin badge and a secondary line.
 */
@Composable
fun ProfileCard(session: Session) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHigh).padding(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val username = session.username
        // The avatar falls back to the person icon when the session's avatar url is blank.
        AccountAvatar(session.avatar, 64.dp)
        Spacer(Modifier.width(16.dp))
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    session.nickname.ifBlank { username },
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The badge appears only when the role is exactly "admin"; the comparison is
                // case-sensitive.
                if (session.role == "admin") {
                    Spacer(Modifier.width(8.dp))
                    RoleBadge()
                }
            }
            Spacer(Modifier.height(2.dp))
            // When no email is set, the secondary line shows the username with an @ prefix, for
            // example "@reader".
            Text(
                session.email.ifBlank { "@$username" },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
            )
        }
    }
}

/**
 * Small pill-shaped admin label; the 999dp corner radius is larger than the badge height, which
 * makes the ends fully round.
 */
@Composable
fun RoleBadge() {
    Row(
        Modifier.clip(RoundedCornerShape(999.dp))
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.AdminPanelSettings,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.onPrimaryContainer,
        )
        Spacer(Modifier.width(4.dp))
        Text(
            "管理员",
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 11.sp,
        )
    }
}

/** 粗略判断：@ 前有内容、最后一个点在 @ 之后且不在末尾、不含空格。 */
fun looksLikeEmail(s: String): Boolean {
    // The input is trimmed again here, so callers may pass untrimmed text.
    val text = s.trim()
    val at = text.indexOf('@')
    val dot = text.lastIndexOf('.')
    return at > 0 && dot > at + 1 && dot < text.length - 1 && !text.contains(' ')
}

/** 重发倒计时：返回剩余秒数和开始倒计时的函数。 */
@Composable
fun rememberResendCountdown(): Pair<Int, (Int) -> Unit> {
    // The countdown is plain remembered state, so it resets to zero when the caller leaves
    // composition.
    var countdown by remember { mutableIntStateOf(0) }
    // Keyed on the value itself: each decrement relaunches the effect for the next second, and
    // calling start during a countdown restarts it from the new value.
    LaunchedEffect(countdown) {
        if (countdown > 0) {
            delay(1000)
            countdown -= 1
        }
    }
    // Remembered without keys because the delegated setter always writes to the same remembered
    // state, so one lambda stays correct for the life of the caller.
    val start: (Int) -> Unit = remember { { countdown = it } }
    return Pair(countdown, start)
}
