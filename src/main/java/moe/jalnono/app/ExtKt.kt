/*
 * Shared Compose helpers for the app: choosing a navigation layout from the window, mouse-drag
 * scrolling on desktop, composition locals with fallback defaults, fetching and parsing HTML, and
 * snackbar messages. The locals hold zero insets, a default ThemeConfigData and an empty backdrop
 * until a provider above supplies real values. ifZero compares against the same ZeroInsets value
 * that LocalWindowTopInsets uses as its default.
 */
package moe.jalnono.app

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fleeksoft.ksoup.Ksoup
import com.fleeksoft.ksoup.nodes.Document
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.backdrops.emptyBackdrop
import com.ixtenia.shared.network.HttpUtil
import com.ixtenia.shared.utils.OS
import io.ktor.http.URLDecodeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.bean.config.ThemeConfigData

/**
 * The checks run in order, and the first match wins: a zero minimum width gives the compact bar,
 * then tabletop posture or a zero minimum height gives the collapsed rail, and everything else
 * gets the drawer; for example, minWidthDp 600 with minHeightDp 0 gives the rail.
 */
fun appContentSuiteType(windowAdaptiveInfo: WindowAdaptiveInfo): NavigationSuiteType {
    val windowSizeClass = windowAdaptiveInfo.windowSizeClass
    return when {
        windowSizeClass.minWidthDp.dp == 0.dp -> NavigationSuiteType.ShortNavigationBarCompact
        windowAdaptiveInfo.windowPosture.isTabletop -> NavigationSuiteType.WideNavigationRailCollapsed
        windowSizeClass.minHeightDp.dp == 0.dp -> NavigationSuiteType.WideNavigationRailCollapsed
        else -> NavigationSuiteType.NavigationDrawer
    }
}

// Lets a mouse drag scroll the state; only active on desktop.
@Composable
fun ScrollableState.desktopDraggableModifier(
    orientation: Orientation,
): Modifier {
    val scope = rememberCoroutineScope()
    return if (!OS.Android.isDesktop()) Modifier
    else Modifier.draggable(
        state = rememberDraggableState {
            scope.launch {
                // The drag delta is negated so content follows the pointer: a 30 px drag down
                // scrolls by -30. Each delta starts its own coroutine on the remembered scope.
                this@desktopDraggableModifier.scrollBy(-it)
            }
        },
        orientation = orientation,
    )
}

val ZeroInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp)

val LocalWindowTopInsets = staticCompositionLocalOf { ZeroInsets }

val LocalThemeConfig = staticCompositionLocalOf { ThemeConfigData() }

/**
 * The backdrop read outside App's provider (App provides its LayerBackdrop): draws nothing.
 */
val EmptyBackdrop = emptyBackdrop()

val LocalBackdrop = staticCompositionLocalOf<Backdrop> { EmptyBackdrop }

// Falls back to the given insets when these are all zero.
@Composable
fun WindowInsets.ifZero(getZeroInsets: @Composable () -> WindowInsets): WindowInsets {
    // The receiver is returned unless it equals ZeroInsets, so the fallback composable runs only
    // for that default value.
    if (this != ZeroInsets) return this
    return getZeroInsets()
}

// Fetches the page and parses it as an HTML document.
suspend fun ksoupParseGet(
    url: String,
    headers: HashMap<String, String> = hashMapOf(
        "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/141.0.0.0 Safari/537.36",
        "Platform" to "1",
    ),
): Document {
    // A failed fetch becomes an exception, so callers must catch it rather than check for null.
    val html = HttpUtil.getInstance().getHtml(url, headers).getOrNull()
        ?: throw URLDecodeException("请求页面内容失败")
    return Ksoup.parse(html)
}

suspend fun SnackbarHostState.toast(message: String) {
    // The current snackbar is dismissed first so the new message appears at once instead of
    // waiting in showSnackbar's queue.
    currentSnackbarData?.dismiss()
    showSnackbar(message)
}

/**
 * This is a non-suspending overload for callbacks; it launches the suspending version in the given
 * scope.
 */
fun SnackbarHostState.toast(scope: CoroutineScope, message: String) {
    scope.launch { this@toast.toast(message) }
}
