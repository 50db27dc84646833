/*
 * Keeps every argument of one DesktopLazyRow call so the composition can run that call again by
 * itself. HorizontalButtonKt.DesktopLazyRow stores a new instance as its restart block after
 * endRestartGroup. invoke then replays the same arguments with the Composer it is given and
 * returns Unit.
 */
package moe.jalnono.app.widget.desktop;

import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement$Horizontal;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DesktopLazyRowUpdate implements Function2 {
    public final Function0 onClick;

    public final Modifier modifier;

    public final LazyListState state;

    public final PaddingValues values;

    public final Arrangement$Horizontal horizontal;

    public final BiasAlignment$Vertical vertical;

    public final FlingBehavior behavior;

    public final boolean userScrollEnabled;

    public final AndroidEdgeEffectOverscrollEffect effect;

    public final Function1 itemContent;

    /**
     * Change flags of the call being replayed. The int given to the constructor is narrowed to
     * short, so only its low 16 bits are kept.
     */
    public final short changedFlags;

    /**
     * Bits marking which parameters took defaults in the call being replayed, narrowed to 16 bits
     * like changedFlags.
     */
    public final short defaultFlags;

    public DesktopLazyRowUpdate(Function0 onClick, Modifier modifier, LazyListState lazyListState,
                                PaddingValues paddingValues, Arrangement$Horizontal arrangementHorizontal,
                                BiasAlignment$Vertical alignmentVertical, FlingBehavior flingBehavior,
                                boolean userScrollEnabled, AndroidEdgeEffectOverscrollEffect overscrollEffect,
                                Function1 itemContent, int changed, int defaults) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.state = lazyListState;
        this.values = paddingValues;
        this.horizontal = arrangementHorizontal;
        this.vertical = alignmentVertical;
        this.behavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.effect = overscrollEffect;
        this.itemContent = itemContent;
        // Narrowing keeps the low 16 bits only, so an int such as 0x10001 is stored as 1.
        this.changedFlags = (short) changed;
        this.defaultFlags = (short) defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // Bit 1 is set before updateChangedFlags. When the composer does not report its defaults
        // as invalid, DesktopLazyRow reads that bit and reuses the stored arguments instead of
        // working out its defaults again.
        int updateChangedFlags = Updater.updateChangedFlags(this.changedFlags | 1);
        // defaultFlags goes through unchanged, so parameters that were defaulted in the first call
        // still count as defaulted when it runs again.
        HorizontalButtonKt.DesktopLazyRow(this.onClick, this.modifier, this.state, this.values, this.horizontal, this.vertical, this.behavior, this.userScrollEnabled, this.effect, this.itemContent, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
