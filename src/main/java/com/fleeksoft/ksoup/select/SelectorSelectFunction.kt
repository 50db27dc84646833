/*
 * Runs one of many unrelated one-argument actions, chosen by the classId byte fixed at
 * construction, against the receiver bound into this function reference. Each branch casts
 * boundReceiver and p1 to the types it expects, so a classId paired with the wrong receiver or
 * argument fails with a ClassCastException at call time. The actions include adding to a set,
 * focus and key handling for clickable and text-field nodes, opening a text context menu, building
 * an OkHttp client, closing a byte channel, notifying a job node and formatting date-time fields.
 * Any id not listed, including negative bytes, falls to the last branch.
 */
package com.fleeksoft.ksoup.select

import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuComponent
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuGestureNode
import androidx.compose.foundation.text.contextmenu.provider.LocalTextContextMenuDropdownProvider
import androidx.compose.foundation.text.isTypedEvent
import androidx.compose.foundation.text.platformDefaultKeyMapping
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.material3.AppBarKtExternalSyntheticLambda9
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.text.input.CommitTextCommand
import com.fleeksoft.ksoup.nodes.Element
import com.fleeksoft.ksoup.parser.TokenQueue
import com.materialkolor.dynamiccolor.ColorSpec2021
import com.materialkolor.scheme.DynamicScheme
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.utils.io.ByteWriteChannel
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.launch
import kotlinx.datetime.internal.format.NamedUnsignedIntFieldFormatDirective
import kotlinx.datetime.internal.format.PropertyAccessor
import okhttp3.Dispatcher

// Bound function reference; classId selects which target it stands for.
class SelectorSelectFunction(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val classId: Byte
) : (Any?) -> Any?, FunctionReferenceImpl(arity, receiver, owner, name, signature, flags) {

    /**
     * The result type depends on the branch: a Boolean for the set, key and character branches,
     * Unit for the side-effect branches, a built client, a coroutine result, or a looked-up value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (classId) {
        // HashSet.add returns true only for a new element, so adding a duplicate leaves the set
        // unchanged and yields false.
        0.toByte() -> (boundReceiver as HashSet<Element>).add(p1 as Element)
        // Focus-change branch: p1 is the new focus state.
        1.toByte() -> {
            val isFocused = p1 as Boolean
            val node = boundReceiver as AbstractClickableNode
            val currentKeyPressInteractions = node.currentKeyPressInteractions
            // Gaining focus only makes sure indication and interaction source exist, and no press
            // is cancelled.
            if (isFocused) {
                node.initializeIndicationAndInteractionSourceIfNeeded()
            } else {
                // Losing focus cancels every press that is still in progress
                if (node.interactionSource != null) {
                    // Each Cancel is emitted in its own launched coroutine, so the emits run later
                    // while the map is cleared right away below; each press value is captured
                    // before the clear.
                    currentKeyPressInteractions.forEachValue { press ->
                        node.coroutineScope.launch {
                            node.interactionSource?.emit(PressInteraction.Cancel(press))
                        }
                    }
                    val indirectPointerPressInteraction = node.indirectPointerPressInteraction
                    if (indirectPointerPressInteraction != null) {
                        node.coroutineScope.launch {
                            node.interactionSource?.emit(PressInteraction.Cancel(indirectPointerPressInteraction))
                        }
                    }
                }
                // The bookkeeping is reset even when there is no interaction source, so no press
                // recorded before a focus loss is kept after it.
                currentKeyPressInteractions.clear()
                node.indirectPointerPressInteraction = null
                node.onCancelKeyInput()
            }
            Unit
        }

        // Key branch for a text field: returns true when the event is consumed.
        2.toByte() -> {
            val keyEvent = p1 as KeyEvent
            val input = boundReceiver as TextFieldKeyInput
            val preparedSelectionState = input.preparedSelectionState
            val editable = input.editable
            // Only typed events go through the key combiner; a null result means there is no
            // character to commit and the event is treated as a command key instead.
            val typedCodePoint = if (keyEvent.isTypedEvent) input.keyCombiner.consume(keyEvent) else null
            val command = if (typedCodePoint != null) {
                // A code point outside the basic plane becomes a two-char surrogate pair; new
                // cursor position 1 puts the cursor just after the inserted text.
                CommitTextCommand(StringBuilder().appendCodePoint(typedCodePoint).toString(), 1)
            } else {
                null
            }
            if (command != null) {
                if (editable) {
                    input.apply(listOf(command))
                    // Clearing the cached x makes the next vertical cursor move measure from the
                    // new position.
                    preparedSelectionState.cachedX = null
                    true
                } else {
                    // A typed character on a read-only field is reported as not consumed.
                    false
                }
            } else if (keyEvent.type == KeyEventType.KeyDown) {
                val keyCommand = platformDefaultKeyMapping.map(keyEvent)
                // Commands that edit text are skipped on a non-editable field, while movement and
                // selection commands still run.
                if (keyCommand != null && (!keyCommand.editsText || editable)) {
                    // consumed starts true and is handed to the action, which may set it to false.
                    val consumed = BooleanRef()
                    consumed.element = true
                    val action = AppBarKtExternalSyntheticLambda9(keyCommand, input, consumed, 9.toByte())
                    val value = input.value
                    val selection = TextFieldPreparedSelection(
                        value,
                        input.offsetMapping,
                        input.state.layoutResult,
                        preparedSelectionState
                    )
                    // The command works on a prepared selection built from the current value, not
                    // on the value itself.
                    action.invoke(selection)
                    // onValueChange fires only when the text or the selection actually changed, so
                    // a command that moves nothing sends no update.
                    if (selection.selection != value.selection || selection.annotatedString != value.annotatedString) {
                        input.onValueChange.invoke(
                            value.copy(annotatedString = selection.annotatedString, selection = selection.selection)
                        )
                    }
                    // Set after every command that runs, changed value or not.
                    input.undoManager.forceNextSnapshot = true
                    consumed.element
                } else {
                    false
                }
            } else {
                // Key-up and other non-down events are never consumed.
                false
            }
        }

        // Opens the text context menu for the offset in p1; nothing happens when the composition
        // provides no dropdown provider.
        3.toByte() -> {
            val offset = p1 as Offset
            val node = boundReceiver as TextContextMenuGestureNode
            val provider = node.currentValueOf(LocalTextContextMenuDropdownProvider)
            if (provider != null) {
                val dataProvider = node.ClickTextContextMenuDataProvider(offset)
                // Showing the menu suspends, so it runs in the node's scope and this branch
                // returns at once.
                node.coroutineScope.launch {
                    provider.showTextContextMenu(dataProvider)
                }
            }
            Unit
        }

        4.toByte() -> {
            (boundReceiver as TextContextMenuBuilderScope).filters.add(
                p1 as (TextContextMenuComponent) -> Boolean
            )
            Unit
        }

        // Ids 5 to 23 return the callee's value unchanged; 6 through 23 all make the same call.
        5.toByte() -> (boundReceiver as TokenQueue.Companion).isIdent(p1 as Char)
        6.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        7.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        8.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        9.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        10.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        11.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        12.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        13.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        14.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        15.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        16.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        17.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        18.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        19.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        20.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        21.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        22.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        23.toByte() -> (boundReceiver as ColorSpec2021).highestSurface(p1 as DynamicScheme)
        // p1 may be null, which leaves every timeout as set by the prototype or the engine config.
        24.toByte() -> {
            val timeoutConfig = p1 as HttpTimeoutConfig?
            val engineConfig = (boundReceiver as OkHttpEngine).config
            // Each client built here gets its own new Dispatcher in place of the prototype's.
            val builder = OkHttpEngine.okHttpClientPrototype.newBuilder()
            builder.dispatcher(Dispatcher())
            // The engine's config block runs after the dispatcher is set, so it can replace it,
            // and before the proxy and timeouts, which override it when present.
            engineConfig.config.invoke(builder)
            val proxy = engineConfig.proxy
            if (proxy != null) {
                builder.proxy(proxy)
            }
            if (timeoutConfig != null) {
                // Long.MAX_VALUE means infinite, which OkHttp expresses as 0
                val connectTimeout = timeoutConfig.connectTimeoutMillis
                if (connectTimeout != null) {
                    builder.connectTimeout(
                        if (connectTimeout == Long.MAX_VALUE) 0L else connectTimeout,
                        TimeUnit.MILLISECONDS
                    )
                }
                val socketTimeout = timeoutConfig.socketTimeoutMillis
                if (socketTimeout != null) {
                    // The one socket timeout sets both read and write timeouts.
                    val millis = if (socketTimeout == Long.MAX_VALUE) 0L else socketTimeout
                    builder.readTimeout(millis, TimeUnit.MILLISECONDS)
                    builder.writeTimeout(millis, TimeUnit.MILLISECONDS)
                }
            }
            builder.build()
        }

        // Starts flushAndClose with the caller's continuation p1; the result is either its value
        // or the suspension marker, and in that case p1 is resumed later.
        25.toByte() -> {
            val channel = boundReceiver as ByteWriteChannel
            val flushAndClose: suspend () -> Unit = { channel.flushAndClose() }
            flushAndClose.startCoroutineUninterceptedOrReturn(p1 as Continuation<Unit>)
        }

        // The cause may be null, and it is passed on to the job node as given.
        26.toByte() -> {
            (boundReceiver as JobNode).invoke(p1 as Throwable?)
            Unit
        }

        // Turns a numeric field of p1 into its name from directive.values.
        27.toByte() -> {
            val directive = boundReceiver as NamedUnsignedIntFieldFormatDirective<Any?>
            val field = directive.field
            val accessor = field.accessor
            // A field that is not set throws instead of being formatted.
            val fieldValue = accessor.property.get(p1)
                ?: throw IllegalStateException("Field ${accessor.name} is not set")
            val intValue = (fieldValue as Number).toInt()
            val values = directive.values
            // minValue is used as a Boolean here: when true the index is shifted down by one, so
            // value 3 reads values[2]. An index outside values yields the descriptive message
            // string as the result instead of throwing.
            values.getOrNull(intValue - (if (field.minValue) 1 else 0))
                ?: "The value $intValue of ${field.name} does not have a corresponding string representation"
        }

        else -> (boundReceiver as PropertyAccessor<Any?, Any?>).property.get(p1)
    }
}
