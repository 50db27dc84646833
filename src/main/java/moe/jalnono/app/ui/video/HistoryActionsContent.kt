/*
 * Draws one tappable row per play-history entry inside a column, with dividers between rows. Each
 * entry's stored source type is mapped to a source object, so the row can show that source's name
 * under the last-watched description. Tapping a row passes that entry to the supplied callback.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LiveTv
import androidx.compose.runtime.Composable
import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.FcmdpApi00
import moe.jalnono.app.api.source.video.FcmdpApi01
import moe.jalnono.app.api.source.video.FcmdpApi02
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.ui.sharedInfoLayout.InfoActionDivider
import moe.jalnono.app.ui.sharedInfoLayout.InfoActionRow

private class HistoryActionsContent(
    private val list: List<PlayHistory>,
    private val function: (PlayHistory) -> Unit
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(instance: ColumnScope) {
        list.forEachIndexed { index, _item ->
            if (index > 0) InfoActionDivider()

            // The stored source type selects the source the history entry was played from.
            val typeObj: AnimeSourceImpl = when (_item.sourceType) {
                // Only types 0 to 4 are mapped. Any other stored value throws, so one unknown
                // entry stops the whole list from composing instead of being skipped.
                0 -> FcdmpSource
                1 -> XifanSource
                2 -> FcmdpApi00
                3 -> FcmdpApi01
                4 -> FcmdpApi02
                else -> throw Exception("找不到该源")
            }

            InfoActionRow(
                icon = Icons.Rounded.LiveTv,
                mainText = _item.lastLookDesc,
                subText = typeObj.sourceName,
                actionText = "查看详情",
                onClick = { function(_item) }
            )
        }
    }
}
