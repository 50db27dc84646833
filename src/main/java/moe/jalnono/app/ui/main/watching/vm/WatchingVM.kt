/*
 * Backs the watching screen with tab labels, a data-type filter, the selected custom collection,
 * and a stream of collections whose names are not FavoriteStatus names. Create, rename and delete
 * go through FavoriteStore and show any returned error string as a UI event. Each pagerFor call
 * gives a fresh favorites Pager. The history pages are rebuilt whenever filterDataType changes and
 * are cached in viewModelScope.
 */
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
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.db.getDatabase
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.favorite.FavoriteStore

class WatchingVM : BaseViewModel() {

    /** 页签:在看 / 想看 / 不想看 / 自定义 / 观看历史记录 */
    val tabs = listOf("在看", "想看", "不想看", "自定义", "观看历史记录")

    /** 按 data_type 过滤;-1=不过滤(全部) */
    val filterDataType = MutableStateFlow(-1)

    /** 当前选中的自定义合集名 */
    val selectedCustom = MutableStateFlow<String?>(null)

    /** 自定义合集列表 */
    val customCollections = getDatabase().getFavoriteCollectionDao().observeAll().map { list ->
        list.filter { FavoriteStatus.of(it.name) == null }
    }

    /**
     * Sets the selection without checking it against customCollections.
     */
    fun selectCustom(id: String) {
        selectedCustom.value = id
    }

    suspend fun createCustomCollection(name: String) {
        // A non-null result is treated as an error message and sent through sendUiEvent, while
        // null is treated as success.
        FavoriteStore.createCollection(getDatabase(), name)?.let { sendUiEvent(false, it) }
    }

    suspend fun renameCustomCollection(col: FavoriteCollection, newName: String) {
        val error = FavoriteStore.renameCollection(getDatabase(), col.name, newName)
        // On success the selection follows the rename, trimmed: if "Drama" was selected and
        // renamed to " Drama 2 ", selectedCustom becomes "Drama 2".
        if (error != null) sendUiEvent(false, error)
        else if (selectedCustom.value == col.name) selectedCustom.value = newName.trim()
    }

    suspend fun deleteCustomCollection(col: FavoriteCollection) {
        val error = FavoriteStore.deleteCollection(getDatabase(), col.name)
        // On success a selected collection that was deleted is cleared; other selections are left
        // as they are.
        if (error != null) sendUiEvent(false, error)
        else if (selectedCustom.value == col.name) selectedCustom.value = null
    }

    /** 某个收藏夹（按名字）的分页 */
    fun pagerFor(collectionId: String, dataType: Int) = Pager(
        config = PagingConfig(pageSize = 20, enablePlaceholders = true),
        pagingSourceFactory = WatchingFavoritePager(dataType, collectionId)::invoke
    ).flow

    /** 观看历史分页,随 [filterDataType] 切换重新查询 */
    @OptIn(ExperimentalCoroutinesApi::class)
    val historyPager = filterDataType.flatMapLatest { type ->
        Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = true),
            pagingSourceFactory = WatchingHistoryPager(type)::invoke
        ).flow
    }.cachedIn(viewModelScope)
}
