/*
 * Keeps the app-wide status bar theme in Compose snapshot state, so composables that read
 * statusTheme recompose when it is replaced. setCurStatusTheme writes only a differing value, and
 * resetDefault restores Default only for the caller whose key set the current Dark or Light theme.
 */
package moe.jalnono.app.utils.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object StatusBarUtils {
    var statusTheme by mutableStateOf<StatusTheme>(StatusTheme.Default)

    // Falls back to the default theme only if the current one was set with this key.
    fun resetDefault(key: Any) {
        val cur = statusTheme
        when (cur) {
            is StatusTheme.Dark -> {
                if (cur.key == key) {
                    statusTheme= StatusTheme.Default
                }
            }
            is StatusTheme.Light -> {
                if (cur.key == key) {
                    statusTheme= StatusTheme.Default
                }
            }
            StatusTheme.Default -> {}
        }
    }

    fun setCurStatusTheme(cur: StatusTheme){
      // Data class equality compares key and desktopUse, so an equal Dark or Light instance causes
      // no write.
      if (cur!=statusTheme){
          statusTheme=cur
      }

    }

}
