/*
 * Calls ShowEpisodeListSheet with the properties this object holds, passing each one through
 * unchanged, so invoking it recomposes the sheet with the same inputs.
 */
package moe.jalnono.app.ui.sharedInfoLayout

import androidx.compose.runtime.Composable

@Composable
operator fun ShowEpisodeListSheetRecompose.invoke() {
    ShowEpisodeListSheet(
        items = items,
        title = title,
        unit = unit,
        currentIndex = currentIndex,
        label = label,
        checked = checked,
        onReset = onReset,
        onClick = onClick,
        cellMinWidth = cellMinWidth,
    )
}
