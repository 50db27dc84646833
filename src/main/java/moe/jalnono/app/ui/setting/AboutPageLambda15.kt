/*
 * Works as a restart entry for AboutPage: invoke ignores its second argument and forwards the
 * composer from the first, along with the six captured values.
 */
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
    val changed: Int = i
    val default: Int = i2

    override fun invoke(p0: Any?, p1: Any?): Any? {
        val composer = p0 as Composer
        // Setting bit 0 here turns on the same bit that the other bodies in this package test with
        // "and 1" when deciding whether to run, before updateChangedFlags adjusts the rest.
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        AboutPage(vm, isDarkMode, onDarkModeChange, onNavigate, composer, updateChangedFlags, default)
        return Unit
    }
}
