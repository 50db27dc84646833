package moe.jalnono.app.ui.video.silisili.vm

import com.ixtenia.shared.bean.video.VideoMainListBean
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.nav.AnimeListPageNav
import moe.jalnono.app.utils.PageHelper
import moe.jalnono.app.widget.PageLoadingState

/**
 * Holds the paged anime list for the category given by navData.
 */
class AnimeListVM(val navData: AnimeListPageNav) :
    BaseViewModel() {

    //分页助手
    val pageHelper = PageHelper<VideoMainListBean>()

    /** 加载列表: page 1 on a refresh, the next page on a load-more; a refresh while one runs is skipped. */
    fun loadTimeline(isLoadMore: Boolean = false) {
        if (pageHelper.refreshState == PageLoadingState.LOADING) return
        val page = pageHelper.startGet(isLoadMore)
        launch({ pageHelper.failGet(isLoadMore) }) { AnimeListGetListLambda().loadAnimeList(this@AnimeListVM, page, isLoadMore) }
    }
}
