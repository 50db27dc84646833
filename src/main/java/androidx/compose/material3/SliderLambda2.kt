/*
 * Packages the arguments of one composable call so it can be replayed later as a two-argument
 * function that receives the Composer. Each public constructor fixes classId and stores its
 * arguments in the seven slots. invoke casts the slots back and calls the target for that classId:
 * SliderImpl, ContextMenuItem, CheckboxImpl, IconButtonImpl, TooltipPopup or
 * EditGlobalProxyDialog. Slot positions carry no fixed meaning: each constructor orders its
 * arguments to match the casts in its own branch, so a constructor and its branch must be changed
 * together. Every branch passes the stored changed flags, with the lowest bit set, through
 * updateChangedFlags.
 */
package androidx.compose.material3

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.material3.internal.ShapeUtilKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.window.PopupPositionProvider
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.ui.setting.AboutPageKt

/**
 * In every constructor, slot2 carries the Boolean argument and slot6 the changed flags. The other
 * slots hold whatever the selected branch casts them to.
 */
class SliderLambda2 private constructor(
    val classId: Byte,
    val slot0: Any?,
    val slot1: Any?,
    val slot2: Boolean,
    val slot3: Any?,
    val slot4: Any?,
    val slot5: Any?,
    val slot6: Int
) : (Any?, Any?) -> Any? {
    /**
     * Tooltip popup variant (classId 4). scope goes to slot3, content to slot4 and popupState to
     * slot5, matching the casts in branch 4.
     */
    constructor(
        provider: PopupPositionProvider,
        tooltipState: TooltipStateImpl,
        scope: CoroutineScope,
        enabled: Boolean,
        popupState: MutableState<*>,
        content: ComposableLambdaImpl,
        changed: Int
    ): this(
        classId = 4,
        slot0 = provider,
        slot1 = tooltipState,
        slot2 = enabled,
        slot3 = scope,
        slot4 = content,
        slot5 = popupState,
        slot6 = changed
    ) {
    }

    /**
     * The only constructor that takes classId from the caller; branches 0 (SliderImpl) and 3
     * (IconButtonImpl) get their instances from it. extra lands in slot4 and content in slot5. Any
     * classId other than 0–4 reaches the else branch and is replayed as EditGlobalProxyDialog.
     */
    constructor(
        modifier: Modifier,
        target: Any?,
        enabled: Boolean,
        style: Any?,
        extra: Any?,
        content: Function<*>,
        changed: Int,
        classId: Byte
    ): this(
        classId = classId,
        slot0 = modifier,
        slot1 = target,
        slot2 = enabled,
        slot3 = style,
        slot4 = extra,
        slot5 = content,
        slot6 = changed
    ) {
    }

    /**
     * Context menu item variant (classId 1). modifier is moved to slot0 and label to slot1, so
     * branch 1 reads the label from slot1.
     */
    constructor(
        label: String,
        enabled: Boolean,
        colors: ContextMenuColors,
        modifier: Modifier,
        leadingIcon: Function3<*, *, *, *>,
        onClick: Function0<*>,
        changed: Int
    ) : this(
        classId = 1,
        slot0 = modifier,
        slot1 = label,
        slot2 = enabled,
        slot3 = colors,
        slot4 = onClick,
        slot5 = leadingIcon,
        slot6 = changed
    ) {
    }

    /**
     * Checkbox variant (classId 2). The flag z goes to slot2, and the two strokes go to slot4 and
     * slot5 in the order CheckboxImpl receives them.
     */
    constructor(
        z: Boolean,
        state: ToggleableState,
        modifier: Modifier,
        colors: CheckboxColors,
        stroke: Stroke,
        stroke1: Stroke,
        i: Int
    ) : this(
        classId = 2,
        slot0 = modifier,
        slot1 = state,
        slot2 = z,
        slot3 = colors,
        slot4 = stroke,
        slot5 = stroke1,
        slot6 = i
    ) {
    }

    /**
     * Proxy dialog variant (classId 5). type, host and port are kept in slot0, slot1 and slot3,
     * and expanded is kept in slot2.
     */
    constructor(
        expanded: Boolean,
        type: String,
        host: String,
        port: String,
        onConfirm: Function1<*, *>,
        onDismissRequest: Function0<*>,
        changed: Int
    ) : this(
        classId = 5,
        slot0 = type,
        slot1 = host,
        slot2 = expanded,
        slot3 = port,
        slot4 = onConfirm,
        slot5 = onDismissRequest,
        slot6 = changed
    ) {
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The locals are named for branch 0, but every branch reuses them. For example, slot0 is a
        // Modifier in branches 0–3, a PopupPositionProvider in branch 4 and a String in the else
        // branch.
        val value = slot3
        val state = slot1
        val thumb = slot0
        val i = slot6
        // Only p1 is used, as the Composer; no branch reads p2.
        when(classId.toInt()) {
            0 -> {
                // Branch 0 expects slot3 to hold a MutableInteractionSourceImpl, slot4 a
                // ComposableLambdaImpl and slot5 a Function3; otherwise these casts throw
                // ClassCastException.
                SliderKt.SliderImpl(
                    thumb as Modifier,
                    state as SliderState,
                    slot2,
                    value as MutableInteractionSourceImpl,
                    slot4 as ComposableLambdaImpl,
                    slot5 as Function3<*, *, *, *>,
                    p1 as Composer,
                    Updater.updateChangedFlags(i or 1)
                )
            }

            1 -> {
                ContextMenuUiKt.ContextMenuItem(
                    state as String,
                    slot2,
                    value as ContextMenuColors,
                    thumb as Modifier,
                    slot5 as Function3<*, *, *, *>,
                    slot4 as Function0<*>,
                    p1 as Composer,
                    Updater.updateChangedFlags(i or 1)
                )
            }

            2 -> {
                CardKt.CheckboxImpl(
                    slot2,
                    state as ToggleableState,
                    thumb as Modifier,
                    value as CheckboxColors,
                    slot4 as Stroke,
                    slot5 as Stroke,
                    p1 as Composer,
                    Updater.updateChangedFlags(i or 1)
                )
            }

            3 -> {
                // In branch 3, slot1 holds a Function0, slot3 a Shape, slot4 an IconButtonColors
                // and slot5 a Function2.
                CardKt.IconButtonImpl(
                    thumb as Modifier,
                    state as Function0<*>,
                    slot2,
                    value as Shape,
                    slot4 as IconButtonColors,
                    slot5 as Function2<*, *, *>,
                    p1 as Composer,
                    Updater.updateChangedFlags(i or 1)
                )
            }

            4 -> {
                // In this call the CoroutineScope from slot3 precedes the Boolean, and the
                // MutableState in slot5 comes before the lambda in slot4.
                ShapeUtilKt.TooltipPopup(
                    thumb as PopupPositionProvider,
                    state as TooltipStateImpl,
                    value as CoroutineScope,
                    slot2,
                    slot5 as MutableState<*>,
                    slot4 as ComposableLambdaImpl,
                    p1 as Composer,
                    Updater.updateChangedFlags(i or 1)
                )
            }

            else -> {
                // The Boolean is passed first here, ahead of the three Strings read from slot0,
                // slot1 and slot3.
                AboutPageKt.EditGlobalProxyDialog(
                    slot2,
                    thumb as String,
                    state as String,
                    value as String,
                    slot4 as Function1<*, *>,
                    slot5 as Function0<*>,
                    p1 as Composer,
                    Updater.updateChangedFlags(i or 1)
                )
            }
        }
        // The called composable's result is not passed on; Unit is returned for every classId.
        return Unit
    }
}
