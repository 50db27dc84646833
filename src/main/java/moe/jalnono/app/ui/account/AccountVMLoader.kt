/*
 * Wraps a view model, several Compose nodes and states, a DataStore, a DAO and two more view
 * models, with one suspend function per dependency that runs that dependency's work. The functions
 * share no state beyond the objects passed to the constructor, so a caller can launch them
 * separately from coroutines in any order. drawMagnifier has no exit and ends only when its
 * coroutine is cancelled. loadVideoHome picks a source by index, fills videoPagesVM from the
 * fetched data, and caches that data as JSON in the preference store.
 */
package moe.jalnono.app.ui.account

import androidx.compose.animation.core.spring
import androidx.compose.foundation.MagnifierNode
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.bean.video.HomeListBean
import com.ixtenia.shared.data.dataStore
import com.ixtenia.shared.utils.json
import com.ixtenia.shared.zoomable.ZoomableNode
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.withTimeoutOrNull
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.api.source.base.AnimeSourceImpl
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.NtaqqSource
import moe.jalnono.app.api.source.video.VulgoSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.api.source.video.YhagSource
import moe.jalnono.app.db.dao.LocalDataDao_Impl
import moe.jalnono.app.sync.LocalDataDecisionStore
import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.widget.PageLoadingState

internal class AccountVMLoader(
    private val accountVM: AccountVM,
    private val magnifierNode: MagnifierNode,
    private val selectionState: TextFieldSelectionState,
    private val pointerImpl: SuspendingPointerInputModifierNodeImpl,
    private val dataStoreImpl: DataStoreImpl,
    private val zoomableNode: ZoomableNode,
    private val localDataDao: LocalDataDao_Impl,
    private val lazyListState: LazyListState,
    private val videoPagesVM: VideoPagesVM,
    private val appVM: AppVM
) {
    // <editor-fold defaultstate="collapsed" desc="接管 accountVM">
    // 自动加载待处理的本地数据选择
    suspend fun pendingLocalData() {
        // Acts only when a local-data decision is pending: with no sync session the pending mark
        // is cleared, and with a session the view model flag is raised for the UI to ask the user.
        if (LocalDataDecisionStore.isPending()) {
            val session = SyncApi.session()
            if (session == null) {
                LocalDataDecisionStore.clear()
            } else {
                accountVM.pendingLocalDataChoice.value = true
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="接管 magnifierNode (PlatformMagnifier)">
     suspend fun drawMagnifier() {
        // Each pass waits for one draw signal, so one signal triggers at most one content refresh.
        while (true) {
            magnifierNode.drawSignalChannel?.receive()
            if (magnifierNode.magnifier != null) {
                // 等待下一帧后再刷新放大镜内容
                withFrameMillis { }
                // The magnifier is read again with a safe call because it may have become null
                // while waiting for the frame.
                magnifierNode.magnifier?.updateContent()
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="接管 selectionState (Clipboard)">
    suspend fun clipboardMenu() {
        selectionState.updateClipboardEntry()
        // With no platform selection behaviors, the function returns after the clipboard update
        // and shows no menu.
        val toolbar = selectionState.platformSelectionBehaviors ?: return
        val textFieldState = selectionState.textFieldState
        toolbar.onShowContextMenuOrSelectionToolbar(
            textFieldState.visualText.text,
            textFieldState.visualText.selection,
        )
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="接管 pointerImpl (SuspendingPointerInputModifierNodeImpl)">
    suspend fun handlePointerInput() {
        pointerImpl._pointerInputEventHandler(pointerImpl)
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="接管 dataStoreImpl">
    suspend fun collectUpdates() {
        // Collection starts only after the initial read has completed.
        dataStoreImpl.readAndInit.awaitComplete()
        // A conflated buffer keeps only the newest pending notification when the collector falls
        // behind, and dataStoreImpl itself is the collector.
        dataStoreImpl.coordinator.updateNotifications.buffer(Channel.CONFLATED).collect(dataStoreImpl)
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="接管 zoomableNode">
     suspend fun zoomOnce() {
        // A scale below 1 springs back to 1 at the zero offset, so 0.8 animates to 1, while 1 or
        // 2.5 just saves the current state.
        if (zoomableNode.zoomState.scale < 1f) {
            zoomableNode.zoomState.changeScale(1f, Offset.Zero, spring())
        } else {
            zoomableNode.zoomState.save()
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="接管 localDataDao">
    suspend fun clearLocalData() {
        // The clears run in this order, and if one throws, the ones after it do not run.
        localDataDao.clearScrollMomentRecords()
        localDataDao.clearBrowseRecords()
        localDataDao.clearBlockKeywords()
        localDataDao.clearRepresentativeSettings()
        localDataDao.clearGachaRecords()
        localDataDao.clearDanListCharts()
        localDataDao.clearPurchaseRecords()
        localDataDao.clearBookingRecords()
        localDataDao.clearMirrorRecords()
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="接管 lazyListState">
    suspend fun scrollToTop() {
        // From index 150 the list jumps to item 20 at once and then animates over the last 20
        // items; from index 15 it animates straight to 0.
        if (lazyListState.firstVisibleItemIndex > 20) {
            lazyListState.scrollToItem(20)
        }
        lazyListState.animateScrollToItem(0)
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="接管 videoPagesVM">
    suspend fun loadVideoHome() {
        // Any index outside 0 to 4 throws before any request is made.
        val api: AnimeSourceImpl = when (videoPagesVM.sourceType) {
            0 -> FcdmpSource
            1 -> XifanSource
            2 -> YhagSource
            3 -> VulgoSource
            4 -> NtaqqSource
            else -> throw Exception("找不到该源")
        }

        val homeListData = api.getStreetData()

        // 更新今日新番数据
        homeListData.oneWeekNews.weekNewsList?.forEachIndexed { index, it ->
            if (it.isToday) {
                // If more than one day is marked as today, the last one wins, because each match
                // overwrites the index and the list.
                videoPagesVM.videoTodayNewsIndex = index
                videoPagesVM.videoTodayNews.clear()
                videoPagesVM.videoTodayNews.addAll(
                    if (videoPagesVM.showSubWeekList) it.todayList2 else it.todayList
                )
            }
        }

        videoPagesVM.homeDataInfo = homeListData

        // The fetched data is also written to the cache as JSON.
        val homeListDataJson = json.encodeToString(HomeListBean.serializer(), homeListData)

        // 缓存首页数据
        if (homeListDataJson.isNotBlank()) {
            dataStore.edit { preferences ->
                preferences[videoPagesVM.homeDataKey] = homeListDataJson
            }
        }

        // An exception in any step above skips this line, so refreshState keeps its earlier value.
        videoPagesVM.refreshState = PageLoadingState.EMPTY
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="接管 appVM">
    suspend fun loadHosts() {
        // The cached hosts are loaded before the network refresh starts.
        SourceHosts.loadCache()
        // The refresh gets at most 1500 ms. On timeout it is cancelled and the function still
        // returns normally, leaving what loadCache set up.
        withTimeoutOrNull(1500L) {
            appVM.refreshHosts()
        }
    }
    // </editor-fold>
}
