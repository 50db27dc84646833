/*
 * Single-argument callback tied to a ReaderPagerState. classId 0 stores an incoming Float as the
 * state's brightness, and any other classId sets a graphics layer's alpha from that brightness.
 */
package moe.jalnono.app.ui.book

import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import org.slf4j.MDC

class BookReadLambda64 : Function1<Any?, Any?> {
    val state: ReaderPagerState?

    private val classId: Byte

    constructor(state: ReaderPagerState?, classId: Byte) {
        this.classId = classId

        this.state = state
    }

    override fun invoke(p1: Any?): Any? {

        when (classId.toInt()) {
            0 -> {
                val brightness = p1 as Float
                state!!.brightness = brightness
                return Unit
            }

            else -> {
                val graphicsLayerScope = p1 as ReusableGraphicsLayerScope
                // Brightness goes through MDC.coerceIn with limits 0 and 1 before becoming alpha.
                // state!! throws if the state is null.
                graphicsLayerScope.alpha = MDC.coerceIn(
                    state!!.brightness,
                    0.0f,
                    1.0f
                )
                return Unit
            }
        }
    }

}
