/*
 * Toggles a title's star or dropped mark in FavoriteStore, or mirrors its stored play history into
 * a Compose state. Each branch reads the shared states: the title name, the info bean for the
 * cover image, and the history progress. The toggle branches pass whether that progress is above
 * zero, so they depend on variant 2 having filled historyDataState. Variant 2 suspends for as long
 * as it collects the flow.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.MutableState

import com.ixtenia.shared.bean.BookInfoGroupBean
import com.ixtenia.shared.bean.MangaInfoGroupBean

import kotlinx.coroutines.flow.FlowCollector

import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget

// variant: 0/1 toggle star/dropped for a book, 2 observes the play history, 3/4 toggle star/dropped for a manga
class BookInfoPageFavoriteAction(
    private val variant: Int,
    private val titleNameState: MutableState<String>,
    private val infoDataState: MutableState<Any?>,
    private val historyDataState: MutableState<PlayHistory?>
) {
    suspend operator fun invoke() {
        when (variant) {
            // infoDataState must hold a BookInfoGroupBean or null, or the cast throws; with null
            // the image is an empty string. With no history or progress 0L the flag is false, and
            // with progress 5 it is true.
            0 -> FavoriteStore.toggleStar(
                getDatabase(),
                FavoriteTarget(
                    titleNameState.value,
                    2,
                    0,
                    ((infoDataState.value as BookInfoGroupBean?)?.format?.img ?: ""),
                    ""
                ),
                (historyDataState.value?.progress ?: 0L) > 0
            )

            // Builds the same target and flag as the star branch but toggles the dropped mark
            // instead.
            1 -> FavoriteStore.toggleDropped(
                getDatabase(),
                FavoriteTarget(
                    titleNameState.value,
                    2,
                    0,
                    ((infoDataState.value as BookInfoGroupBean?)?.format?.img ?: ""),
                    ""
                ),
                (historyDataState.value?.progress ?: 0L) > 0
            )

            // A blank title skips the query and returns at once; otherwise the query uses the same
            // 2 and 0 as the book targets, and each emitted row, including null, replaces
            // historyDataState.
            2 -> if (!titleNameState.value.isBlank()) getDatabase().getPlayHistoryDao()
                .getByNameWithFlow(titleNameState.value, 2, 0)
                .collect(FlowCollector { value: PlayHistory? -> historyDataState.value = value })

            // Mirrors the book star branch with 1 and a MangaInfoGroupBean cast; the else branch
            // below takes 4 and any other value.
            3 -> FavoriteStore.toggleStar(
                getDatabase(),
                FavoriteTarget(
                    titleNameState.value,
                    1,
                    0,
                    ((infoDataState.value as MangaInfoGroupBean?)?.format?.img ?: ""),
                    ""
                ),
                (historyDataState.value?.progress ?: 0L) > 0
            )

            else -> FavoriteStore.toggleDropped(
                getDatabase(),
                FavoriteTarget(
                    titleNameState.value,
                    1,
                    0,
                    ((infoDataState.value as MangaInfoGroupBean?)?.format?.img ?: ""),
                    ""
                ),
                (historyDataState.value?.progress ?: 0L) > 0
            )
        }
    }
}
