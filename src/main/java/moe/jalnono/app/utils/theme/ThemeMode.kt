package moe.jalnono.app.utils.theme

/**
 * The dark-mode setting; mode is the code stored under Theme.THEME_MODE.
 */
sealed interface ThemeMode {
    val mode: Int

    enum class LightMode(override val mode: Int) : ThemeMode { Light(1), Dark(2), System(0) }
}
