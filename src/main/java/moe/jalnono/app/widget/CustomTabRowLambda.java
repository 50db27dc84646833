/*
 * Composable lambda object that holds an int, a Modifier and a content lambda, and passes them to
 * one of six composables picked by classId. Id 0 builds the scrollable tab row with the int as its
 * first argument. Ids 1 to 4, and every other id, forward the modifier and content to text context
 * menu providers. Each branch casts the composer argument, ignores changedArg and returns Unit.
 */
package moe.jalnono.app.widget;

import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.TextClassificationHelperApi28;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CustomTabRowLambda implements Function2 {
    // Selects which of the shared lambda bodies invoke() runs.
    public final byte classId;
    public final int index;
    public final Modifier modifier;
    public final ComposableLambdaImpl content;

    /**
     * This constructor always selects the tab row body, and its trailing int is ignored.
     */
    public CustomTabRowLambda(int i, Modifier modifier, ComposableLambdaImpl composableLambdaImpl, int i2) {
        this.classId = 0;
        this.index = i;
        this.modifier = modifier;
        this.content = composableLambdaImpl;
    }

    /**
     * In the provider branches the stored int is combined with 1 and passed as changed flags, so
     * callers of this constructor supply flags rather than a tab index.
     */
    public CustomTabRowLambda(Modifier modifier, ComposableLambdaImpl composableLambdaImpl, int i, byte b) {
        this.classId = b;
        this.modifier = modifier;
        this.content = composableLambdaImpl;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int i = this.index;
        ComposableLambdaImpl composableLambdaImpl = this.content;
        Modifier modifier = this.modifier;
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The fixed flag value 385 is used whatever the stored int is; the int goes in as
                // the first argument instead.
                PageTopBarKt.MyScrollableTabRow(this.index, this.modifier, this.content, composer, Updater.updateChangedFlags(385));
                return unit;
            case 1:
                Composer composer2 = (Composer) composerArg;
                // Or-ing with 1 sets the lowest bit and keeps the rest; for example, an int of 6
                // becomes 7 before updateChangedFlags.
                TextClassificationHelperApi28.ProvidePlatformTextContextMenuToolbar(modifier, composableLambdaImpl, composer2, Updater.updateChangedFlags(i | 1));
                return unit;
            case 2:
                Composer composer3 = (Composer) composerArg;
                TextClassificationHelperApi28.ProvidePlatformTextContextMenuToolbar$1(modifier, composableLambdaImpl, composer3, Updater.updateChangedFlags(i | 1));
                return unit;
            case 3:
                Composer composer4 = (Composer) composerArg;
                DefaultTextContextMenuDropdownProvider_androidKt.ProvideDefaultTextContextMenuDropdown(modifier, composableLambdaImpl, composer4, Updater.updateChangedFlags(i | 1));
                return unit;
            case 4:
                Composer composer5 = (Composer) composerArg;
                TextClassificationHelperApi28.ProvideDefaultPlatformTextContextMenuProviders(modifier, composableLambdaImpl, composer5, Updater.updateChangedFlags(i | 1));
                return unit;
            // Any classId above 4, and any negative byte, reaches this branch.
            default:
                Composer composer6 = (Composer) composerArg;
                TextClassificationHelperApi28.ProvideBothDefaultProviders(modifier, composableLambdaImpl, composer6, Updater.updateChangedFlags(i | 1));
                return unit;
        }
    }
}
