/*
 * Content of a BoxWithConstraints that hosts the page stack. It converts the box's maximum width
 * to pixels and remembers a PageMeasureLambda built from its inputs. That policy goes to a
 * SubcomposeLayout, which subcomposes, measures and places the pages. The offset animation,
 * direction state and current page state are shared with the measure policy, which reads them
 * during placement. When pagerState has no pages, a full-size box with the background color and
 * emptyContent is composed after the pager layout, so it draws over it.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Constraints

import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.reader.types.ScrollDirection

class StackPagerContentLambda(
    private val density: androidx.compose.ui.unit.Density,
    private val pageKeyOf: (Int) -> Any,
    private val pageIndices: List<Int>,
    private val saveableStateHolder: SaveableStateHolder,
    private val pageKey: Long,
    private val contentPadding: androidx.compose.foundation.layout.InsetsPaddingValues,
    private val pageContent: ComposableLambda,
    private val selectedPages: List<Int>,
    private val offsetAnimatable: Animatable<Float, *>,
    private val pagerState: ReaderPagerState,
    private val directionState: androidx.compose.runtime.MutableState<ScrollDirection>,
    private val currentPageState: androidx.compose.runtime.MutableIntState,
    private val emptyContent: ComposableLambda,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override operator fun invoke(
        scope: androidx.compose.foundation.layout.BoxWithConstraintsScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // If the caller left the scope's change bits unset, they are filled in by comparing the
        // scope with the composer's stored value: 4 when it differs, 2 when it matches.
        if ((dirty and 0x6) == 0x0) {
            dirty = ((if (composer.changed(scope)) 0x4 else 0x2) or dirty)
        }
        // Skips the whole body when the scope is known to be unchanged and the composer permits
        // skipping.
        if (composer.shouldExecute((dirty and 0x13) != 0x12, dirty and 0x1)) {
            // Example: a maxWidth of 360 dp at density 3 gives 1080f.
            val pageWidthPx: Float = with(density) { scope.maxWidth.toPx() }
            // 任一输入变化时重新创建测量策略
            val invalid = composer.changedInstance(pageIndices) or
                // The checks are joined with or rather than ||, so every comparison runs on each
                // pass and the composer's remembered slots stay in step; stopping at the first
                // change would shift the later comparisons.
                composer.changed(pageKeyOf) or
                composer.changedInstance(saveableStateHolder) or
                composer.changed(pageKey) or
                composer.changed(contentPadding) or
                composer.changed(pageContent) or
                composer.changedInstance(selectedPages) or
                composer.changed(false) or
                composer.changedInstance(offsetAnimatable) or
                composer.changed(pageWidthPx)
            // On first composition the slot holds Composer.Empty, so a policy is built even when
            // nothing changed. After that the same instance is reused until an input differs,
            // which keeps the SubcomposeLayout's policy stable.
            var measureLambda = composer.rememberedValue()
            if (invalid || measureLambda === Composer.Empty) {
                measureLambda = PageMeasureLambda(
                    pageIndices = pageIndices,
                    pageKeyOf = pageKeyOf,
                    selectedPages = selectedPages,
                    saveableStateHolder = saveableStateHolder,
                    pageKey = pageKey,
                    contentPadding = contentPadding,
                    pageContent = pageContent,
                    pageWidthPx = pageWidthPx,
                    directionState = directionState,
                    currentPageState = currentPageState,
                    offsetAnimatable = offsetAnimatable,
                )
                composer.updateRememberedValue(measureLambda)
            }

            // 将 pageWidthPx 带入 measure 里的 layout，用于 computeY。
            @Suppress("UNCHECKED_CAST")
            SubcomposeLayout(
                null,
                measureLambda as Function2<SubcomposeMeasureScope, Constraints, MeasureResult>,
                composer,
                0,
                1,
            )
            // The two branches use distinct replace groups, so switching between empty and
            // non-empty replaces the group's content instead of matching it against the other
            // branch.
            if (pagerState.pageCount == 0) {
                composer.startReplaceGroup(192500293)
                // Uses the same pageKey color that each page uses for its background, filling the
                // whole box.
                val modifier = Modifier.fillMaxSize().background(Color(pageKey.toULong()), RectangleShape)
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materializeModifier(modifier)
                composer.startReusableNode()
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
                // emptyContent receives the shared BoxScopeInstance, so it can use box alignment
                // inside this node.
                emptyContent.invoke(BoxScopeInstance, composer, 6)
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(192626184)
                composer.endReplaceGroup()
            }
        } else {
            return composer.skipToGroupEnd()
        }
    }
}
