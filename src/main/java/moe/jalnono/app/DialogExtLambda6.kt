/*
 * Renders one stored string in one of several Text styles, or as a ChangelogEntry, picked by a
 * numeric id fixed at construction. Each invoke hands the caller's composer to composeWith, which
 * runs the chosen composable body with that composer and a changed-flags value.
 */
package moe.jalnono.app

import androidx.compose.foundation.basicMarquee
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import moe.jalnono.app.ui.setting.ChangelogEntry

// Several text-only composable lambdas share this class; classId selects the body.
internal class DialogExtLambda6(
    private val text: String,
    private val classId: Byte,
) : Function2<Composer?, Int, Unit> {
    // Recompose lambda of ChangelogEntry.
    constructor(changed: Int, text: String) : this(text, 15)

    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // A classId of 4 gives 13 sp text in the theme's onSurfaceVariant color, and any id
        // without a branch, such as 0, falls through to plain Text with default styling.
        when (classId.toInt()) {
            4 ->
                composeWith(p1, p2) {
                    Text(
                        text,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 13.sp,
                    )
                }
            // Unlike the other branches, p2 is dropped and a fixed changed value of 1 is passed.
            15 -> composeWith(p1, 1) { ChangelogEntry(text) }
            16 ->
                composeWith(p1, p2) {
                    Text(
                        text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            // Ids 17 and 18 share one body, which scrolls the 13 sp text horizontally through
            // basicMarquee when it is wider than its space.
            17, 18 ->
                composeWith(p1, p2) {
                    Text(
                        text,
                        modifier = Modifier.basicMarquee(),
                        fontSize = 13.sp,
                    )
                }
            else -> composeWith(p1, p2) { Text(text) }
        }
    }
}

// Runs composable content with an explicit composer and changed flags, as a compiled composable lambda is called.
@Suppress("UNCHECKED_CAST")
internal fun composeWith(
    composer: Composer?,
    changed: Int,
    content: @Composable () -> Unit,
) {
    (content as (Composer?, Int) -> Unit).invoke(composer, changed)
}
