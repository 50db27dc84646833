/*
 * Draws a horizontal row of InfoGlassItem entries for the video info page. It shows an update-time
 * item only when the view model's info has a non-blank upTime, followed by an item naming the
 * source that index picks. The composer and changed flags arrive as the third and fourth
 * arguments, and the first two are ignored. The row's layout node is opened, configured and closed
 * inline, so the node calls must stay balanced with the end(true) at the bottom.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.`MarqueeSpacing$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.ui.sharedInfoLayout.InfoGlassItemKt
import moe.jalnono.app.ui.video.vm.VideoInfoVM

/**
 * Row showing the update time (when present) and the name of the source selected by [index].
 */
public class VideoInfoPageKtExternalSyntheticLambda17(
    @JvmField val vm: VideoInfoVM,
    @JvmField val index: Int
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    public override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Unit {
        val changed: Int = p3 as Int
        // Skipping is only allowed when bit 7 is set and bit 0 is clear. changed 128 masks to 128
        // and may skip, while 129 or 0 gives a different value and forces execution.
        val shouldRun: Boolean = (changed and 0x81) != 128
        val composer: GapComposer = p2 as GapComposer
        if (composer.shouldExecute(shouldRun, changed and 1)) {
            val infoData = vm.infoData
            // Children are spaced 12 units apart and aligned to the top.
            val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                Arrangement.SpacedAligned(
                    12.0f, true,
                    `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(3.toByte())
                ),
                Alignment.Companion.Top,
                composer,
                6
            )
            val compositeKeyHash: Int = composer.compositeKeyHashCode.hashCode()
            val currentCompositionLocalMap = composer.currentCompositionLocalScope()
            val composed: Modifier = AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
            // A new layout node is created on first insertion and reused on later recompositions.
            // The setters that follow then apply the measure policy, locals, key hash and
            // modifier, in this order.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, rowMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.set_impl(composer, currentCompositionLocalMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            Updater.reconcile_impl(composer)
            Updater.set_impl(composer, composed, ComposeUiNode.Companion.SetModifier)
            val groundsUpdatedDate: String? = infoData?.upTime
            // The two branches use different group keys so the shown and empty cases stay
            // distinct. The empty group keeps the slot structure balanced when upTime is null or
            // blank.
            if (groundsUpdatedDate != null && !groundsUpdatedDate.isBlank()) {
                composer.startReplaceGroup(-823411482)
                InfoGlassItemKt.InfoGlassItem(
                    "更新时间",
                    infoData!!.upTime,
                    0.0f,
                    true,
                    composer,
                    24630
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-823310577)
                composer.end(false)
            }
            // Indices 0 to 4 map to fixed source objects; any other index, such as 5 or -1, throws
            // during composition.
            val source: AnimeSourceImpl = when (index) {
                0 -> {
                    FcdmpSource.INSTANCE
                }
                1 -> {
                    XifanSource.INSTANCE
                }
                2 -> {
                    FcdmpSource.SOURCE_2
                }
                3 -> {
                    FcdmpSource.SOURCE_3
                }
                4 -> {
                    FcdmpSource.SOURCE_4
                }
                else -> {
                    throw Exception("找不到该源")
                }
            }
            InfoGlassItemKt.InfoGlassItem(
                "来源",
                source.getSourceName(),
                0.0f,
                true,
                composer,
                24630
            )
            // Closes the node opened by startReusableNode.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
