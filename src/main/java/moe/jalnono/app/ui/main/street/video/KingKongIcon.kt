/*
 * Draws images[index] from Compose resources as the icon inside a tile's BadgedBox. Both classId
 * variants run identical code. Each redraws only when shouldExecute allows it and otherwise keeps
 * the earlier image. An index past the end of images throws.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$Companion`

import kotlin.Unit
import kotlin.jvm.functions.Function3

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ImageResourcesKt

class KingKongIcon(
    val images: List<DrawableResource>,
    val index: Int,
    val classId: Byte
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(scope: BoxScope, composer: Composer, changedFlags: Int) {
        val kind = classId
        val position = index
        val list = images
        val companion = `Modifier$Companion`.`$$INSTANCE`
        when (kind) {
            0.toByte() -> {
                // As in the other slot lambdas, flags such as 16 (bit 4 set, bit 0 clear) allow
                // skipping, and anything else forces a redraw.
                val mustRun = (changedFlags and 0x11) != 16
                val forced = changedFlags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(mustRun, forced)) {
                    // The box is sized to 60 first and then padded by 8 inside it, so the image
                    // itself gets 44 on each side.
                    val modifier: Modifier = OffsetKt.padding_3ABfNKs(
                        SizeKt.size_3ABfNKs(
                            companion,
                            60.0f
                        ),
                        8.0f
                    )
                    // painterResource loads the drawable for this index. The null content
                    // description means accessibility services get no text for it.
                    ImageKt.Image(
                        ImageResourcesKt.painterResource(list[position], gapComposer),
                        null,
                        modifier,
                        null,
                        null,
                        0.0f,
                        gapComposer,
                        440,
                        120
                    )
                } else {
                    // When skipping, the painter from the earlier pass stays in use.
                    gapComposer.skipToGroupEnd()
                }
            }

            else -> {
                // Same as variant 0, reached only when classId is not 0.
                val mustRun = (changedFlags and 0x11) != 16
                val forced = changedFlags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(mustRun, forced)) {
                    val modifier: Modifier = OffsetKt.padding_3ABfNKs(
                        SizeKt.size_3ABfNKs(
                            companion,
                            60.0f
                        ),
                        8.0f
                    )
                    ImageKt.Image(
                        ImageResourcesKt.painterResource(list[position], gapComposer),
                        null,
                        modifier,
                        null,
                        null,
                        0.0f,
                        gapComposer,
                        440,
                        120
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
        }
    }
}
