/*
 * Picks a search source from the view model's sourceType and searches page 1 for the keyword. It
 * then replaces matterList with the results, minus any VideoMainListBean whose title equals the
 * given title.
 */
package moe.jalnono.app.ui.video.vm

import com.ixtenia.shared.bean.video.VideoMainListBean
import com.ixtenia.shared.utils.logD
import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.XifanSource

internal suspend fun VideoInfoVM.searchVideo(
    keyword: String,
    title: String
) {
    // 搜索名字，获取备用视频源
    logD("搜索动漫名字: $keyword")
    // Only types 0 to 4 have a source; any other value throws before matterList is touched.
    val asi: AnimeSourceImpl = when (sourceType) {
        0 -> FcdmpSource
        1 -> XifanSource
        2 -> FcdmpSource.zimu
        3 -> FcdmpSource.mang
        4 -> FcdmpSource.kndm
        else -> throw Exception("找不到该源")
    }
    // 搜索内容，把获取的数据添加到列表，排除与当前标题相同的条目
    val searchData = asi.getSearchData(keyword, 1)
    // Clearing happens only after the search returned, so a failed search leaves the previous list
    // visible.
    matterList.clear()
    searchData.list.filterNot {
        it is VideoMainListBean && it.title == title
    }.let {
        matterList.addAll(it)
    }
}
