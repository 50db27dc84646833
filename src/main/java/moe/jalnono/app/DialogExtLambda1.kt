/*
 * Wraps one zero-argument function and chooses a behaviour by classId. It either runs the function
 * for its side effect, returns true, reshapes its numeric result, or hands the function to a
 * CarouselState or ReaderPagerState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopTitleAlphaEasing
import androidx.compose.material3.carousel.CarouselState
import moe.jalnono.app.widget.reader.state.ReaderPagerState

// Shared body of several zero-argument lambdas; classId selects which one runs.
class DialogExtLambda1(
    private val function: () -> Any?,
    private val classId: Byte
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(): Any =
        when (classId.toInt()) {
            0 -> {
                function()
                Unit
            }

            1 -> {
                function()
                true
            }

            2 -> {
                TopTitleAlphaEasing.transform((function() as Number).toFloat())
            }

            // The numeric cases throw if function returns null or a non-number. Here, a result of
            // 0.25 gives 0.75.
            3 -> {
                1f - (function() as Number).toFloat()
            }

            4 -> {
                val progress = function() as Number
                // Exactly 0.5 yields false.
                progress.toFloat() < 0.5f
            }

            // A result of 1.4 becomes 1.0, and -0.2 becomes 0.0.
            5 -> {
                (function() as Number).toFloat().coerceIn(0f, 1f)
            }

            6 -> {
                function()
                true
            }

            7 -> {
                CarouselState(
                    0, 0f, function as () -> Int
                )
            }

            8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> {
                function()
                Unit
            }

            else -> {
                // Any negative classId, or one above 28, lands here, so function must then return
                // an Int.
                ReaderPagerState(
                    20f, 0f, 1f, function as () -> Int
                )
            }
        }
}
