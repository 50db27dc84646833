/*
 * Wraps a view model and two callbacks as a composable body. classId 0 composes NewMainPage, 1
 * composes WatchingAndFavoritePage and any other value composes VersionHistoryPage.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import moe.jalnono.app.ui.main.WatchingAndFavoritePage
import moe.jalnono.app.ui.setting.VersionHistoryPage
import moe.jalnono.app.vm.AppVM

// One class serves several page lambdas; classId selects which page is composed.
class NewMainPageKtExternalSyntheticLambda2(
    val vm: AppVM,
    val firstCallback: (Any?) -> Unit,
    val secondCallback: (Any?) -> Unit,
    flags: Int,
    val classId: Byte,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (classId.toInt()) {
            // Every branch passes the three stored values in the same order, with
            // updateChangedFlags(9) as the changed argument.
            0 -> NewMainPage(vm, firstCallback, secondCallback, composer, updateChangedFlags(9))
            1 -> WatchingAndFavoritePage(vm, firstCallback, secondCallback, composer, updateChangedFlags(9))
            else -> VersionHistoryPage(vm, firstCallback, secondCallback, composer, updateChangedFlags(9))
        }
    }
}
