/*
 * Builds the root composable for the app and holds a few top-level observable flags plus
 * composition locals for the three view models. App creates the view models, starts their load,
 * refresh and resume hooks, and provides them and a layer backdrop to everything inside AppTheme.
 * Inside, AppContent is drawn first, then an optional local-data choice sheet, then a snackbar
 * host stacked on top. The announcement dialog and the update dialog are shown last, depending on
 * the result of appVM.checkUpdate and on which announcements have not been dismissed.
 */
package moe.jalnono.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.ImageLoader
import coil3.compose.setSingletonImageLoaderFactory
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.ixtenia.shared.data.dataStore
import com.ixtenia.shared.network.HttpUtil
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import moe.jalnono.app.api.server.dto.VersionInfo
import moe.jalnono.app.bean.config.AppProxyConfigData
import moe.jalnono.app.sync.SyncVM
import moe.jalnono.app.ui.AnnouncementDialog
import moe.jalnono.app.ui.AppContent
import moe.jalnono.app.ui.account.AccountVM
import moe.jalnono.app.ui.account.LocalDataChoiceSheet
import moe.jalnono.app.vm.AppVM

/**
 * Top-level snapshot state, so every composition that reads it recomposes when it changes.
 */
var showSearch by mutableStateOf(false)

/**
 * Held as a MutableState object rather than a delegate, so readers and writers go through .value.
 */
val deskTopFullscreen = mutableStateOf(false)

/**
 * With no provider above the caller, reading this throws IllegalStateException; App provides it
 * for its whole subtree.
 */
val LocalAppVM: ProvidableCompositionLocal<AppVM> = staticCompositionLocalOf<AppVM> {
    error("AppVM not set")
}
val LocalAccountVM: ProvidableCompositionLocal<AccountVM> = staticCompositionLocalOf<AccountVM> {
    error("AccountVM not set")
}
val LocalSyncVM: ProvidableCompositionLocal<SyncVM> = staticCompositionLocalOf<SyncVM> {
    error("SyncVM not set")
}

/**
 * lifecycleOwner and currentEntryTimeMs key the refresh effect, and hasCurrentResumedEntry is
 * passed once to appVM.load.
 */
@Composable
fun App(lifecycleOwner: String?, currentEntryTimeMs: Long, hasCurrentResumedEntry: Boolean) {
    // viewModel keeps one instance per ViewModelStoreOwner, so recomposition reuses the same
    // AppVM, AccountVM and SyncVM.
    val appVM = viewModel { AppVM() }
    val accountVM = viewModel { AccountVM() }
    val syncVM = viewModel { SyncVM() }
    // Keyed on Unit, so load runs once each time App enters composition.
    LaunchedEffect(Unit) {
        appVM.load(hasCurrentResumedEntry)
    }
    // A change to either key cancels the running refresh and starts a new one with the new values.
    LaunchedEffect(lifecycleOwner, currentEntryTimeMs) {
        appVM.refresh(lifecycleOwner, currentEntryTimeMs)
    }
    // 设置
    val inImeAnimationState = remember { mutableStateOf<AppProxyConfigData?>(null) }
    // Each stored preference change is parsed once and written into inImeAnimationState, and handed
    // to HttpUtil (the proxy clients), as a side effect. Until the first emission, the collected value is a default AppProxyConfigData().
    dataStore.data.map { preferences ->
        AppProxyConfigData.from(preferences).also { inImeAnimationState.value = it; HttpUtil.getInstance().applyProxySettings(it) }
    }.collectAsState(AppProxyConfigData())
    // 设置 Coil3 的 ImageLoader
    setSingletonImageLoaderFactory { context -> ImageLoader.Builder(context).build() }
    // onResume runs on every ON_RESUME of the lifecycle, with nothing to undo on pause or dispose.
    LifecycleResumeEffect(Unit) {
        appVM.onResume(syncVM)
        onPauseOrDispose {}
    }
    val backdrop = rememberLayerBackdrop()
    // The host state sits inside a MutableState so that the same holder can be passed to the
    // AccountVM methods below.
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }
    CompositionLocalProvider(
        LocalBackdrop provides backdrop,
        LocalAppVM provides appVM,
        LocalAccountVM provides accountVM,
        LocalSyncVM provides syncVM
    ) {
        AppTheme(false) {
            // Stays null until checkUpdate returns, and is set back to null when the update dialog
            // is dismissed.
            val versionInfo = remember { mutableStateOf<VersionInfo?>(null) }
            LaunchedEffect(Unit) {
                versionInfo.value = appVM.checkUpdate()
            }
            val announcements by remember { appVM.announcements }
            val dismissedIds by remember { appVM.dismissedAnnouncementIds }
            // Recomputed only when either input changes; for announcement ids 1, 2 and 3 with 2
            // dismissed, the list holds 1 and 3.
            val pendingAnnouncements = remember(announcements, dismissedIds) {
                announcements.filter { it.id !in dismissedIds }
            }
            // Coroutines launched here are cancelled when App leaves composition.
            val scope = rememberCoroutineScope()
            Box(Modifier.fillMaxSize()) {
                val topInsets = LocalWindowTopInsets.current
                // The suite type is used only to pick the snackbar alignment below.
                val suiteType = appContentSuiteType(currentWindowAdaptiveInfo())

                // Shows a message in the snackbar host
                AppContent(backdrop, appVM) { message: String ->
                    scope.launch { snackbarHostState.value.showSnackbar(message) }
                }
                val pendingLocalDataChoice by accountVM.pendingLocalDataChoice.collectAsState()
                val accountBusy by accountVM.busy.collectAsState()
                // The sheet stays up while pendingLocalDataChoice is true, and both choices hand
                // over the same syncVM, scope and snackbar holder.
                if (pendingLocalDataChoice) {
                    LocalDataChoiceSheet(
                        busy = accountBusy,
                        onDismiss = {
                            accountVM.dismissLocalDataChoice(
                                syncVM = syncVM,
                                scope = scope,
                                snackbarHostState = snackbarHostState
                            )
                        },
                        onMerge = {
                            accountVM.confirmLocalDataChoice(
                                syncVM = syncVM,
                                scope = scope,
                                snackbarHostState = snackbarHostState
                            )
                        }
                    )
                }

                // Drawn after AppContent in the Box, so snackbars sit above the content, offset by
                // the top insets, then the safe content insets, then 32dp.
                SnackbarHost(
                    hostState = snackbarHostState.value,
                    modifier = Modifier
                        .padding(topInsets.asPaddingValues())
                        .windowInsetsPadding(WindowInsets.safeContent)
                        .padding(top = 32.dp)
                        .align(
                            when (suiteType) {
                                // With a navigation drawer, snackbars move to the top-right corner
                                // and leave the drawer side clear.
                                NavigationSuiteType.NavigationDrawer -> Alignment.TopEnd
                                else -> Alignment.TopCenter
                            }
                        ),
                ) { snackbarData ->
                    Snackbar(snackbarData)
                }
            }

            // Hidden only when a version info is present with hasUpdate true and forceUpdate true,
            // so a forced update is never covered by announcements.
            if ((versionInfo.value == null || versionInfo.value?.hasUpdate == false || versionInfo.value?.forceUpdate != true) && pendingAnnouncements.isNotEmpty()) {
                AnnouncementDialog(
                    list = pendingAnnouncements,
                    function = { announcement -> appVM.dismissAnnouncement(announcement) }
                )
            }

            // Read here in composable scope because the onClick lambda below cannot read
            // composition locals.
            val uriHandler = LocalUriHandler.current
            versionInfo.value?.let { info ->
                if (info.hasUpdate) {
                    // When forceUpdate is set, there is no dismiss button and back press is
                    // ignored, and a tap outside never dismisses. The confirm button opens
                    // downloadUrl but leaves the dialog showing.
                    AlertDialog(
                        onDismissRequest = { versionInfo.value = null },
                        confirmButton = {
                            TextButton(onClick = { uriHandler.openUri(info.downloadUrl) }, content = `lambda$1768452936`)
                        },
                        dismissButton = {
                            if (!info.forceUpdate) TextButton(onClick = { versionInfo.value = null }, content = `lambda$440989477`)
                        },
                        title = `lambda$264812495`,
                        text = { Text(info.description) },
                        properties = DialogProperties(
                            dismissOnBackPress = !info.forceUpdate,
                            dismissOnClickOutside = false
                        )
                    )
                }
            }
        }
    }
}
