package moe.jalnono.app.ui.video.silisili.vm

import com.ixtenia.shared.bean.video.SearchVideoResult
import moe.jalnono.app.api.source.video.FcdmpSource

class AnimeListGetListLambda {

    suspend fun loadAnimeList(model: AnimeListVM, page: Int, isLoadMore: Boolean) {
        // The page number follows a hyphen; for example, type name X and page 2 give
        // prefix/vodtype/X-2/.
        val url = "${FcdmpSource.videoApiPrefix}/vodtype/${model.navData.typeName}-$page/"
        val result: SearchVideoResult = FcdmpSource.getAnimeListData(url)
        model.pageHelper.finishGet(result.list, isLoadMore, result.hasMore)
    }

    /**
     * Topic pages are fetched by page number alone, without any type name.
     */
    suspend fun loadSiliTopicList(model: SiliTopicListVM, page: Int, isLoadMore: Boolean) {
        val result: SearchVideoResult = FcdmpSource.getAnimeTopicListData(page)
        model.pageHelper.finishGet(result.list, isLoadMore, result.hasMore)
    }
}
