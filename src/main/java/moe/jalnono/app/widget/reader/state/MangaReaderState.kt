package moe.jalnono.app.widget.reader.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection

/**
 * Reader UI state held as Compose states. The read-only properties at the end read the matching
 * states, so writes must go through the *State fields.
 */
class MangaReaderState(pathWord: String) {
    val pathWordState = mutableStateOf(pathWord)

    val readerDirectionState = mutableStateOf(
        MangaReaderDirection.Default
    )

    val configDataState = mutableStateOf<MangaPageConfigData?>(null)

    val touchKeyState = mutableStateOf(false)

    val directionKeyState = mutableStateOf(false)

    val pageKeyState = mutableStateOf(false)

    val volumeKeyState = mutableStateOf(false)

    val clickKeyState = mutableStateOf(false)

    val touchZoomState = mutableStateOf(false)

    val curlPageAnimeState = mutableStateOf(true)

    val curlPageFollowFingerState = mutableStateOf(true)

    val curPageIndexState = mutableIntStateOf(0)

    val sliderProgressState = mutableFloatStateOf(0f)

    /**
     * The maximum starts at 1 while the current index starts at 0.
     */
    val maxPageIndexState = mutableIntStateOf(1)

    val showDirectionChangeDialogState = mutableStateOf(false)

    val showGUIState = mutableStateOf(false)

    val chapterNameState = mutableStateOf("")

    val showChapterSheetState = mutableStateOf(false)

    /**
     * Delegates to curlPageAnimeState. Reading it during composition subscribes to that state.
     */
    val curlPageAnime by curlPageAnimeState

    val readerDirection by readerDirectionState

    val showGUI by showGUIState

    val touchKey by touchKeyState

    val touchZoom by touchZoomState
}
