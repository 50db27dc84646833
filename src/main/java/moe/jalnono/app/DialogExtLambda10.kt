/*
 * A single three-argument function object whose behaviour is fixed by classId at construction and
 * chosen on every call by a when over that byte. Most branches are composable slot bodies for a
 * RowScope, typically button content, that emit one fixed text label or an icon plus a label.
 * Others are layout measure blocks, a divider, a Box with state-held content, a copy of an OpenAPI
 * Responses value, and two Ktor retry predicates. Each branch casts p0, p1 and p2 to the types it
 * expects, so a call with arguments of the wrong kind fails with ClassCastException. The only
 * state is classId, plus the MutableState that branch 3 remembers in the composition.
 */
package moe.jalnono.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuSpec
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`BadgeKt$$ExternalSyntheticLambda2` as BadgeExtLambda2
import androidx.compose.material3.CardKt
import androidx.compose.material3.ChipKt
import androidx.compose.material3.`ChipKt$$ExternalSyntheticLambda3` as ChipExtLambda3
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.internal.`AccessibilityUtilKt$$ExternalSyntheticLambda4` as AccessibilityUtilLambda4
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt
import androidx.compose.ui.unit.TextUnitKt
import com.materialkolor.ktx.ColorKt
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestRetryKt
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.ClientEventsKt
import io.ktor.openapi.Responses
import io.ktor.util.AttributeKey
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlin.math.MathKt

/**
 * classId is compared as an Int inside invoke, so any byte value without its own branch, including
 * negative ones, runs the else branch.
 */
class DialogExtLambda10(val classId: Byte) :
    Function3<Any?, Any?, Any?, Any?> {
    /**
     * The Long argument is ignored and classId is always 3, so an instance built this way always
     * runs the AnimatedVisibilityScope Box branch.
     */
    constructor(l: Long) : this(3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            11 -> {
                p0 as Transition.Segment<*>
                val composer = p1 as Composer
                p2 as Int
                val composer1 = composer as GapComposer
                // The replace group is closed by end(false) before returning, so the read stays
                // inside a balanced group in the composer's slot table.
                composer1.startReplaceGroup(-1885765762)
                // The Transition.Segment is never examined, so every segment, whatever its initial
                // and target states, gets the same default spring.
                val defaultColorSpring: SpringSpec<*> = ColorKt.getDefaultColorSpring()
                composer1.end(false)
                return defaultColorSpring
            }

            7 -> {
                val impl: ComposableLambdaImpl = CardKt.`lambda$1863131183`
                p0 as AnimatedVisibilityScope
                val composer = p1 as Composer
                p2 as Int
                // The prebuilt composable lambda is invoked with changed flags of 0. It therefore
                // receives no stability hints from this caller and decides for itself whether to
                // skip.
                impl.invoke(composer, 0)
                return Unit
            }

            22 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                // The RowScope receiver is the only parameter, so only bits 0x11 are inspected.
                // For example, changed=16 gives 16 and low bit 0, so shouldExecute may return
                // false and the previous output is kept. Changed=17 gives 17, which is not 16, so
                // the label is emitted.
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk("保留本地数据并退出", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    // Skipping must still advance the composer past this group, otherwise the slot
                    // table would fall out of step with what follows.
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                val scope = p0 as MeasureScope
                val measurable = p1 as Measurable
                val constraints = p2 as Constraints
                // 10 dp converted to whole pixels for the current density, so at density 2.0
                // padding is 20 px.
                val padding = scope.roundToPx_0680j_4(10.0f)
                // offset adds padding*2 to the vertical min and max, leaving width untouched. With
                // a max height of 100 px and padding 20, the child may be measured up to 140 px
                // tall.
                val placeable: Placeable = measurable.measure_BRTryo0(ConstraintsKt.offset_NN6Ew_U(0, padding * 2, constraints.value))
                // Continuing the example, a child that takes 140 px is reported as 100 px. The
                // extra 2*padding is not counted in this layout's height.
                val height = placeable.height - padding * 2
                // Placement goes to the callback built from the placeable and padding. The
                // trailing byte 1 here, against 0 in branch 8, is the only difference between the
                // two callbacks.
                return scope.layout(placeable.width, height, emptyMap(), AccessibilityUtilLambda4(placeable, padding, 1.toByte()))
            }

            14 -> {
                val responses = p0 as Responses
                val responseMap = p1 as Map<String, Nothing>
                val extensions = p2 as Map<String, Nothing>
                // Keeps p0's default response and replaces both the response map and the
                // extensions with p1 and p2. The result is a new Responses, and p0 itself is not
                // changed.
                return Responses(responses.default, responseMap, extensions)
            }

            18 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk("我知道了", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            21 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                // These slot branches emit nothing. They only do the skip bookkeeping, so the
                // group is still closed correctly when composition is skipped.
                if (!composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            0 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Unlike most label branches, the changed flags passed to Text are 0 rather
                    // than 6. Branch 17 does the same.
                    TextKt.Text_Nvy7gAk("确定", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 0, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            16 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk("暂不更新", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val scope = p0 as MeasureScope
                val measurable = p1 as Measurable
                val constraints = p2 as Constraints
                val padding = scope.roundToPx_0680j_4(10.0f)
                // This mirrors branch 9 on the horizontal axis. Width constraints grow by
                // padding*2 and height is left alone.
                val placeable: Placeable = measurable.measure_BRTryo0(ConstraintsKt.offset_NN6Ew_U(padding * 2, 0, constraints.value))
                // With a child 140 px wide and padding 20, the reported width is 100 px.
                val width = placeable.width - padding * 2
                return scope.layout(width, placeable.height, emptyMap(), AccessibilityUtilLambda4(placeable, padding, 0.toByte()))
            }

            1 -> {
                val colors = p0 as ContextMenuColors
                val composer = p1 as Composer
                var changed = p2 as Int
                // When bits 6 are 0 the caller has not said whether colors changed, so the
                // composer compares it with its stored value. The bits become 4 when it differs
                // and 2 when it matches.
                if ((changed and 6) == 0) {
                    changed = changed or if (!(composer as GapComposer).changed(colors)) 2 else 4
                }
                val composer1 = composer as GapComposer
                // Here 0x13 adds the colors slot to the check. For incoming 16 with unchanged
                // colors, changed becomes 18, which equals 18, so the divider may be skipped.
                // Incoming 0 becomes 2, and the divider is drawn.
                if (composer1.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The divider is a full-width bar DividerHeight tall, padded vertically by
                    // DividerVerticalPadding and filled with the icon colour as a rectangle.
                    BoxKt.Box(
                        ImageKt.background_bw27NRU(
                            SizeKt.height_3ABfNKs(
                                SizeKt.fillMaxWidth(
                                    OffsetKt.`padding_VpY3zN4$default`(Modifier.Companion, 0.0f, ContextMenuSpec.DividerVerticalPadding, 1),
                                    1.0f
                                ),
                                ContextMenuSpec.DividerHeight
                            ),
                            colors.iconColor,
                            BrushKt.RectangleShape
                        ),
                        composer1,
                        0
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val content = p0 as Function2<Any?, Any?, Any?>
                val composer = p1 as Composer
                var dirty = p2 as Int
                if ((dirty and 6) == 0) {
                    // changedInstance compares the lambda by identity, so a new lambda instance,
                    // even one with the same code, counts as changed and sets bit 4.
                    dirty = dirty or if (!(composer as GapComposer).changedInstance(content)) 2 else 4
                }
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // Only the bits of the first slot (0xe) are forwarded. For example, dirty=0x16
                    // passes 0x6 to content.
                    content.invoke(composer1, dirty and 0xe)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            25 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk("忘记密码？", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            28 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The theme is read only on the execute path, so a skipped recomposition does
                    // not consume the composition local.
                    val materialTheme = composer1.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values
                    // The label colour comes from onSurfaceVariant instead of the default, and the
                    // default mask differs from the plain label branches.
                    TextKt.Text_Nvy7gAk("不再提醒", null, materialTheme.colorScheme.onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262138)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            15 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk("下载更新", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                p0 as AnimatedVisibilityScope
                val composer = p1 as Composer
                p2 as Int
                // Called before the Box node is opened, so whatever it emits comes ahead of the
                // Box in this slot.
                ChipKt.trailingContent_RPmYEkk(composer)
                val composer1 = composer as GapComposer
                var remembered = composer1.rememberedValue()
                // Empty is returned only when nothing has been remembered at this position. The
                // state is created once, with null content, and the same instance is returned on
                // later recompositions.
                if (remembered === Composer.Companion.Empty) {
                    remembered = Updater.`mutableStateOf$default`(null)
                    composer1.updateRememberedValue(remembered)
                }
                val state = remembered as MutableState<*>
                // Centre-aligned Box policy that does not propagate minimum constraints to its
                // children.
                val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                val hash = composer1.compositeKeyHashCode.hashCode()
                val composition: PersistentCompositionLocalHashMap = composer1.currentCompositionLocalScope()
                val modifier = AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                // Opens a reusable layout node. A new LayoutNode is created only while inserting,
                // and an existing one is reused otherwise.
                composer1.startReusableNode()
                if (composer1.inserting) {
                    composer1.createNode(LayoutNode.Constructor)
                } else {
                    composer1.useNode()
                }
                // Policy, composition locals and key hash are written before reconcile_impl, and
                // the modifier is set after it. This order must be kept when adding properties.
                Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                Updater.set_impl(composer, composition, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                Updater.set_impl(composer, hash, ComposeUiNode.Companion.SetCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                // The slot holds a nullable composable. Null emits nothing but still opens a
                // group.
                val content = state.value as Function2<Any?, Any?, Any?>?
                if (content == null) {
                    // The null and non-null cases use different group keys, so switching between
                    // them replaces the group instead of reusing mismatched slots.
                    composer1.startReplaceGroup(-657207800)
                } else {
                    composer1.startReplaceGroup(671536409)
                    content.invoke(composer, 0)
                }
                // end(false) closes the replace group and end(true) closes the node opened by
                // startReusableNode. Swapping them would unbalance the composer.
                composer1.end(false)
                composer1.end(true)
                return Unit
            }

            5 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (!composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            12 -> {
                // Retry on any error except timeouts and cancellation
                p0 as HttpRetryShouldRetryContext
                p1 as HttpRequestBuilder
                val cause = p2 as Throwable
                val key: AttributeKey<*> = HttpRequestRetryKt.MaxRetriesPerRequestAttributeKey
                // Unwrapping lets a timeout carried inside a cancellation be seen as a timeout.
                // For example, a CancellationException whose cause is SocketTimeoutException
                // returns false, and an ordinary IOException returns true.
                val unwrapped = ClientEventsKt.unwrapCancellationException(cause)
                return !(unwrapped is HttpRequestTimeoutException ||
                    unwrapped is ConnectTimeoutException ||
                    unwrapped is SocketTimeoutException ||
                    cause is CancellationException)
            }

            17 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 0, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            13 -> {
                // Retry on 5xx server responses
                p0 as HttpRetryShouldRetryContext
                p1 as HttpRequest
                val response = p2 as HttpResponse
                val status = response.status.value
                // The bounds are inclusive below and exclusive above. 500 and 503 retry, while 499
                // and 600 do not.
                return status >= 500 && status < 600
            }

            2 -> {
                val scope = p0 as MeasureScope
                val measurable = p1 as Measurable
                val constraints = p2 as Constraints
                // Measured with the incoming constraints unchanged, and the layout takes exactly
                // the child's size.
                val placeable: Placeable = measurable.measure_BRTryo0(constraints.value)
                val width = placeable.width
                val height = placeable.height
                // Two callbacks are passed to layout, and only the second receives the placeable.
                return scope.layout(width, height, emptyMap(), ChipExtLambda3(24.toByte()), BadgeExtLambda2(placeable, 0.toByte()))
            }

            23 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk("登录 / 注册", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            27 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val materialTheme = composer1.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values
                    TextKt.Text_Nvy7gAk("下次再登录", null, materialTheme.colorScheme.onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262138)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            24 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The font size is fixed at 15 sp here, while the other label branches leave
                    // it at the default.
                    TextKt.Text_Nvy7gAk("取消", null, 0L, TextUnitKt.getSp(15), null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 24582, 0, 262126)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            26 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk("返回登录", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            19 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk("回到首页", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            20 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    TextKt.Text_Nvy7gAk("重试", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            6 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (!composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Icon and label are emitted in order inside the RowScope, so the icon sits
                    // before the text. The second argument of Icon is its content description.
                    IconKt.Icon_ww6aTOc_2(MathKt.getLocationOn(), "定位到当前章节", null, 0L, composer1, 48, 12)
                    TextKt.Text_Nvy7gAk("定位当前分卷", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
