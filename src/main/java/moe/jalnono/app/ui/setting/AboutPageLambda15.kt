package moe.jalnono.app.ui.setting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import moe.jalnono.app.vm.AppVM

/** Recomposes the about page with the captured arguments. */
class AboutPageLambda15(
    appVM: AppVM?,
    z: Boolean,
    function1: Function1<*, *>,
    function12: Function1<*, *>,
    i: Int,
    i2: Int
) : Function2<Any?, Any?, Any?> {
    val vm: AppVM? = appVM
    val isDarkMode: Boolean = z
    val onDarkModeChange: Function1<*, *> = function1
    val onNavigate: Function1<*, *> = function12
    /**
     * Both values are stored as Byte, so only the low 8 bits of i and i2 survive; for example,
     * 0x101 becomes 1.
     */
    val changed: Byte = i.toByte()
    val default: Byte = i2.toByte()
    private val changedFlags: Int = i
    private val defaultFlags: Int = i2

    override fun invoke(p0: Any?, p1: Any?): Any? {
        val composer = p0 as Composer
        // Setting bit 0 forces AboutPage to recompose instead of skipping. default is passed
        // through unchanged.
        val updateChangedFlags = Updater.updateChangedFlags(changedFlags or 1)
        AboutPage(vm, isDarkMode, onDarkModeChange, onNavigate, composer, updateChangedFlags, defaultFlags)
        return Unit
    }
}
