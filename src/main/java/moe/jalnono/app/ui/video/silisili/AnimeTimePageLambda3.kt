/*
 * Draws the timeline marker for one entry in a DrawScope: an optional vertical bar through the
 * horizontal center and a dot on top of it. first and second are packed Color values, turned back
 * into Color through toULong.
 */
package moe.jalnono.app.ui.video.silisili

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import moe.jalnono.app.bean.silisili.TimeLine

class AnimeTimePageLambda3(
    val line: TimeLine,
    val first: Long,
    val second: Long,
) : Function1<DrawScope, Any?> {

    override fun invoke(p1: DrawScope): Any? {
        with(p1) {
            val cs = size.width / 2f

            // Vertical bar through the center, only for earlier entries
            if (line.earlier) {
                // The bar starts 2dp left of the center and is 4dp wide, so it is centered on cs
                // and spans the full height.
                drawRect(
                    color = Color(first.toULong()),
                    topLeft = Offset(
                        x = cs - 2.dp.toPx(),
                        y = 0f,
                    ),
                    size = Size(
                        width = 4.dp.toPx(),
                        height = size.height
                    )
                )
            }

            // Drawn after the bar so the dot covers it. At density 2 and font scale 1, the center
            // y is 12sp × 2 / 2 = 12px plus 10dp = 20px, giving 32px, and the radius is 8px.
            drawCircle(
                color = Color(second.toULong()),
                radius = 4.dp.toPx(),
                center = Offset(
                    x = cs,
                    y = 12.sp.toPx() / 2f + 10.dp.toPx()
                )
            )
        }

        return Unit
    }
}
