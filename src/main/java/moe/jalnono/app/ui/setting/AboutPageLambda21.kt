/*
 * Composes AboutContent again from the captured version info, login state, callbacks and modifier
 * each time this object is invoked with a Composer and changed flags.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import moe.jalnono.app.api.server.dto.VersionInfo

class AboutPageLambda21(
    private val section: VersionInfo,
    private val isLoggedIn: Boolean,
    private val onLogin: () -> Unit,
    private val onNavigateHelp: () -> Unit,
    private val info: () -> Unit,
    private val modifier: Modifier,
    changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // The incoming flags are only cast; the call below passes a fixed value through
        // updateChangedFlags instead.
        p2 as Int
        val restart: @Composable () -> Unit = {
            AboutContent(section, isLoggedIn, onLogin, onNavigateHelp, info, modifier)
        }
        // A composable lambda is compiled to take the composer and the changed flags.
        @Suppress("UNCHECKED_CAST")
        (restart as Function2<Composer, Int, Any?>).invoke(composer, updateChangedFlags(24577))
        return Unit
    }
}
