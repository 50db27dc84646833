/*
 * Emits one page as a layout node with a box measure policy aligned to the top start, then
 * composes the page's content inside that node with the page index. The modifier chain fills the
 * available size and paints a background from pageKey, read as a packed color. It then insets by
 * the display cutout and by contentPadding, and tags the node with the page index as its layoutId.
 * The node is created on first composition and reused afterwards, and the whole body is skipped
 * when the composer reports that nothing changed.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode

/**
 * 一页的容器：铺满、背景色、避开刘海区、内边距，并以页号作为 layoutId。
 * 两种 classId 的内容相同。
 */
class PageContentLambda(
    private val pageKey: Long,
    private val contentPadding: androidx.compose.foundation.layout.InsetsPaddingValues,
    private val pageIndex: Int,
    private val pageContent: ComposableLambda,
    val classId: Byte,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Runs the body unless the changed flags mark the parameters as unchanged and the composer
        // allows skipping.
        if (composer.shouldExecute((changed and 0x3) != 0x2, changed and 0x1)) {
            // Background comes before both paddings, so the color also fills the cutout and
            // padding area; the two insets add up, e.g. a 24 px cutout inset plus 16 px of padding
            // leaves content 40 px from that edge.
            val modifier = Modifier.fillMaxSize()
                .background(Color(pageKey.toULong()), RectangleShape)
                .displayCutoutPadding()
                .padding(contentPadding)
                .layoutId(pageIndex)
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(modifier)
            composer.startReusableNode()
            // A node is created only while inserting; on recomposition the existing node is reused
            // and only the properties set below are updated.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            // Invoked between the node start and endNode, so whatever the page content emits
            // becomes this node's children.
            pageContent.invoke(pageIndex, composer, 0)
            composer.endNode()
        } else {
            return composer.skipToGroupEnd()
        }
    }
}
