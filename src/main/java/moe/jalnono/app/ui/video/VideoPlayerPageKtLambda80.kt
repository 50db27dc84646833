/*
 * Draws, inside an exposed dropdown box, a text button that anchors a menu, and the menu itself
 * with four fixed values, both driven by one shared Boolean state. The menu is open while
 * state.value is true. The click and dismiss handlers, the button content and the menu items come
 * from other callables that receive the same state and, for the content and items, the player
 * state. The two id branches build the same layout and differ only in the numbers passed to those
 * callables.
 */
package moe.jalnono.app.ui.video

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import moe.jalnono.app.ui.search.SearchSheetKtLambda9
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

@OptIn(ExperimentalMaterial3Api::class)
internal class VideoPlayerPageKtLambda80(
    private val id: Byte,
    private val state: MutableState<Boolean>,
    private val videoPlayerState: VideoPlayerState,
) {
    @Composable
    operator fun invoke(
        columnScope: ExposedDropdownMenuBoxScope,
    ) {
        with(columnScope) {
            when (id.toInt()) {
                0 -> {
                    // menuAnchor makes the button the element the dropdown positions itself
                    // against.
                    val modifier = Modifier.menuAnchor()
                    // remember keeps one click handler instance across recompositions instead of
                    // allocating a new one each time.
                    TextButton(
                        onClick = remember { SearchSheetKtLambda9(16, state) },
                        modifier = modifier,
                        content = { VideoPlayerPageKtLambda1(0, videoPlayerState)(this) },
                    )

                    val sources = kotlin.collections.listOf(
                        0.5f,
                        1.0f,
                        1.5f,
                        2.0f,
                    )

                    // exposedDropdownSize(false) lets the menu keep its own width instead of
                    // matching the anchor's.
                    ExposedDropdownMenu(
                        expanded = state.value,
                        onDismissRequest = remember { SearchSheetKtLambda9(22, state) },
                        modifier = Modifier.exposedDropdownSize(false),
                    ) {
                        VideoPlayerPageKtLambda3(
                            0,
                            state,
                            sources,
                            videoPlayerState,
                        )(this)
                    }
                }
                else -> {
                    // Same layout as branch 0; only the numbers passed to the helper callables
                    // differ.
                    val modifier = Modifier.menuAnchor()
                    TextButton(
                        onClick = remember { SearchSheetKtLambda9(27, state) },
                        modifier = modifier,
                        content = { VideoPlayerPageKtLambda1(1, videoPlayerState)(this) },
                    )

                    val sources = kotlin.collections.listOf(
                        0.5f,
                        1.0f,
                        1.5f,
                        2.0f,
                    )

                    ExposedDropdownMenu(
                        expanded = state.value,
                        onDismissRequest = remember { SearchSheetKtLambda9(18, state) },
                        modifier = Modifier.exposedDropdownSize(false),
                    ) {
                        VideoPlayerPageKtLambda3(
                            1,
                            state,
                            sources,
                            videoPlayerState,
                        )(this)
                    }
                }
            }
        }
    }
}
