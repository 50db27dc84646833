/*
 * Holds Compose-observable state for a book page: a loading state starting at IDLE, an untyped
 * recommendation list and a BookInfo ranking list, with no loading logic of its own.
 */
package moe.jalnono.app.ui.main.street.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.ixtenia.shared.bean.book.BookInfo
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.PageLoadingState

class BookStreetVM : BaseViewModel() {
    // 小说推荐状态
    val upRankingState: MutableState<PageLoadingState> = mutableStateOf(PageLoadingState.IDLE)

    // 小说推荐列表
    val upRanking = mutableStateListOf<Any>()

    // 轻小说上升榜
    val bookRanking = mutableStateListOf<BookInfo>()
}
