/*
 * Lays out horizontal rows with optional icon buttons at both ends. HorizontalButton builds a
 * full-width Row: caller content sits between two FilledTonalIconButtons that call the two
 * callbacks directly. DesktopLazyRow builds the same outer Row around a remembered composable
 * lambda that receives the resolved list settings and itemContent. Its button actions are
 * remembered lambdas made from a remembered coroutine scope, the list state and onClick. When
 * OS.Android.isDesktop() is false, empty replace groups take the buttons' place, and both
 * functions register a restart block that repeats the call with their last arguments.
 */
package moe.jalnono.app.widget.desktop;

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec_androidKt;
import androidx.compose.animation.core.DecayAnimationSpecImpl;
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect;
import androidx.compose.foundation.OverscrollKt;
import androidx.compose.foundation.gestures.DefaultFlingBehavior;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement$End$1;
import androidx.compose.foundation.layout.Arrangement$Horizontal;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;

import com.ixtenia.shared.utils.OS;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import moe.jalnono.app.ui.search.SearchPageKt$$ExternalSyntheticLambda37;
import moe.jalnono.app.ui.setting.AppSettingPageKt$$ExternalSyntheticLambda5;
import moe.jalnono.app.ui.video.VideoInfoPageKt$$ExternalSyntheticLambda23;
import moe.jalnono.app.widget.PageTopBarKt$$ExternalSyntheticLambda0;
import moe.jalnono.app.widget.videoplayer.VideoPlayerKt$$ExternalSyntheticLambda0;

/**
 * Holds the two row composables and the four icon lambdas they pass to the end buttons.
 */
public abstract class HorizontalButtonKt {
    /**
     * Icon of HorizontalButton's leading button. scrollStartButtonIcon and scrollEndButtonIcon
     * serve DesktopLazyRow, and endButtonIcon serves HorizontalButton's trailing button.
     */
    public static final ComposableLambdaImpl startButtonIcon;
    public static final ComposableLambdaImpl endButtonIcon;
    public static final ComposableLambdaImpl scrollStartButtonIcon;
    public static final ComposableLambdaImpl scrollEndButtonIcon;

    static {
        // Each icon wraps a PageTopBarKt$$ExternalSyntheticLambda0 built with its own byte
        // argument in a ComposableLambdaImpl that has a fixed key and false as second argument.
        // The static block creates them once, when the class is loaded.
        PageTopBarKt$$ExternalSyntheticLambda0 startIcon = new PageTopBarKt$$ExternalSyntheticLambda0((byte) 25);
        startButtonIcon = new ComposableLambdaImpl(2136271096, false, startIcon);
        PageTopBarKt$$ExternalSyntheticLambda0 endIcon = new PageTopBarKt$$ExternalSyntheticLambda0((byte) 26);
        endButtonIcon = new ComposableLambdaImpl(1452741729, false, endIcon);
        PageTopBarKt$$ExternalSyntheticLambda0 scrollStartIcon = new PageTopBarKt$$ExternalSyntheticLambda0((byte) 27);
        scrollStartButtonIcon = new ComposableLambdaImpl(-1369984869, false, scrollStartIcon);
        PageTopBarKt$$ExternalSyntheticLambda0 scrollEndIcon = new PageTopBarKt$$ExternalSyntheticLambda0((byte) 28);
        scrollEndButtonIcon = new ComposableLambdaImpl(-1014754478, false, scrollEndIcon);
    }

    /**
     * Emits the outer Row, resolves defaulted parameters, remembers state, fling behavior and
     * coroutine scope, and then registers DesktopLazyRowUpdate so the call can be restarted.
     */
    public static final void DesktopLazyRow(Function0 onClick, Modifier modifier, LazyListState state,
            PaddingValues values, Arrangement$Horizontal horizontal, BiasAlignment$Vertical vertical,
            FlingBehavior behavior, boolean userScrollEnabled, AndroidEdgeEffectOverscrollEffect effect,
            Function1 itemContent, Composer composer, int changed, int defaults) {
        // The same start arrangement serves as the default horizontal arrangement of the inner row
        // and as the arrangement of the outer Row.
        Arrangement$End$1 start = OffsetKt.Start_2;
        // getClass makes a null onClick or itemContent throw NullPointerException before any group
        // is started.
        onClick.getClass();
        itemContent.getClass();
        GapComposer gapComposer = (GapComposer) composer;
        // This restart group must be closed by the endRestartGroup call at the end, on both the
        // execute path and the skip path.
        gapComposer.startRestartGroup(-1742573082);
        int dirty;
        // The composer is asked about onClick only when the caller left bits 1 and 2 at zero. For
        // example, with changed = 0 and the same onClick instance, dirty becomes 2, and with a new
        // instance it becomes 4.
        if ((changed & 6) == 0) {
            dirty = (gapComposer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bit 2 of defaults marks the modifier as defaulted. Its dirty bits are then set to 0x30
        // without comparing, and the actual default is filled in later, inside the defaults block.
        int modifierDefault = defaults & 2;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            currentModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            currentModifier = modifier;
            dirty |= gapComposer.changed(modifier) ? 32 : 16;
        } else {
            currentModifier = modifier;
        }
        int dirtyWithState = dirty | 0x80;
        // Bit 8 of defaults marks the padding values as defaulted. In that case 0xc80 is set
        // instead of asking the composer whether values changed.
        int valuesDefault = defaults & 8;
        PaddingValues currentValues;
        if (valuesDefault != 0) {
            dirtyWithState = dirty | 0xc80;
            currentValues = values;
        } else if ((changed & 0xc00) == 0) {
            currentValues = values;
            dirtyWithState |= gapComposer.changed(values) ? 2048 : 1024;
        } else {
            currentValues = values;
        }
        // A fixed mask is ORed in, and state, arrangement, alignment, fling behavior, scroll flag
        // and overscroll effect are never compared through the composer. itemContent alone gets
        // its own changedInstance check on the next line.
        int dirtyAll = dirtyWithState | 0x16596000;
        int contentDirty = gapComposer.changedInstance(itemContent) ? 4 : 2;
        LazyListState currentState;
        Arrangement$Horizontal currentHorizontal;
        BiasAlignment$Vertical currentVertical;
        FlingBehavior currentBehavior;
        AndroidEdgeEffectOverscrollEffect currentEffect;
        // The body runs when the masked flags differ from the fixed pattern or itemContent is a
        // new instance (contentDirty 4). The lowest dirty bit goes along as the second argument.
        if (gapComposer.shouldExecute((0x12492493 & dirtyAll) != 306783378 || (contentDirty & 3) != 2, dirtyAll & 1)) {
            gapComposer.startDefaults();
            NeverEqualPolicy empty = Composer$Companion.Empty;
            int skipDirty;
            // Bit 1 in changed comes from a restart by DesktopLazyRowUpdate. Unless the composer
            // reports its defaults as invalid, the passed values are kept as they are and the
            // defaults group is skipped.
            if ((changed & 1) != 0 && !gapComposer.getDefaultsInvalid()) {
                gapComposer.skipToGroupEnd();
                currentState = state;
                currentHorizontal = horizontal;
                currentVertical = vertical;
                currentBehavior = behavior;
                currentEffect = effect;
                // skipDirty keeps the onClick bits. Later, (skipDirty & 0xe) == 4 holds exactly
                // when onClick was reported as a new instance, and the button lambdas are then
                // rebuilt.
                skipDirty = dirtyAll & 0x8e38fc7f;
            } else {
                if (modifierDefault != 0) {
                    // A defaulted modifier becomes fillMaxWidth(1.0F). A modifier given by the
                    // caller is kept.
                    currentModifier = SizeKt.fillMaxWidth(Modifier$Companion.$$INSTANCE, 1.0F);
                }
                // On this path the list state, vertical alignment, fling behavior, overscroll
                // effect, horizontal arrangement and userScrollEnabled are all replaced by
                // remembered or fixed values, whatever arguments were passed.
                currentState = LazyListStateKt.rememberLazyListState(0, 3, gapComposer);
                if (valuesDefault != 0) {
                    currentValues = new PaddingValuesImpl(0.0F, 0.0F, 0.0F, 0.0F);
                }
                currentVertical = Alignment$Companion.Top;
                DecayAnimationSpecImpl decaySpec = SplineBasedFloatDecayAnimationSpec_androidKt.rememberSplineBasedDecay(gapComposer);
                boolean decayChanged = gapComposer.changed(decaySpec);
                Object rememberedBehavior = gapComposer.rememberedValue();
                // The fling behavior is rebuilt only when the decay spec changed or the slot is
                // still empty. Otherwise the same DefaultFlingBehavior instance is reused across
                // recompositions.
                if (decayChanged || rememberedBehavior == empty) {
                    rememberedBehavior = new DefaultFlingBehavior(decaySpec);
                    gapComposer.updateRememberedValue(rememberedBehavior);
                }
                DefaultFlingBehavior defaultBehavior = (DefaultFlingBehavior) rememberedBehavior;
                currentEffect = OverscrollKt.rememberOverscrollEffect(gapComposer);
                skipDirty = dirtyAll & 0x8e38fc7f;
                currentHorizontal = start;
                currentBehavior = defaultBehavior;
                userScrollEnabled = true;
            }
            gapComposer.endDefaults();
            // The coroutine scope is created only when its slot is empty, so both button lambdas
            // share one scope that lasts as long as this position in the composition.
            Object rememberedScope = gapComposer.rememberedValue();
            if (rememberedScope == empty) {
                rememberedScope = Updater.createCompositionCoroutineScope(gapComposer);
                gapComposer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope scope = (CoroutineScope) rememberedScope;
            // The inner row is a remembered composable lambda with a fixed key. It captures the
            // resolved values together with itemContent and is invoked later between the two
            // button groups.
            ComposableLambdaImpl rowContent = Expect_jvmKt.rememberComposableLambda(-773389028,
                    new AppSettingPageKt$$ExternalSyntheticLambda5(currentState, currentValues, currentHorizontal,
                    currentVertical, currentBehavior, userScrollEnabled, currentEffect, itemContent), gapComposer);
            // The outer Row starts at the left and centers its children vertically. 48 is passed
            // as the flags argument.
            RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(start, Alignment$Companion.CenterVertically, gapComposer, 48);
            int hashCode = Long.hashCode(gapComposer.compositeKeyHashCode);
            PersistentCompositionLocalHashMap currentCompositionLocalScope = gapComposer.currentCompositionLocalScope();
            Modifier materializeModifier = AbsoluteAlignment.materializeModifier(gapComposer, currentModifier);
            ComposeUiNode.Companion_2.getClass();
            // A new LayoutNode is created only while the composer is inserting. Otherwise the
            // existing node is reused, and the setters below then update only the properties that
            // changed.
            gapComposer.startReusableNode();
            if (gapComposer.inserting) {
                gapComposer.createNode(LayoutNode.Constructor);
            } else {
                gapComposer.useNode();
            }
            Updater.set_impl(gapComposer, rowMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
            Updater.set_impl(gapComposer, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
            Updater.set_impl(gapComposer, hashCode, ComposeUiNode$Companion.SetCompositeKeyHash);
            // reconcile_impl runs after the composite key hash is set and before the modifier is
            // set, and that order is kept in both functions.
            Updater.reconcile_impl(gapComposer);
            Updater.set_impl(gapComposer, materializeModifier, ComposeUiNode$Companion.SetModifier);
            OS os = OS.Android;
            // Scroll buttons around the row are only shown on desktop
            if (os.isDesktop()) {
                // The desktop and non-desktop branches use different replace-group keys, so a
                // change in isDesktop() replaces the group and does not try to reuse it.
                gapComposer.startReplaceGroup(1783873566);
                // The click lambda is rebuilt when the scope instance changes, when the list state
                // changes, or when onClick was reported changed, and also when the slot is empty.
                boolean invalid = gapComposer.changedInstance(scope) | gapComposer.changed(currentState) | (skipDirty & 0xe) == 4;
                Object startClick = gapComposer.rememberedValue();
                if (invalid || startClick == empty) {
                    startClick = new SearchPageKt$$ExternalSyntheticLambda37(scope, currentState, onClick);
                    gapComposer.updateRememberedValue(startClick);
                }
                // The button gets the remembered click lambda and scrollStartButtonIcon. Every
                // other parameter is left null or false, and 1572864 is passed as its flags.
                CardKt.FilledTonalIconButton((Function0) startClick, null, false, null, null, scrollStartButtonIcon,
                        gapComposer, 1572864);
                gapComposer.end(false);
            } else {
                gapComposer.startReplaceGroup(1784513592);
                gapComposer.end(false);
            }
            // The same flag value 54 is passed to row content in both functions, together with
            // RowScopeInstance as receiver.
            Integer rowFlags = 54;
            rowContent.invoke(RowScopeInstance.INSTANCE, gapComposer, rowFlags);
            if (os.isDesktop()) {
                gapComposer.startReplaceGroup(1784582877);
                // This has the same invalidation rule as the leading button. Its lambda,
                // VideoInfoPageKt$$ExternalSyntheticLambda23, also gets the byte 4.
                boolean invalid = gapComposer.changedInstance(scope) | gapComposer.changed(currentState) | (skipDirty & 0xe) == 4;
                Object endClick = gapComposer.rememberedValue();
                if (invalid || endClick == empty) {
                    endClick = new VideoInfoPageKt$$ExternalSyntheticLambda23(scope, currentState, onClick, (byte) 4);
                    gapComposer.updateRememberedValue(endClick);
                }
                CardKt.FilledTonalIconButton((Function0) endClick, null, false, null, null, scrollEndButtonIcon,
                        gapComposer, 1572864);
                gapComposer.end(false);
            } else {
                gapComposer.startReplaceGroup(1785223864);
                gapComposer.end(false);
            }
            // end(true) closes the node opened by startReusableNode, so the buttons and the inner
            // row end up as children of the outer Row.
            gapComposer.end(true);
        } else {
            // On the skip path the arguments are kept as passed, so the restart block below
            // captures them unchanged.
            gapComposer.skipToGroupEnd();
            currentHorizontal = horizontal;
            currentVertical = vertical;
            currentEffect = effect;
            currentState = state;
            currentBehavior = behavior;
        }
        RecomposeScopeImpl endRestartGroup = gapComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // The block captures the resolved values together with the original changed and
            // defaults, so a restart repeats the same default handling.
            endRestartGroup.block = new DesktopLazyRowUpdate(onClick, currentModifier, currentState, currentValues,
                    currentHorizontal, currentVertical, currentBehavior, userScrollEnabled, currentEffect, itemContent,
                    changed, defaults);
        }
    }

    /**
     * Lays out a full-width Row that puts content between a leading button calling onStartClick
     * and a trailing button calling onEndClick, and then registers a restart block.
     */
    public static final void HorizontalButton(Function0 onStartClick, Function0 onEndClick, Modifier modifier,
            ComposableLambdaImpl content, Composer composer, int changed) {
        onStartClick.getClass();
        onEndClick.getClass();
        GapComposer gapComposer = (GapComposer) composer;
        gapComposer.startRestartGroup(212442957);
        // For each callback the composer is asked whether it is a new instance, and 0x180 is ORed
        // in without checking the modifier. Both callbacks new with changed = 0 gives 4 | 32 |
        // 0x180 = 0x1a4.
        int dirty = changed | (gapComposer.changedInstance(onStartClick) ? 4 : 2) | (gapComposer.changedInstance(onEndClick) ? 32 : 16)
                | 0x180;
        Modifier currentModifier;
        // With changed = 0 and both callbacks unchanged, dirty is 0x192 and the masked value is
        // 0x92 (146), which is not 1170, so the body runs. The body can be skipped only when the
        // caller's changed supplies bit 0x400.
        if (gapComposer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            // The row is always fillMaxWidth(1.0F), and the row's children are vertically
            // centered.
            currentModifier = SizeKt.fillMaxWidth(Modifier$Companion.$$INSTANCE, 1.0F);
            BiasAlignment$Vertical centerVertically = Alignment$Companion.CenterVertically;
            RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, centerVertically, gapComposer, 48);
            int hashCode = Long.hashCode(gapComposer.compositeKeyHashCode);
            PersistentCompositionLocalHashMap currentCompositionLocalScope = gapComposer.currentCompositionLocalScope();
            Modifier materializeModifier = AbsoluteAlignment.materializeModifier(gapComposer, currentModifier);
            ComposeUiNode.Companion_2.getClass();
            gapComposer.startReusableNode();
            if (gapComposer.inserting) {
                gapComposer.createNode(LayoutNode.Constructor);
            } else {
                gapComposer.useNode();
            }
            Updater.set_impl(gapComposer, rowMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
            Updater.set_impl(gapComposer, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
            Updater.set_impl(gapComposer, hashCode, ComposeUiNode$Companion.SetCompositeKeyHash);
            Updater.reconcile_impl(gapComposer);
            Updater.set_impl(gapComposer, materializeModifier, ComposeUiNode$Companion.SetModifier);
            OS os = OS.Android;
            if (os.isDesktop()) {
                gapComposer.startReplaceGroup(-169571503);
                // dirty & 0xe passes onStartClick's change bits in the position that the button's
                // first parameter uses. 0x180000 is ORed in as a fixed part.
                CardKt.FilledTonalIconButton(onStartClick, null, false, null, null, startButtonIcon, gapComposer,
                        dirty & 0xe | 0x180000);
                gapComposer.end(false);
            } else {
                gapComposer.startReplaceGroup(-169410055);
                gapComposer.end(false);
            }
            Integer rowFlags = 54;
            content.invoke(RowScopeInstance.INSTANCE, gapComposer, rowFlags);
            if (os.isDesktop()) {
                gapComposer.startReplaceGroup(-169356177);
                // Shifting right by 3 moves onEndClick's bits into that same position. For
                // example, 32 (new instance) becomes 4.
                CardKt.FilledTonalIconButton(onEndClick, null, false, null, null, endButtonIcon, gapComposer,
                        dirty >> 3 & 0xe | 0x180000);
                gapComposer.end(false);
            } else {
                gapComposer.startReplaceGroup(-169192807);
                gapComposer.end(false);
            }
            // end(true) closes the Row node, so both buttons and content are its children.
            gapComposer.end(true);
        } else {
            gapComposer.skipToGroupEnd();
            currentModifier = modifier;
        }
        RecomposeScopeImpl endRestartGroup = gapComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // On restart, VideoPlayerKt$$ExternalSyntheticLambda0 with byte 1 receives the two
            // callbacks, the modifier, the content and the original changed flags.
            endRestartGroup.block = new VideoPlayerKt$$ExternalSyntheticLambda0(onStartClick, onEndClick, currentModifier,
                    content, changed, (byte) 1);
        }
    }
}
