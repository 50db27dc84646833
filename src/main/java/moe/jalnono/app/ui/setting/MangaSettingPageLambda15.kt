/*
 * Renders one piece of the manga reader direction settings, picked by classId: either the whole
 * directionButtons row or a single Checkbox tied to one MangaReaderDirection. The direction and
 * callback are captured at construction, and invoke runs the chosen content with the caller's
 * Composer.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.room3.RoomRawQueryLambda0
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection

/**
 * classId never changes for an instance: 0 selects directionButtons, 1 to 4 each select one
 * Checkbox, and any other value, including negative bytes, selects the RTLHorizontalPage checkbox.
 */
class MangaSettingPageLambda15(
    private val direction: MangaReaderDirection,
    private val function: (MangaReaderDirection) -> Unit,
    private val classId: Byte,
) : Function2<Composer, Int, Unit> {
    /**
     * Ignores the Int and always sets classId to 0, so an instance built this way renders
     * directionButtons.
     */
    constructor(
        direction: MangaReaderDirection,
        function: (MangaReaderDirection) -> Unit,
        @Suppress("UNUSED_PARAMETER") i: Int,
    ) : this(direction, function, 0.toByte())

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        val content: @Composable () -> Unit = {
            when (classId.toInt()) {
                0 -> directionButtons(
                    direction,
                    function,
                )
                // A checkbox is ticked only when the current direction equals its own variant, for
                // example VerticalSliding here. The remember call is keyed on function, so the
                // same change handler is reused across recompositions and is rebuilt only when a
                // different function is passed.
                1 -> Checkbox(
                    direction == MangaReaderDirection.VerticalSliding,
                    remember(function) { RoomRawQueryLambda0(function, 19.toByte()) as (Boolean) -> Unit },
                )
                2 -> Checkbox(
                    direction == MangaReaderDirection.VerticalPageSliding,
                    remember(function) { RoomRawQueryLambda0(function, 20.toByte()) as (Boolean) -> Unit },
                )
                3 -> Checkbox(
                    direction == MangaReaderDirection.VerticalPage,
                    remember(function) { RoomRawQueryLambda0(function, 18.toByte()) as (Boolean) -> Unit },
                )
                4 -> Checkbox(
                    direction == MangaReaderDirection.LTRHorizontalPage,
                    remember(function) { RoomRawQueryLambda0(function, 21.toByte()) as (Boolean) -> Unit },
                )
                else -> Checkbox(
                    direction == MangaReaderDirection.RTLHorizontalPage,
                    remember(function) { RoomRawQueryLambda0(function, 17.toByte()) as (Boolean) -> Unit },
                )
            }
        }
        // A composable lambda is compiled to a (Composer, Int) function; the recompose
        // scope of directionButtons always forces re-execution.
        (content as (Composer, Int) -> Unit)(composer, if (classId.toInt() == 0) 1 else i)
    }
}
