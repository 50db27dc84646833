/*
 * Draws one of three main-page navigation pieces, chosen by classId: a scrolling column of rail
 * items, a row of bottom-bar items, or four dropdown menu entries. Each entry shows itself as
 * selected when its position equals index. When clicked, it calls function with that position. The
 * rail numbers its second group after the first, so positions do not clash between the two groups.
 */
package moe.jalnono.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import moe.jalnono.app.ui.main.menuItemLeadingIcon0
import moe.jalnono.app.ui.main.menuItemLeadingIcon1
import moe.jalnono.app.ui.main.menuItemLeadingIcon2
import moe.jalnono.app.ui.main.menuItemLeadingIcon3
import moe.jalnono.app.ui.main.menuItemText0
import moe.jalnono.app.ui.main.menuItemText1
import moe.jalnono.app.ui.main.menuItemText2
import moe.jalnono.app.ui.main.menuItemText3

class NewMainPageLambda7(
    private val classId: Byte,
    private val index: Int,
    private val function: (Int) -> Unit
) {
    /**
     * Passing 2 as classId sends invoke to the else branch, so objects built with this constructor
     * always draw the dropdown entries.
     */
    constructor(index: Int, function: (Int) -> Unit) : this(2, index, function)

    // classId selects the rail column, the bottom bar row or the dropdown menu content
    @Composable
    operator fun invoke(scope: Any) {
        when (classId.toInt()) {
            0 -> {
                // The scroll state is remembered, so the column keeps its scroll offset across
                // recompositions.
                val scrollState = rememberScrollState()
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(12.dp))
                    for ((idx, icon) in mainRailNavIcons.withIndex()) {
                        // Keying remember on function and idx keeps the same click lambda across
                        // recompositions, so the item sees a stable onClick. A new callback or a
                        // new position builds a fresh lambda.
                        val onNavSelected = remember(function, idx) { { function.invoke(idx) } }
                        NavigationRailItem(
                            selected = index == idx,
                            alwaysShowLabel = false,
                            icon = { Icon(icon, null, modifier = Modifier.size(24.dp)) },
                            onClick = onNavSelected,
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    for ((idx, icon) in mainExtRailNavIcons.withIndex()) {
                        // The offset is the size of mainRailNavTitles. With four titles, for
                        // example, the first extended icon reports position 4 and the second
                        // reports 5, and only those values of index select them.
                        val extOffset = mainRailNavTitles.size
                        val onNavSelected = remember(function, idx, extOffset) { { function.invoke(idx + extOffset) } }
                        NavigationRailItem(
                            selected = index == (idx + extOffset),
                            alwaysShowLabel = false,
                            icon = { Icon(icon, null, modifier = Modifier.size(24.dp)) },
                            onClick = onNavSelected,
                        )
                    }
                }
            }
            1 -> {
                // NavigationBarItem is a RowScope extension, so this branch must be invoked with a
                // RowScope receiver. Any other scope makes the cast throw ClassCastException.
                with(scope as RowScope) {
                    // The loop runs over the bar titles but takes each icon from mainRailNavIcons
                    // by the same idx. That list must have at least as many entries as
                    // mainNavBarTitles, or indexing throws.
                    for (idx in 0 until mainNavBarTitles.size) {
                        val title = mainNavBarTitles[idx]
                        val onNavSelected = remember(function, idx) { { function.invoke(idx) } }
                        NavigationBarItem(
                            selected = index == idx,
                            onClick = onNavSelected,
                            icon = { Icon(mainRailNavIcons[idx], contentDescription = title) },
                            label = { Text(title) },
                            alwaysShowLabel = false,
                        )
                    }
                }
            }
            else -> {
                // The four entries report the fixed positions 0 to 3. Only the entry equal to
                // index shows a check mark, so an index outside 0 to 3 marks none of them.
                val onFirstSelected = remember(function) { { function.invoke(0) } }
                DropdownMenuItem(
                    text = menuItemText0,
                    onClick = onFirstSelected,
                    leadingIcon = menuItemLeadingIcon0,
                    trailingIcon = { if (index == 0) Icon(Icons.Default.Check, null) },
                )
                val onSecondSelected = remember(function) { { function.invoke(1) } }
                DropdownMenuItem(
                    text = menuItemText1,
                    onClick = onSecondSelected,
                    leadingIcon = menuItemLeadingIcon1,
                    trailingIcon = { if (index == 1) Icon(Icons.Default.Check, null) },
                )
                val onThirdSelected = remember(function) { { function.invoke(2) } }
                DropdownMenuItem(
                    text = menuItemText2,
                    onClick = onThirdSelected,
                    leadingIcon = menuItemLeadingIcon2,
                    trailingIcon = { if (index == 2) Icon(Icons.Default.Check, null) },
                )
                val onFourthSelected = remember(function) { { function.invoke(3) } }
                DropdownMenuItem(
                    text = menuItemText3,
                    onClick = onFourthSelected,
                    leadingIcon = menuItemLeadingIcon3,
                    trailingIcon = { if (index == 3) Icon(Icons.Default.Check, null) },
                )
            }
        }
    }
}
