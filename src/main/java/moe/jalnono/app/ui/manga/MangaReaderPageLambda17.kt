/*
 * Holds the captured arguments of six composable bodies and runs one of them when invoked with a
 * composer and a changed-flags value. Each constructor fixes classId and stores its arguments in
 * the same generic slots (colors, detail, content), so what a slot holds depends on which
 * constructor ran, and invoke casts the slots back branch by branch. Branches 1, 2, 4 and the
 * default branch test the incoming flags and skip their group when nothing changed. Branches 0 and
 * 3 skip no check and pass a recomputed flags value on to the composable they call. The bodies
 * cover animated label and icon colors for navigation items, a styled label, a
 * HorizontalPagerContent call and a text field container background.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.animation.SingleValueAnimationKt
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ContentColorKt
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationItemColors
import androidx.compose.material3.NavigationRailItemColors
import androidx.compose.material3.RippleKt
import androidx.compose.material3.RippleThemeConfiguration
import androidx.compose.material3.`ScrimKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.`SearchBarDefaults$InputField$8$1`
import androidx.compose.material3.`SearchBarKt$sam$androidx_compose_ui_graphics_ColorProducer$0`
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TypographyKt
import androidx.compose.material3.internal.ShapeUtilKt
import androidx.compose.material3.tokens.ListTokens
import androidx.compose.material3.tokens.MotionSchemeKeyTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.StaticProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle
import kotlin.Unit

/**
 * Several composable lambdas merged into one class; [classId] selects the one that runs.
 */
class MangaReaderPageLambda17 : (Any?, Any?) -> Any? {
    /**
     * Set by the constructor: values 0 to 4 pick the matching branch of invoke, and 5, set by the
     * TextFieldColors constructor, falls through to the default branch.
     */
    val classId: Byte
    /**
     * Holds the item colors for branches 1, 2 and 4 and for the default branch, but the TextStyle
     * in branch 3 and an untyped value in branch 0.
     */
    val colors: Any?
    val selected: Boolean
    /**
     * In branches 1 and 4, false selects the disabled color whatever selected is; in the default
     * branch it chooses between the two replaceable groups.
     */
    val enabled: Boolean
    /**
     * Holds the animation spec in branches 1 and 4, the label content in branch 2, the
     * NavigationItemColors in branch 3, the Shape in the default branch and the first callback in
     * branch 0.
     */
    val detail: Any?
    val content: Any?

    constructor(
        colors: NavigationBarItemColors,
        selected: Boolean,
        enabled: Boolean,
        spec: FiniteAnimationSpec<Color>,
        content: (Composer, Int) -> Unit,
    ) {
        // Navigation bar label: colors, the spec and the label lambda land in colors, detail and
        // content for branch 1.
        this.classId = 1
        this.colors = colors
        this.selected = selected
        this.enabled = enabled
        this.detail = spec
        this.content = content
    }

    /**
     * Navigation rail icon: the spec goes to detail and the icon content to content, which branch
     * 4 reads back with those casts.
     */
    constructor(
        colors: NavigationRailItemColors,
        selected: Boolean,
        enabled: Boolean,
        spec: FiniteAnimationSpec<Color>,
        flag: Boolean,
        content: ComposableLambdaImpl,
    ) {
        this.classId = 4
        this.colors = colors
        this.selected = selected
        this.enabled = enabled
        this.detail = spec
        this.content = content
    }

    /**
     * Text field container: the shape goes to detail and the state to content; the default branch
     * later reads that state as a Boolean.
     */
    constructor(
        colors: TextFieldColors,
        selected: Boolean,
        shape: Shape,
        enabled: Boolean,
        interactionSource: MutableInteractionSourceImpl,
        state: MutableState<*>,
    ) {
        this.classId = 5
        this.colors = colors
        this.selected = selected
        this.detail = shape
        this.enabled = enabled
        this.content = state
    }

    /**
     * Stores the label content in detail and the TextStyle state in content, the opposite slot
     * order from the next constructor.
     */
    constructor(
        selected: Boolean,
        colors: NavigationItemColors,
        enabled: Boolean,
        content: ComposableLambdaImpl,
        state: State<*>,
    ) {
        this.classId = 2
        this.selected = selected
        this.colors = colors
        this.enabled = enabled
        this.detail = content
        this.content = state
    }

    /**
     * Puts the TextStyle into colors and the NavigationItemColors into detail, so branch 3 casts
     * these two slots in that swapped order.
     */
    constructor(
        selected: Boolean,
        style: TextStyle,
        colors: NavigationItemColors,
        enabled: Boolean,
        content: ComposableLambdaImpl,
        changed: Int,
    ) {
        this.classId = 3
        this.selected = selected
        this.colors = style
        this.detail = colors
        this.enabled = enabled
        this.content = content
    }

    /**
     * Stores the two callbacks in detail and content for branch 0, and keeps data untyped in
     * colors.
     */
    constructor(
        selected: Boolean,
        data: Any?,
        enabled: Boolean,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
        changed: Int,
    ) {
        this.classId = 0
        this.selected = selected
        this.colors = data
        this.enabled = enabled
        this.detail = firstCallback
        this.content = secondCallback
    }

    /**
     * Each branch casts the slots to the types its constructor took, so a slot filled by a
     * different constructor would fail with ClassCastException. changedArg is cast to Int only in
     * the branches that check for skipping.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Base modifier shared by the Box node in branch 4 and the drawing modifier in the default
        // branch.
        val companion = Modifier.Companion
        when (classId.toInt()) {
            0 -> {
                val firstCallback = detail as (Any?) -> Unit
                val secondCallback = content as (Any?) -> Unit
                val composer = composerArg as Composer
                // Sends the force bit (1) through updateChangedFlags in place of the incoming
                // flags, so the called composable gets a fixed flags value.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                HorizontalPagerContent(selected, colors, enabled, firstCallback, secondCallback, composer, updateChangedFlags)
            }
            1 -> {
                val barColors = colors as NavigationBarItemColors
                val spec = detail as FiniteAnimationSpec<Color>
                val labelContent = content as (Composer, Int) -> Unit
                val changed = changedArg as Int
                // Low two bits equal to 2 mean the parameters are unchanged; for example changed =
                // 2 gives shouldRun false and force 0, so shouldExecute can skip and the else
                // branch jumps to the group end.
                val shouldRun = (changed and 3) != 2
                val force = changed and 1
                val composer = composerArg as GapComposer
                if (composer.shouldExecute(shouldRun, force)) {
                    // Reads the label font token from the typography; it is provided together with
                    // the animated color as content color and text style for labelContent.
                    val value: TextStyle = TypographyKt.getValue(ListTokens.`LabelTextFont$2`, composer)
                    // Picks the target color with disabled taking priority, e.g. enabled=false and
                    // selected=true gives disabledTextColor, then animates changes with spec.
                    ShapeUtilKt.ProvideContentColorTextStyle_3J_VO9M(
                        (SingleValueAnimationKt.animateColorAsState_euL9pac(
                            if (!enabled) barColors.disabledTextColor
                            else if (selected) barColors.selectedTextColor
                            else barColors.unselectedTextColor,
                            spec, composer, 0,
                        ).value as Color).value,
                        value, labelContent, composer, 0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val itemColors = colors as NavigationItemColors
                val labelContent = detail as ComposableLambdaImpl
                // The TextStyle is read from this state during composition, so a change to the
                // state recomposes this label.
                val styleState = content as State<*>
                val changed = changedArg as Int
                val shouldRun = (changed and 3) != 2
                val force = changed and 1
                val composer = composerArg as GapComposer
                if (composer.shouldExecute(shouldRun, force)) {
                    val value = styleState.value as TextStyle
                    CardKt.StyledLabel(selected, value, itemColors, enabled, labelContent, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same StyledLabel call as branch 2, but with a fixed TextStyle, no skip check and the
            // recomputed force flags.
            3 -> {
                val style = colors as TextStyle
                val itemColors = detail as NavigationItemColors
                val labelContent = content as ComposableLambdaImpl
                val composer = composerArg as Composer
                val updateChangedFlags = Updater.updateChangedFlags(1)
                CardKt.StyledLabel(selected, style, itemColors, enabled, labelContent, composer, updateChangedFlags)
            }
            4 -> {
                val railColors = colors as NavigationRailItemColors
                val spec = detail as FiniteAnimationSpec<Color>
                val iconContent = content as ComposableLambdaImpl
                val changed = changedArg as Int
                val shouldRun = (changed and 3) != 2
                val force = changed and 1
                val composer = composerArg as GapComposer
                if (composer.shouldExecute(shouldRun, force)) {
                    // Icon color uses the same priority as branch 1: disabled first, then
                    // selected, then unselected, animated with spec.
                    val iconColor = SingleValueAnimationKt.animateColorAsState_euL9pac(
                        if (!enabled) railColors.disabledIconColor
                        else if (selected) railColors.selectedIconColor
                        else railColors.unselectedIconColor,
                        spec, composer, 0,
                    )
                    composer.startReplaceGroup(453016797)
                    composer.end(false)
                    // An inline Box layout node follows: a TopStart measure policy without
                    // min-constraint propagation, then the policy, composition locals, key hash
                    // and modifier are written to the node in that order.
                    val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val modifier: Modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    // Creates a new LayoutNode on first composition and reuses the existing node
                    // on recomposition.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                    val local: StaticProvidableCompositionLocal<Color> = ContentColorKt.LocalContentColor
                    val value = iconColor.value as Color
                    val colorValue = value.value
                    // The animated icon color becomes LocalContentColor for the icon content
                    // placed inside the Box.
                    Updater.CompositionLocalProvider(local.`defaultProvidedValue$runtime`(value), iconContent, composer, 8)
                    // Closes the node group opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Text field container: the color animates with the FastEffects motion spec and is
                // drawn through a drawWithCache modifier built from shape and a color producer.
                val fieldColors = colors as TextFieldColors
                val shape = detail as Shape
                val focusedState = content as State<*>
                val changed = changedArg as Int
                val shouldRun = (changed and 3) != 2
                val force = changed and 1
                val composer = composerArg as GapComposer
                if (composer.shouldExecute(shouldRun, force)) {
                    // The first argument is selected and the second is the Boolean held in the
                    // stored state.
                    val containerColor = SingleValueAnimationKt.animateColorAsState_euL9pac(
                        fieldColors.containerColor_XeAY9LY(selected, focusedState.value as Boolean),
                        CardKt.value(MotionSchemeKeyTokens.FastEffects, composer),
                        composer, 0,
                    )
                    // Wraps the animated State's getValue in a getter and adapts it to a
                    // ColorProducer, so the color is read when the producer is called, not here in
                    // composition.
                    val colorGetter = `SearchBarDefaults$InputField$8$1`(
                        containerColor, State::class.java,
                        "value", "getValue()Ljava/lang/Object;", 0, 0.toByte(),
                    )
                    val colorProducer = `SearchBarKt$sam$androidx_compose_ui_graphics_ColorProducer$0`(colorGetter)
                    val modifier: Modifier = ClipKt.drawWithCache(
                        companion,
                        `ScrimKt$$ExternalSyntheticLambda0`(shape, colorProducer, 14.toByte()),
                    )
                    // Each value of enabled opens its own replaceable group under a separate key,
                    // and only the disabled path consumes LocalRippleThemeConfiguration.
                    if (!enabled) {
                        composer.startReplaceGroup(126339696)
                        val focus = (composer.consume(RippleKt.LocalRippleThemeConfiguration) as RippleThemeConfiguration).focus
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-378435483)
                        composer.end(false)
                    }
                    // Emits a Box with no content that carries the background modifier.
                    BoxKt.Box(modifier.then(companion), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch ends here and returns Unit.
        return Unit
    }
}
