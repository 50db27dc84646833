package moe.jalnono.app.ui.manga.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.ixtenia.shared.bean.MangaInfoGroupBean
import com.ixtenia.shared.bean.manga.ComicItems
import kotlinx.coroutines.Job
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.widget.PageLoadingState

class MangaInfoVM : BaseViewModel() {
    val history: MutableState<MangaHistory?> = mutableStateOf(null)

    val infoData = mutableStateOf<MangaInfoGroupBean?>(null)

    //要预览的视频列表
    val videoList = mutableStateListOf<VideoItemBean>()

    //相关网文列表
    val bookList = mutableStateListOf<SearchBookItems>()

    //漫画列表
    val mangaList = mutableStateListOf<ComicItems>()

    /**
     * Set to ERROR by MangaInfoVMLambda0 when its classId is 0; chapterRefreshState gets ERROR for
     * any other classId.
     */
    val refreshState = mutableStateOf(PageLoadingState.IDLE)

    val chapterRefreshState = mutableStateOf(PageLoadingState.IDLE)

    val chaptersList = mutableStateListOf<MangaUpdateBean>()
    /**
     * Values are nullable, so a key can be present while holding no cache.
     */
    val chaptersCaches = HashMap<String, MutableMap<Long, MangaUpdateBean>?>()
    var getChapterListJob: Job? = null
}
