/*
 * Keeps the per-comic reader UI state in Compose state holders, with delegated properties that
 * read and write those same holders. applyConfig copies the settings into the holders and then
 * resolves the reading direction from the database. saveDirection changes the direction and stores
 * it under this comic's path word.
 */
package moe.jalnono.app.widget.reader.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import moe.jalnono.app.bean.config.MangaConfigData
import moe.jalnono.app.db.entity.MangaConfig
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection

class MangaReaderState(pathWord: String) {
    val pathWordState = mutableStateOf(pathWord)

    val readerDirectionState = mutableStateOf(
        MangaReaderDirection.Default
    )

    /**
     * Stays null until applyConfig runs.
     */
    val configDataState = mutableStateOf<MangaConfigData?>(null)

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
     * Starts at 1, while curPageIndex starts at 0.
     */
    val maxPageIndexState = mutableIntStateOf(1)

    val showDirectionChangeDialogState = mutableStateOf(false)

    val showGUIState = mutableStateOf(false)

    val chapterNameState = mutableStateOf("")

    val showChapterSheetState = mutableStateOf(false)

    /**
     * These delegates read the holders above, so a change made through either a holder or its
     * delegate updates the same state.
     */
    val curlPageAnime by curlPageAnimeState

    var readerDirection by readerDirectionState

    var showGUI by showGUIState

    var showChapterSheet by showChapterSheetState

    var showDirectionChangeDialog by showDirectionChangeDialogState

    var curPageIndex by curPageIndexState

    var maxPageIndex by maxPageIndexState

    var sliderProgress by sliderProgressState

    var chapterName by chapterNameState

    val touchKey by touchKeyState

    val touchZoom by touchZoomState

    /**
     * Takes the reader settings; the direction is this comic's own one from tb_manga_config when
     * the user chose one for it, else the default from the settings.
     */
    suspend fun applyConfig(config: MangaConfigData, chapterId: String, onConfigChanged: (String) -> Unit) {
        // All flags are set before the database query suspends, so observers see them even while
        // the direction is still being looked up.
        configDataState.value = config
        directionKeyState.value = config.directionKey
        pageKeyState.value = config.pageKey
        volumeKeyState.value = config.volumeKey
        touchKeyState.value = config.touchKey
        clickKeyState.value = config.clickPage
        touchZoomState.value = config.zoom
        curlPageAnimeState.value = config.curlAnime
        curlPageFollowFingerState.value = config.followFinger
        val custom = getDatabase().mangaConfigDao.getByPathWord(pathWordState.value)
        // Example: a row with useCustom 1 and direction 2 gives MangaReaderDirection.get(2); no
        // row, or useCustom 0, keeps config.readerDirection.
        readerDirection = if (custom != null && custom.useCustom == 1) MangaReaderDirection.get(custom.direction) else config.readerDirection
    }

    /** Reads this comic in [direction] from now on (saved per comic in tb_manga_config). */
    suspend fun saveDirection(direction: MangaReaderDirection) {
        // The state changes before the save, so the reader switches direction even if the write is
        // slow or throws.
        readerDirection = direction
        // The direction is stored as its ordinal, keyed by this comic's path word.
        getDatabase().mangaConfigDao.save(MangaConfig(direction.ordinal, pathWordState.value))
    }
}
