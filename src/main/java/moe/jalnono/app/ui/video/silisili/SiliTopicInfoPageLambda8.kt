/*
 * Composes the header rows of the topic grid from the view model's text. Compose calls invoke with
 * the item scope, the composer and the changed flags. Branch 0 shows the title and any other
 * classId shows the description. Both read their text from the view model while composing and take
 * their style from the MaterialTheme composition local.
 */
package moe.jalnono.app.ui.video.silisili

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme.Values
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import moe.jalnono.app.ui.video.silisili.vm.SiliTopicInfoVM

// Grid header items of the topic page: 0 shows the title, 1 the description.
class SiliTopicInfoPageLambda8(
    val vm: SiliTopicInfoVM,
    val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * p1, the item scope, is not used by either branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val changed = p3 as Int
        val composer = p2 as GapComposer
        // Both texts are composed only when shouldExecute allows it for these changed flags;
        // otherwise the group is skipped.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            when (classId.toInt()) {
                // The title uses titleMedium and no modifier, while the description below gets 4dp
                // horizontal padding and bodyMedium.
                0 -> TextKt.Text_Nvy7gAk(
                    vm.title,
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    (composer.consume(MaterialThemeKt._localMaterialTheme) as Values).typography.titleMedium,
                    composer,
                    0,
                    0,
                    131070
                )

                else -> TextKt.Text_Nvy7gAk(
                    vm.content,
                    Modifier.padding(horizontal = 4.dp),
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    (composer.consume(MaterialThemeKt._localMaterialTheme) as Values).typography.bodyMedium,
                    composer,
                    48,
                    0,
                    131068
                )
            }
        } else {
            // Skipping keeps the composer's slot position in step with the groups that follow.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
