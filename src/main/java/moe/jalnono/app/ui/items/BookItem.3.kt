package moe.jalnono.app.ui.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

// Empty-state item of the book grid: a cover placeholder box and a column
// of text-line placeholder boxes, all in the theme's surface colour.
@Suppress("FunctionName")
@Composable
internal fun EmptyWatchingAndFavoriteColumnItem(
    impl: LazyGridItemScopeImpl,
) {
    Row(
        modifier = with(impl) {
            // Clip comes before padding, so the 6dp inset lies inside the rounded shape.
            // animateItem needs the grid item scope, hence with(impl). Content height is 140 - 2 ×
            // 6 = 128dp.
            Modifier
                .height(140.dp)
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.small)
                .animateItem()
                .padding(6.dp)
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Height is taken first from the row, so width follows from it: 128dp × 0.72 ≈ 92dp.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(0.72f, matchHeightConstraintsFirst = true)
                .clip(MaterialTheme.shapes.small),
            contentAlignment = Alignment.TopStart,
        ) {
            // The outer clip rounds this fill's corners to the small shape.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RectangleShape,
                    ),
            )
        }
        // Without a weight, the Row gives this column only the width left after the cover.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Padding comes before background, so bars are inset 4dp more than the column's 12dp.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth()
                    .height(14.dp)
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RectangleShape,
                    ),
            )
            Spacer(Modifier.height(6.dp))
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth()
                    .height(13.dp)
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RectangleShape,
                    ),
            )
            // The 1dp top padding is a gap above the fill. Column height is 14 + 6 + 13 + 13 + 13
            // = 59dp, centred in the 128dp row.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .padding(top = 1.dp)
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RectangleShape,
                    ),
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .padding(top = 1.dp)
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RectangleShape,
                    ),
            )
        }
    }
}
