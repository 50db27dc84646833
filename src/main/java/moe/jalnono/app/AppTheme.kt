package moe.jalnono.app

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.materialkolor.DynamicMaterialTheme
import moe.jalnono.app.utils.theme.Theme
import moe.jalnono.app.utils.theme.ThemeMode

/**
 * The app's Material theme, built from the stored theme config (seed color and palette style) and
 * provided to the content as LocalThemeConfig. The stored mode picks light or dark; following the
 * system (the default) is dark when darkTheme is true or the system is dark.
 */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    val themeConfig = remember { Theme.getThemeConfig() }.collectAsState(Theme.defaultThemeConfig)
    Theme.systemInDarkMode = isSystemInDarkTheme()
    Theme.appInDarkMode = when (themeConfig.value.appThemeMode) {
        ThemeMode.LightMode.Light.mode -> false
        ThemeMode.LightMode.Dark.mode -> true
        else -> darkTheme || Theme.systemInDarkMode
    }
    CompositionLocalProvider(LocalThemeConfig provides themeConfig.value) {
        DynamicMaterialTheme(
            seedColor = Color(themeConfig.value.curThemeColor.toULong()),
            isDark = Theme.appInDarkMode,
            style = Theme.getThemeStyle(themeConfig.value.curThemeStyle),
            animate = true,
            content = content
        )
    }
}
