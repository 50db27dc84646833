/*
 * Describes the status bar appearance as Dark or Light, each carrying an owner key and a
 * desktopUse flag defaulting to false, or the keyless Default.
 */
package moe.jalnono.app.utils.theme

sealed interface StatusTheme {
    data class Dark(val key: Any, val desktopUse: Boolean = false): StatusTheme
    data class Light( val key: Any, val desktopUse: Boolean = false):StatusTheme
    object Default : StatusTheme
}
