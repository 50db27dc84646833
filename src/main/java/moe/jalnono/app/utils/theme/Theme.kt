package moe.jalnono.app.utils.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.map
import com.materialkolor.PaletteStyle
import com.ixtenia.shared.data.dataStore
import moe.jalnono.app.bean.config.ThemeConfigData

object Theme {

    /**
     * Renaming either key string orphans the values already saved under the old name.
     */
    val THEME_VALUE = intPreferencesKey("theme_argb")
    val THEME_STYLE_VALUE = intPreferencesKey("theme_style")

    val SampleColors = listOf(
        ThemeColor(Color(0xFFFF7AB1), "少女"),
        ThemeColor(Color(0xFFE0CCA8), "香槟"),
        ThemeColor(Color(0xFF18ACF6), "蓝天"),
        ThemeColor(Color(0xFF008080), "浪潮"),
        ThemeColor(Color(0xFF006D2F), "青苹果"),
        ThemeColor(Color(0xFF66577E), "薰衣草")
    )

    // Key for the theme mode
    val THEME_MODE = intPreferencesKey("theme_mode")
    // Default theme config
    val defaultThemeConfig =
        ThemeConfigData(0, 0, SampleColors[0].color.value.toLong())

    // System dark mode
    var systemInDarkMode by mutableStateOf<Boolean>(false)

    // App dark mode
    var appInDarkMode by mutableStateOf<Boolean>(false)

    /**
     * The stored int selects the style. 0 and any unknown value fall back to Vibrant.
     */
    fun getThemeStyle(themeStyle: Int) = when (themeStyle) {
        1 -> PaletteStyle.Content
        2 -> PaletteStyle.Fidelity
        3 -> PaletteStyle.TonalSpot
        4 -> PaletteStyle.Monochrome
        5 -> PaletteStyle.Expressive
        else -> PaletteStyle.Vibrant
    }

    /**
     * The position in this list is the same int that getThemeStyle takes, so both orders must stay
     * aligned.
     */
    val paletteStyleNames = listOf(
        "活力",
        "内容",
        "丰富",
        "点缀",
        "单色",
        "生动",
    )

    /**
     * The stored theme config, emitted again on every DataStore change.
     */
    fun getThemeConfig() = dataStore.data.map { preferences ->
        val themeValue = preferences[THEME_VALUE] ?: 0
        // Fall back to the first sample color unless the stored color is one of the samples
        val color = if (themeValue == 0) {
            SampleColors[0].color
        } else {
            val storedColor = Color(themeValue)
            if (SampleColors.contains(ThemeColor(storedColor, ""))) {
                storedColor
            } else {
                SampleColors[0].color
            }
        }
        // Style and mode both default to 0 when they are absent.
        val style = preferences[THEME_STYLE_VALUE] ?: 0
        val mode = preferences[THEME_MODE] ?: 0
        ThemeConfigData(style, mode, color.value.toLong())
    }

    suspend fun setThemeColor(themeColor: Color) {
        dataStore.edit {
            // Stored as a packed ARGB Int. An opaque color has its top bit set, so 0xFFFF7AB1 is
            // saved as -34127.
            it[THEME_VALUE] = themeColor.toArgb()
        }
    }

    suspend fun setThemeStyle(themeStyle: Int) {
        dataStore.edit {
            it[THEME_STYLE_VALUE] = themeStyle
        }
    }

    /**
     * Persisted codes are ThemeMode.LightMode's: 1 for light, 2 for dark and 0 (also the value when
     * nothing is stored) for system, and readers of THEME_MODE must use the same codes.
     */
    suspend fun setThemeMode(themeMode: ThemeMode.LightMode) {
        when (themeMode) {
            ThemeMode.LightMode.Light -> {
                dataStore.edit {
                    it[THEME_MODE] = 1
                }
            }

            ThemeMode.LightMode.Dark -> {
                dataStore.edit {
                    it[THEME_MODE] = 2
                }
            }

            ThemeMode.LightMode.System -> {
                dataStore.edit {
                    it[THEME_MODE] = 0
                }
            }
        }
    }
}

data class ThemeColor(val color: Color, val name: String) {
    // Equal by color alone, so a stored color finds its sample whatever the name.
    override fun equals(other: Any?) = other is ThemeColor && color == other.color
    override fun hashCode() = color.hashCode()
}
