/*
 * Turns a click on a menu row into one of the captured callbacks, chosen by the action in the
 * MenuRowSpec. Status changes go through onStatusChange, given a FavoriteStatus or null. Progress
 * deletion, cancellation and adding to collections each have their own Function0.
 */
package moe.jalnono.app.ui.items;

import coil3.decode.DecodeUtils$$ExternalSyntheticBUOutline0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import moe.jalnono.app.favorite.FavoriteStatus;

public final class ItemMenuRowClickAction implements Function0 {
    public final Function1 $onStatusChange;
    public final Function0 $onAddToCollections;
    public final Function0 $onCancelCurrent;
    public final Function0 $onDeleteProgress;
    public final MenuRowSpec $spec;
    public final ItemMenuSource $source;

    public final boolean $isFavorite;

    public ItemMenuRowClickAction(MenuRowSpec spec, Function0 onDeleteProgress, Function1 onStatusChange, boolean isFavorite, ItemMenuSource source, Function0 onCancelCurrent, Function0 onAddToCollections) {
        this.$spec = spec;
        this.$onDeleteProgress = onDeleteProgress;
        this.$onStatusChange = onStatusChange;
        this.$isFavorite = isFavorite;
        this.$source = source;
        this.$onCancelCurrent = onCancelCurrent;
        this.$onAddToCollections = onAddToCollections;
    }

    @Override
    public final Object invoke() {
        ItemMenuSource customSource = ItemMenuSource.CUSTOM;
        MenuAction action = this.$spec.action;
        // Ordinals follow MenuAction's declaration order.
        switch (action.ordinal()) {
            case 0:
                this.$onDeleteProgress.invoke();
                return Unit.INSTANCE;
            case 1:
                this.$onStatusChange.invoke(FavoriteStatus.DROPPED);
                return Unit.INSTANCE;
            case 2:
                // For ENTER_FAVORITES, an item already marked favourite moves to WATCHING; any
                // other item goes to WANT.
                this.$onStatusChange.invoke(this.$isFavorite ? FavoriteStatus.WATCHING : FavoriteStatus.WANT);
                return Unit.INSTANCE;
            case 3:
                // For CANCEL_CURRENT, the CUSTOM source runs onCancelCurrent. Every other source,
                // for example HISTORY, passes null to onStatusChange.
                if (this.$source == customSource) {
                    this.$onCancelCurrent.invoke();
                } else {
                    this.$onStatusChange.invoke((Object) null);
                }
                return Unit.INSTANCE;
            case 4:
                this.$onAddToCollections.invoke();
                return Unit.INSTANCE;
            // This branch is reached only by an ordinal above 4, which none of MenuAction's five
            // constants has. It returns null instead of Unit.
            default:
                DecodeUtils$$ExternalSyntheticBUOutline0.m();
                return null;
        }
    }
}
