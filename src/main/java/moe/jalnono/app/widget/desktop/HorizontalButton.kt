/*
 * HorizontalButton lays out a row that holds the caller's content and, only while
 * OS.Android.isDesktop() is true, adds a tonal arrow button at each end. DesktopLazyRow places a
 * LazyRow inside that row and wires both buttons to one LazyListState, so the left button scrolls
 * back one item and the right button scrolls forward one. The scrolls run as coroutines in a scope
 * that lives as long as the composable. onMounted runs once each time the row enters the
 * composition.
 */
package moe.jalnono.app.widget.desktop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixtenia.shared.utils.OS
import kotlinx.coroutines.launch

/**
 * A full-width row around [content]; on desktop it gets a button at each end that calls
 * [onStartClick] / [onEndClick].
 */
@Composable
fun HorizontalButton(
    onStartClick: () -> Unit,
    onEndClick: () -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
    content: @Composable RowScope.() -> Unit,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The same check is made before the content and again after it, so the content sits
        // between the two buttons on desktop and has no buttons around it elsewhere.
        if (OS.Android.isDesktop()) {
            // The arrow is an AutoMirrored icon, so it flips in right-to-left layouts, while the
            // click still calls onStartClick.
            FilledTonalIconButton(onStartClick) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, null) }
        }
        // The content runs in RowScope, so it can take Modifier.weight and fill the space between
        // the buttons, as DesktopLazyRow does.
        content()
        if (OS.Android.isDesktop()) {
            FilledTonalIconButton(onEndClick) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null) }
        }
    }
}

/**
 * A [LazyRow] whose end buttons (desktop only) scroll it by one item. [onMounted] runs once when
 * the row enters the composition.
 */
@Composable
fun DesktopLazyRow(
    onMounted: () -> Any?,
    modifier: Modifier = Modifier.fillMaxWidth(),
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: LazyListScope.() -> Unit,
) {
    // Scrolls launched here are cancelled when the row leaves the composition.
    val scope = rememberCoroutineScope()
    // The Unit key means recomposition does not run onMounted again. Its return value is ignored.
    LaunchedEffect(Unit) { onMounted() }
    // Back goes to the first visible index minus one, clamped at 0. At index 3 it animates to item
    // 2; at index 0 it stays at 0 instead of asking for -1. Forward adds one with no clamp.
    HorizontalButton(
        { scope.launch { state.animateScrollToItem((state.firstVisibleItemIndex - 1).coerceAtLeast(0)) } },
        { scope.launch { state.animateScrollToItem(state.firstVisibleItemIndex + 1) } },
        modifier,
    ) {
        // The caller's modifier is on the outer row. The list gets only weight(1f), so it takes
        // whatever width the buttons leave.
        LazyRow(Modifier.weight(1f), state, contentPadding, horizontalArrangement = horizontalArrangement, content = content)
    }
}
