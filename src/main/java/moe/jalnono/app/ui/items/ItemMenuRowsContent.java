/*
 * Captures everything BookItemKt.ItemMenuRows needs: the column scope, current favourite status,
 * source, four callbacks and two saved change masks. Each time Compose invokes it with a Composer,
 * it reruns ItemMenuRows with those same values.
 */
package moe.jalnono.app.ui.items;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import moe.jalnono.app.favorite.FavoriteStatus;

public final class ItemMenuRowsContent implements Function2 {
    public final ColumnScopeInstance $scope;
    public final FavoriteStatus $status;

    public final boolean $isFavorite;

    public final ItemMenuSource $source;

    public final Function0 $onDeleteProgress;

    public final Function1 $onStatusChange;

    public final Function0 $onCancelCurrent;

    public final Function0 $onAddToCollections;

    public final int $changed;
    public final byte $changed1;

    public ItemMenuRowsContent(ColumnScopeInstance scope, FavoriteStatus status, boolean isFavorite, ItemMenuSource source, Function0 onDeleteProgress, Function1 onStatusChange, Function0 onCancelCurrent, Function0 onAddToCollections, int i, int changed1) {
        this.$scope = scope;
        this.$status = status;
        this.$isFavorite = isFavorite;
        this.$source = source;
        this.$onDeleteProgress = onDeleteProgress;
        this.$onStatusChange = onStatusChange;
        this.$onCancelCurrent = onCancelCurrent;
        this.$onAddToCollections = onAddToCollections;
        this.$changed = i;
        // The second mask is narrowed to a byte, so only its low eight bits survive; 200, for
        // example, is stored as -56.
        this.$changed1 = (byte) changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // OR-ing 1 keeps the saved bits and adds the low force bit, so a saved 6 becomes 7 before
        // updateChangedFlags. $changed1 is passed through unchanged.
        int changed = Updater.updateChangedFlags(this.$changed | 1);
        BookItemKt.ItemMenuRows(this.$scope, this.$status, this.$isFavorite, this.$source, this.$onDeleteProgress, this.$onStatusChange, this.$onCancelCurrent, this.$onAddToCollections, composer, changed, this.$changed1);
        return Unit.INSTANCE;
    }
}
