package moe.jalnono.app.ui.main.watching.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

import moe.jalnono.app.base.BaseViewModel

/**
 * flatMapLatest cancels the old Pager flow whenever filterDataType changes and builds a new one.
 * cachedIn keeps the latest paging stream in viewModelScope, so a collector that reattaches after
 * a configuration change does not trigger a new query.
 */
class WatchingVM : BaseViewModel() {

    /** 页签:在看 / 想看 / 不想看 / 自定义 / 观看历史记录 */
    val tabs = listOf("在看", "想看", "不想看", "自定义", "观看历史记录")

    /** 按 data_type 过滤;-1=不过滤(全部) */
    val filterDataType = MutableStateFlow(-1)

    /** 当前选中的自定义合集名 */
    val selectedCustom = MutableStateFlow<String?>(null)

    /** 自定义合集列表 */
    val customCollections = getDatabase().getFavoriteCollectionDao().observeAll().map { list ->
        list.asSequence().map { it.name }.sortedBy { it }.toList()
    }

    /** 观看历史分页,随 [filterDataType] 切换重新查询 */
    @OptIn(ExperimentalCoroutinesApi::class)
    val historyPager = filterDataType.flatMapLatest { type ->
        Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = true),
            pagingSourceFactory = WatchingHistoryPager(type)::invoke
        ).flow
    }.cachedIn(viewModelScope)
}
