/*
 * Implements no-argument callbacks that cast their five captured values back to real types in the
 * branch chosen by classId, and each branch returns Unit. The branches navigate to a pending key,
 * build and resolve a style node's properties, update a popup, check a password change, set reader
 * page colours with the status bar theme, and open a search from a history entry. The secondary
 * constructors reorder their arguments, so a value's capture slot can differ from its parameter
 * position.
 */
package moe.jalnono.app.ui

import android.os.Trace
import androidx.compose.foundation.style.EmptyStyleProperties
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.style.StyleProperties
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import androidx.navigation3.runtime.NavKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.bean.config.BookReaderConfig
import moe.jalnono.app.db.entity.SearchHistory
import moe.jalnono.app.nav.SearchPageRoute
import moe.jalnono.app.ui.account.AccountVM
import moe.jalnono.app.ui.book.utils.ReadPageColorUtils
import moe.jalnono.app.utils.theme.StatusBarUtils
import moe.jalnono.app.utils.theme.StatusTheme
import moe.jalnono.app.vm.AppVM

// Several lambda bodies share this class; classId selects which one runs.
class SplashPageLambda1(
    val capture0: Any?,
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val capture4: Any?,
    val classId: Byte,
) : () -> Any? {

    /**
     * Feeds the else branch. History goes to capture0, controller to capture1, scope to capture2,
     * sheet state to capture3 and the navigation function to capture4, matching that branch's
     * casts.
     */
    constructor(
        function: Function1<*, *>,
        history: SearchHistory,
        scope: CoroutineScope,
        controller: SoftwareKeyboardController?,
        state: SheetState,
    ) : this(history, controller, scope, state, function, 5)

    /**
     * Stores the second parameter in capture1 and the third in capture2. The MutableState
     * parameter types set this overload apart from the primary constructor.
     */
    constructor(
        capture0: Any?,
        capture2: Any?,
        capture1: MutableState<*>,
        capture3: MutableState<*>,
        capture4: MutableState<*>,
        classId: Byte,
    ) : this(capture0, capture1, capture2, capture3, capture4, classId)

    override fun invoke(): Any? {
        val unit = Unit
        when (classId.toInt()) {
            // Resets the int state to -1 before reading the key. A null key launches nothing;
            // otherwise offerNavKey runs in the captured scope with the callback from capture4.
            0 -> {
                (capture0 as MutableIntState).intValue = -1
                ((capture1 as State<*>).value as NavKey?)
                    ?.run {
                        (capture2 as CoroutineScope).launch {
                            (capture3 as AppVM).offerNavKey(this@run, (capture4 as (Any?) -> Any?))
                        }
                    }
                return unit
            }
            1 -> {
                val outerNode = (capture0 as StyleOuterNode)
                val density = capture1 as Density
                val myOutput = capture2 as StyleProperties
                val otherOutput = capture3 as StyleProperties
                val flags = (capture4 as Ref.IntRef)
                val builder = outerNode.builder
                val style = outerNode.style
                // The finally block ends the trace section even if applyStyle throws, so begin and
                // end stay paired.
                Trace.beginSection("Compose:Styles:build")
                try {
                    builder.node = outerNode
                    builder._density = density.density
                    // Swaps buffers. The previous properties object is cleared from
                    // EmptyStyleProperties and reused as the new target, or a fresh
                    // StyleProperties is made when there is none. The old current object then
                    // becomes previous.
                    val prev = builder.properties
                    builder.properties = builder.previous?.also {
                        EmptyStyleProperties.copyInto(it)
                    } ?: StyleProperties()
                    builder.previous = prev
                    builder.previousFromSpecs = null
                    style.applyStyle(builder)
                    builder.doneBuild()
                } finally {
                    Trace.endSection()
                }
                // Resolution happens after the trace section closes. The node keeps myOutput as
                // resolved and otherOutput as its spare buffer, and the animating flags reach the
                // caller through the IntRef.
                builder.resolveInto(0, myOutput)
                outerNode._resolved = myOutput
                outerNode._bufferOrNull = otherOutput
                flags.element = builder.animatingFlags
                return unit
            }
            2 -> {
                (capture0 as PopupLayout).updateParameters(
                    capture1 as (() -> Unit),
                    capture2 as PopupProperties,
                    capture3 as String,
                    capture4 as LayoutDirection,
                )
                return unit
            }
            3 -> {
                // On a mismatch, a false event is sent saying that the two new passwords differ.
                // Otherwise capture2 gets the capture4 text first and the matching new password
                // second.
                val readText1 = (capture1 as State<*>).value as String
                val readText2 = (capture3 as State<*>).value as String
                val ctx = capture0 as AccountVM
                if (readText1 != readText2) {
                    ctx.sendUiEvent(false, "两次输入的新密码不一致")
                } else {
                    (capture2 as ((String, String) -> Any?)).invoke(
                        (capture4 as State<*>).value as String,
                        readText1,
                    )
                }
                return unit
            }
            4 -> {
                (capture0 as ReadPageColorUtils).run {
                    // Night mode sets a Light status theme and uses nightColorName; day mode sets
                    // Dark and uses lightColorName. Both store getPageColor's result in capture4.
                    val nightMode =
                        (capture1 as State<*>).value as Boolean
                    val style = (capture2 as String)
                    ((capture3 as State<*>).value as BookReaderConfig).also {
                        if (nightMode) {
                            StatusBarUtils.run {
                                curStatusTheme = StatusTheme.Light(style)
                            }
                            (capture4 as MutableState<Any?>).value =
                                getPageColor(it.nightColorName, nightMode, it.greenEyesMode)
                        } else {
                            StatusBarUtils.run {
                                curStatusTheme = StatusTheme.Dark(style)
                            }
                            (capture4 as MutableState<Any?>).value =
                                getPageColor(it.lightColorName, nightMode, it.greenEyesMode)
                        }
                    }
                }
                return unit
            }
            else -> {
                ((capture4 as ((Any?) -> Any?)))(
                    SearchPageRoute(
                        (capture0 as SearchHistory).keyword,
                    ),
                )
                // Navigation is requested before hiding. Hiding runs in a coroutine because
                // SheetState.hide suspends, and a null controller is skipped.
                val controller = capture1 as SoftwareKeyboardController?
                val sheetState = capture3 as SheetState
                (capture2 as CoroutineScope).launch {
                    controller?.hide()
                    sheetState.hide()
                }
                return unit
            }
        }
    }
}
