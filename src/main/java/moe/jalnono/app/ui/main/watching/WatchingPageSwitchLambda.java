/*
 * Renders either the watching page or the custom collections page, as picked by kind, and passes
 * each the same view model and two callbacks. The changed argument from Compose is only
 * null-checked, and both calls receive Updater.updateChangedFlags(9).
 */
package moe.jalnono.app.ui.main.watching;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import moe.jalnono.app.ui.main.watching.vm.WatchingVM;

public final class WatchingPageSwitchLambda implements Function2 {
    /**
     * 0 selects WatchingPage; any other value, such as 1, selects CustomCollectionsPage.
     */
    public final byte kind;
    public final WatchingVM viewModel;
    public final Function1 firstCallback;
    public final Function1 secondCallback;

    public WatchingPageSwitchLambda(WatchingVM watchingVM, Function1 function1, Function1 function12, int i, byte b) {
        this.kind = b;
        this.viewModel = watchingVM;
        this.firstCallback = function1;
        this.secondCallback = function12;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        Function1 second = this.secondCallback;
        Function1 first = this.firstCallback;
        WatchingVM watchingVM = this.viewModel;
        Composer composer = (Composer) obj;
        ((Integer) changedArg).getClass();
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        // kind selects which page this lambda renders
        switch (b) {
            case 0:
                // Both branches pass the same view model first, so the two pages read and change
                // one shared state.
                FavoritePageKt.WatchingPage(watchingVM, first, second, composer, Updater.updateChangedFlags(9));
                return unit;
            default:
                FavoritePageKt.CustomCollectionsPage(watchingVM, first, second, composer, Updater.updateChangedFlags(9));
                return unit;
        }
    }
}
