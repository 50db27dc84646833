/*
 * Draws one shortcut tile of a lazy grid for a given index. The tile is a column that fills the
 * width, is clipped to the theme's large shape and is clickable. It holds a BadgedBox with the
 * icon and the optional news badge, then the label from items. A click runs a remembered
 * KingKongItemClick, which turns the index into a route for navigator. The items, images, labels
 * and urls lists must all cover every index the grid asks for.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.material3.CardKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.StaticProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnitKt

import kotlin.Unit
import kotlin.jvm.functions.Function4

import org.jetbrains.compose.resources.DrawableResource

class KingKongGridItem(
    val items: List<String>,
    val navigator: Function1<Any?, Unit>,
    val urls: List<String>,
    val labels: List<String>,
    val todayNews: String,
    val images: List<DrawableResource>
) : Function4<LazyGridItemScopeImpl, Int, Composer, Int, Unit> {

    override fun invoke(itemScope: LazyGridItemScopeImpl, index: Int, composer: Composer, changedFlags: Int) {
        var dirty: Int
        // Bits 1 and 2 describe itemScope. If the caller left them unset, changed() fills in 4 for
        // changed or 2 for unchanged.
        if ((changedFlags and 6) == 0) {
            dirty = changedFlags or if ((composer as GapComposer).changed(itemScope)) 4 else 2
        } else {
            dirty = changedFlags
        }
        // Bits 4 and 5 describe index: 32 means changed and 16 means unchanged. They are checked
        // only when the caller gave no answer.
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or if ((composer as GapComposer).changed(index)) 32 else 16
        }
        // Mask 0x93 covers bits 0, 1, 4 and 7. Only dirty equal to 146 (128 + 16 + 2) lets the
        // tile skip, meaning scope and index are unchanged and bit 0 is clear. Index bits of 32
        // force it to run.
        val mustRun = (dirty and 0x93) != 146
        val forced = dirty and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(mustRun, forced)) {
            // An index past the end of items throws before any group is opened.
            val label = items[index]
            gapComposer.startReplaceGroup(591580842)
            val companion = `Modifier$Companion`.`$$INSTANCE`
            val localTheme: StaticProvidableCompositionLocal = MaterialThemeKt._localMaterialTheme
            // The width is filled first and then clipped, so the rounded shape spans the whole
            // tile.
            val modifier: Modifier = ClipKt
                .clip(
                    SizeKt.fillMaxWidth(
                        companion,
                        1.0f
                    ),
                    (gapComposer.consume(localTheme) as `MaterialTheme$Values`)
                        .shapes
                        .large
                )

            val function = navigator
            val navigatorChanged = gapComposer.changed(function)
            // the click lambda is rebuilt when the index, navigator or urls change
            val indexChanged = ((((dirty and 0x70) xor 0x30) > 32 && gapComposer.changed(index)) ||
                (dirty and 0x30) == 32) or navigatorChanged
            val list = urls
            val keysChanged = indexChanged or gapComposer.changed(list)
            // The remembered slot reads Composer.Empty on the first composition, and that also
            // forces the lambda to be created.
            var rememberedValue = gapComposer.rememberedValue()
            if (keysChanged || rememberedValue == `Composer$Companion`.Empty) {
                rememberedValue = KingKongItemClick(function, index, labels, list)
                gapComposer.updateRememberedValue(rememberedValue)
            }
            // Clickable comes before padding, so the 6 of padding lies inside the area that
            // responds to clicks.
            val modifier2 = OffsetKt.padding_3ABfNKs(
                ImageKt.`clickable_oSLSa3U$default`(
                    modifier,
                    false,
                    null,
                    rememberedValue as Function0<Unit>,
                    15
                ),
                6.0f
            )
            val horizontal = `Alignment$Companion`.CenterHorizontally
            // Children are stacked from the top and centred across the tile's width.
            val columnMeasurePolicy: ColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                OffsetKt.Top,
                horizontal,
                gapComposer,
                48
            )
            // The key hash, the local scope and the materialized modifier are all gathered before
            // the node is started, because the node setters below need them.
            val hashCode = gapComposer.compositeKeyHashCode.hashCode()
            val map: PersistentCompositionLocalHashMap = gapComposer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(
                gapComposer,
                modifier2
            )
            // The first composition creates a fresh LayoutNode. Later passes reuse the node
            // already in place.
            gapComposer.startReusableNode()
            if (gapComposer.inserting) {
                gapComposer.createNode(LayoutNode.Constructor)
            } else {
                gapComposer.useNode()
            }
            // Measure policy, locals and key hash are set first. reconcile runs next, and the
            // modifier is applied last.
            Updater.set_impl(
                gapComposer,
                columnMeasurePolicy,
                `ComposeUiNode$Companion`.SetMeasurePolicy
            )
            Updater.set_impl(
                gapComposer,
                map,
                `ComposeUiNode$Companion`.SetResolvedCompositionLocals
            )
            Updater.set_impl(
                gapComposer,
                hashCode,
                `ComposeUiNode$Companion`.SetCompositeKeyHash
            )
            Updater.reconcile_impl(gapComposer)
            Updater.set_impl(
                gapComposer,
                materialized,
                `ComposeUiNode$Companion`.SetModifier
            )
            // The badge and the icon both use variant 0. The badge shows up only on the tile at
            // index 0 when there is news text.
            CardKt.BadgedBox(
                Expect_jvmKt.rememberComposableLambda(
                    -1961749332,
                    KingKongBadge(index, todayNews, 0),
                    gapComposer
                ),
                null,
                Expect_jvmKt.rememberComposableLambda(
                    -819290646,
                    KingKongIcon(images, index, 0),
                    gapComposer
                ),
                gapComposer,
                390
            )
            // The label is drawn at 13sp over the labelMedium style, in the onBackground colour,
            // with 4 of top padding.
            val spVar = TextUnitKt.getSp(13)
            val labelMedium: TextStyle =
                (gapComposer.consume(localTheme) as `MaterialTheme$Values`).typography.labelMedium
            TextKt.Text_Nvy7gAk(
                label,
                OffsetKt.`padding_qDBjuR0$default`(
                    companion,
                    0.0f,
                    4.0f,
                    0.0f,
                    0.0f,
                    13
                ),
                (gapComposer.consume(localTheme) as `MaterialTheme$Values`).colorScheme.onBackground,
                spVar,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                labelMedium,
                gapComposer,
                24624,
                0,
                131048
            )
            // end(true) closes the layout node. end(false) closes the replace group opened before
            // the modifier was built, and the two must stay paired.
            gapComposer.end(true)
            gapComposer.end(false)
        } else {
            // A skipped tile keeps its earlier node, modifiers and click lambda.
            gapComposer.skipToGroupEnd()
        }
        return Unit
    }
}
