/*
 * Renders one of three pages as a composable body, chosen by the stored kind byte and always
 * handed the same two callbacks. Compose calls invoke with a composer and a changed-flags
 * argument. The argument is only null-checked, and each page call receives
 * Updater.updateChangedFlags(1), so the force bit is set.
 */
package moe.jalnono.app.ui.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import moe.jalnono.app.ui.browsing.BrowsingHistoryPageKt;
import moe.jalnono.app.ui.setting.AboutPageKt;

public final class MyBrowsingPageSwitchLambda implements Function2 {
    /**
     * 0 selects MyBrowsingPage and 1 selects BrowsingHistoryPage. Any other value, such as 2 or
     * -1, falls through to AppSettingPage.
     */
    public final byte kind;
    public final Function1 firstCallback;
    public final Function1 secondCallback;

    public MyBrowsingPageSwitchLambda(Function1 function1, Function1 function12, int i, byte b) {
        this.kind = b;
        this.firstCallback = function1;
        this.secondCallback = function12;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        Function1 second = this.secondCallback;
        Function1 first = this.firstCallback;
        Composer composer = (Composer) obj;
        ((Integer) changedArg).getClass();
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        // kind selects which page this lambda renders
        switch (b) {
            case 0:
                MinePageKt.MyBrowsingPage(first, second, composer, Updater.updateChangedFlags(1));
                return unit;
            case 1:
                BrowsingHistoryPageKt.BrowsingHistoryPage(first, second, composer, Updater.updateChangedFlags(1));
                return unit;
            default:
                AboutPageKt.AppSettingPage(first, second, composer, Updater.updateChangedFlags(1));
                return unit;
        }
    }
}
