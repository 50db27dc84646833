/*
 * Supplies composable bodies chosen by classId, and each branch reads the index and payload fields
 * in its own way. Branch 0 draws a navigation bar icon, branches 1 to 3 compose one item of a lazy
 * list, lazy grid or pager, and branch 4 renders a navigation entry. Branch 5 builds a scrollable
 * column of announcements, and any other value composes the empty watching and favorite item. Most
 * branches first ask the composer whether they may skip, and call skipToGroupEnd when they do, so
 * the previous output stays in place.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3._localMaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation3.runtime.NavEntry
import moe.jalnono.app.api.server.dto.AnnouncementInfo
import moe.jalnono.app.ui.items.EmptyWatchingAndFavoriteColumnItem

// One class serves several composable lambdas; classId selects which body runs.
class NewMainPageKtExternalSyntheticLambda28(
    val classId: Byte,
    val index: Int,
    val payload: Any,
) : Function2<Composer, Int, Unit> {

    /**
     * Builds the icon variant: classId 0, with index choosing the icon and the string used as its
     * content description.
     */
    constructor(index: Int, description: String) : this(0, index, description)

    override fun invoke(composer: Composer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                val description = payload as String
                val gapComposer = composer as GapComposer
                // The body runs when the low two bits of changed are not 2 or when the composer
                // will not skip. For example, changed 2 may skip, while changed 0 or 1 runs.
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Icon(mainNavBarIcons[index], description, null, 0L, gapComposer, 0, 12)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            1 -> {
                val provider = payload as LazyListItemProviderImpl
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // index is the global item position; the interval containing it is looked up
                    // and the position is made relative to that interval's start. With an interval
                    // starting at 10 and index 13, the item lambda receives 3.
                    val interval = provider.intervalContent.intervals[index]
                    val localIndex = index - interval.startIndex
                    interval.value.item.invoke(provider.itemScope, localIndex, gapComposer, 0)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            2 -> {
                val provider = payload as LazyGridItemProviderImpl
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val interval = provider.intervalContent.intervals[index]
                    val localIndex = index - interval.startIndex
                    // Unlike the list and pager branches, the grid item receives changed value 6
                    // and the LazyGridItemScopeImpl object as its scope.
                    interval.value.item.invoke(LazyGridItemScopeImpl, localIndex, gapComposer, 6)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            3 -> {
                val provider = payload as PagerLazyLayoutItemProvider
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val interval = provider.intervalContent.intervals[index]
                    val localIndex = index - interval.startIndex
                    interval.value.item.invoke(PagerScopeImpl, localIndex, gapComposer, 0)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            4 -> {
                val entry = payload as NavEntry<*>
                // Here index carries changed flags rather than a position; or 1 sets its lowest
                // bit before updateChangedFlags adapts it for the entry's content.
                entry.Content(updateChangedFlags(index or 1), composer)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val announcements = payload as List<AnnouncementInfo>
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The scroll state is remembered in this composition, so the scroll position
                    // survives recomposition of the column.
                    val scrollState = rememberScrollState(gapComposer)
                    val modifier = Modifier.verticalScroll(scrollState)
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, gapComposer, 0)
                    val keyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val localMap = gapComposer.currentCompositionLocalMap
                    val materialized = gapComposer.materializeModifier(modifier)
                    // Scrollable column holding the announcements
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(ComposeUiNode.Constructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Updater<ComposeUiNode>(gapComposer).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(gapComposer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(gapComposer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(gapComposer).reconcile()
                    Updater<ComposeUiNode>(gapComposer).set(materialized, ComposeUiNode.SetModifier)
                    // Each announcement is followed by a 12 dp spacer, the last one included; with
                    // an empty list the column holds no rows.
                    gapComposer.startReplaceGroup(123016493)
                    for (info in announcements) {
                        AnnouncementRow(info, gapComposer, 0)
                        Spacer(gapComposer, Modifier.height(12.dp))
                    }
                    gapComposer.endReplaceGroup()
                    // Here index is a count and is shown only when positive. Both outcomes open
                    // their own replace group with a distinct key, so switching between showing
                    // and hiding the count keeps the column's group structure consistent.
                    if (index > 0) {
                        // Count of announcements not shown
                        gapComposer.startReplaceGroup(-481258851)
                        // The label's color is read from the current material theme's
                        // onSurfaceVariant, and its size is 13 sp.
                        Text(
                            "还有 $index 条",
                            null,
                            gapComposer.consume(_localMaterialTheme).colorScheme.onSurfaceVariant,
                            13.sp,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            gapComposer,
                            24576,
                            0,
                            262122,
                        )
                        gapComposer.endReplaceGroup()
                    } else {
                        gapComposer.startReplaceGroup(-481053600)
                        gapComposer.endReplaceGroup()
                    }
                    gapComposer.endNode()
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            else -> {
                val scope = payload as LazyGridItemScopeImpl
                // As in the navigation entry branch, index carries changed flags with the lowest
                // bit set, and the payload must be the grid item scope.
                EmptyWatchingAndFavoriteColumnItem(scope, composer, updateChangedFlags(index or 1))
            }
        }
    }
}
