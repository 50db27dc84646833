/*
 * Fetches one page of anime-list or topic-list results from SiliSource and passes the items and
 * the hasMore flag to the view model's PageHelper. loadTopicList reserves the page number with
 * startGet before launching, and launch's error block calls failGet so a failed request still
 * settles the loading state.
 */
package moe.jalnono.app.ui.video.silisili.vm

import com.ixtenia.shared.bean.video.SearchVideoResult
import moe.jalnono.app.api.source.video.SiliSource
import moe.jalnono.app.widget.PageLoadingState

class AnimeListGetListLambda {

    suspend fun loadAnimeList(model: AnimeListVM, page: Int, isLoadMore: Boolean) {
        // Example: typeName "tv" and page 3 give the prefix followed by "/vodtype/tv-3/".
        val url = "${SiliSource.videoApiPrefix}/vodtype/${model.navData.typeName}-$page/"
        val result: SearchVideoResult = SiliSource.getAnimeListData(url)
        model.pageHelper.finishGet(result.list, isLoadMore, result.hasMore)
    }

    suspend fun loadSiliTopicList(model: SiliTopicListVM, page: Int, isLoadMore: Boolean) {
        val result: SearchVideoResult = SiliSource.getAnimeTopicListData(page)
        model.pageHelper.finishGet(result.list, isLoadMore, result.hasMore)
    }
}

/** 加载专题列表: a refresh while one runs is skipped; a failure marks the page or the footer. */
fun SiliTopicListVM.loadTopicList(isLoadMore: Boolean = false) {
    if (pageHelper.refreshState == PageLoadingState.LOADING) return
    val page = pageHelper.startGet(isLoadMore)
    launch({ pageHelper.failGet(isLoadMore) }) { AnimeListGetListLambda().loadSiliTopicList(this@loadTopicList, page, isLoadMore) }
}
