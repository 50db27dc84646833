// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app.ui.book

import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.sqlite.SQLiteConnection

import coil3.util.getCurTime

import com.ixtenia.shared.bean.manga.Groups
import com.ixtenia.shared.bean.manga.MangaContentGroup
import com.ixtenia.shared.bean.manga.MangaHomeDataBean
import com.ixtenia.shared.bean.manga.MangaInfoBean

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

import moe.jalnono.app.GLOBAL_NETWORK_PROXY
import moe.jalnono.app.GLOBAL_PROXY_NAME
import moe.jalnono.app.GLOBAL_PROXY_PASSWORD
import moe.jalnono.app.GLOBAL_PROXY_PATH
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.ui.book.utils.ReadPageColor
import moe.jalnono.app.ui.book.utils.ReadPageColorUtils
import moe.jalnono.app.ui.book.vm.BookInfoVM
import moe.jalnono.app.ui.main.street.vm.BookStreetVM
import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import moe.jalnono.app.ui.manga.vm.MangaInfoVM
import moe.jalnono.app.ui.video.fcp.vm.HotTagsVM
import moe.jalnono.app.widget.PageLoadingState

/**
 * One suspend block whose behaviour is chosen by kind. vm, name, pathWord and refreshState change
 * type and role per kind, so each branch casts them itself, and a wrong type for a kind fails with
 * a ClassCastException.
 */
class BookInfoPageLambda(
    private val kind: Int,
    private var vm: Any?,
    private val name: Any?,
    private val pathWord: Any?,
    private val refreshState: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    // Kinds 1, 3, 4 and 8 take their receiver from the lambda argument.
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        BookInfoPageLambda(kind, if (kind == 1 || kind == 3 || kind == 4 || kind == 8) value else this.vm, this.name, this.pathWord, this.refreshState, completion as Continuation<Any?>)

    /**
     * Each call builds a fresh instance through create, so every run starts from its own state.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as BookInfoPageLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = PageLoadingState.LOADING
        when (kind) {
            0 -> {
                result.getOrThrow()
                // While refreshState is LOADING, no second request is started.
                if ((refreshState as MutableState<*>).value != state) {
                    (vm as BookInfoVM).getBookInfoData(name as String, pathWord as String)
                }
                return Unit
            }
            1 -> {
                result.getOrThrow()
                with(vm as CoroutineScope) {
                    // UNDISPATCHED starts both pointer handlers at once in the current thread,
                    // before this block returns.
                    launch(block = CoreTextFieldCursorHandleBlock(name as PointerInputScope, pathWord as TextDragObserver, null), start = CoroutineStart.UNDISPATCHED)
                    launch(block = SliderThumbBlock(name as PointerInputScope, refreshState as TextFieldSelectionManager, null), start = CoroutineStart.UNDISPATCHED)
                }
                return Unit
            }
            2 -> {
                val function = refreshState as Function2<Any?, Any?, Any?>
                val view = name as android.view.View
                val impl = vm as ExoPlayerImpl
                result.getOrThrow()
                // The view tag holds the player last attached to this view. It only counts as
                // previous if it is a different instance from impl.
                val previousPlayer = (view.tag as? Player)?.takeIf { existing: Player -> existing != impl }
                previousPlayer?.let { otherPlayer: Player ->
                    with(otherPlayer as ExoPlayerImpl) {
                        verifyApplicationThread()
                        // The callback runs only when this player's available commands include
                        // flag 27.
                        if (availableCommands.flags.flags.get(27)) {
                            function.invoke(otherPlayer, view)
                        }
                    }
                }
                with(impl) {
                    verifyApplicationThread()
                    // The tag moves to impl only when impl passes the same check. Otherwise it
                    // keeps the old player.
                    if (availableCommands.flags.flags.get(27)) {
                        (pathWord as Function2<Any?, Any?, Any?>).invoke(impl, view)
                        view.tag = impl
                    }
                }
                return Unit
            }
            3 -> {
                val connection = vm as SQLiteConnection
                result.getOrThrow()
                connection.prepare(name as String).apply {
                    try {
                        var bindIndex = 1
                        // pathWord takes index 1 and the list fills the indexes after it. For
                        // example, two list items bind to indexes 2 and 3.
                        bindText(bindIndex, pathWord as String)
                        val iterator = (refreshState as List<String>).iterator()
                        while (iterator.hasNext()) {
                            bindText(++bindIndex, iterator.next())
                        }
                        step()
                    } finally {
                        close()
                    }
                }
                return Unit
            }
            4 -> {
                val preferences = vm as MutablePreferences
                result.getOrThrow()
                preferences[name as Preferences.Key<String>] = (pathWord as ReadPageColorUtils).getNameWithPageColor(refreshState as ReadPageColor)
                return Unit
            }
            5 -> {
                val vm = vm as MangaStreetVM
                result.getOrThrow()
                // Reload on a forced load, on missing data, or when the time since the last
                // refresh exceeds 60000. For example, lastRefreshTime 1000 and now 62000 gives
                // 61000, so it reloads.
                if (MangaStreetVM.needForceLoad || (refreshState as MutableState<MangaHomeDataBean?>).value == null || getCurTime() - vm.lastRefreshTime > 60000L) {
                    // The cache load runs only when no home data is held yet. It is launched
                    // separately from the network fetch.
                    if (vm.homeDataInfo.value == null) {
                        vm.launch(null, MangaStreetLoadCacheBlock(vm, null))
                    }
                    vm.getHomeDataList()
                }
                if ((name as SnapshotStateList<MangaHomeDataBean>).isEmpty()) {
                    val vm = pathWord as BookStreetVM
                    // Ranking is marked LOADING before its request is launched.
                    vm.upRankingState.value = state
                    vm.launch(AbstractMapLambda0(vm, 16), AccountVM2(vm, null))
                }
                return Unit
            }
            6 -> {
                result.getOrThrow()
                (vm as MangaInfoBean?)?.groups?.let { groupsBean: Groups ->
                    val state = pathWord as androidx.compose.runtime.MutableIntState
                    val vm = refreshState as MangaInfoVM
                    val name = name as String
                    // An index of 0 selects default_. Any other value selects other_group.
                    val groupBean: MangaContentGroup? = if (state.intValue == 0) {
                        groupsBean.default_
                    } else {
                        groupsBean.other_group
                    }
                    groupBean?.let { group: MangaContentGroup ->
                        val buildString = buildString(0) {
                            append(SourceHosts.base("manga.copy2000", "default"))
                            append("/")
                            append("api/v3/comic/[path]/group/[group]/chapters".replace("[path]", name).replace("[group]", group.path_word))
                        }
                        val chaptersList = vm.chaptersList
                        val chaptersCaches = vm.chaptersCaches
                        // Any pending chapter load is cancelled before switching, so only one load
                        // is tracked in getChapterListJob.
                        vm.getChapterListJob?.cancel(null)
                        // The full request URL is the cache key, so each manga and group pair is
                        // cached separately.
                        if (chaptersCaches.containsKey(buildString)) {
                            chaptersList.clear()
                            chaptersCaches[buildString]?.let {
                                chaptersList += it
                            }
                        } else {
                            vm.getChapterListJob = vm.launch(MangaInfoVMLambda0(vm, 1), BookReadSeekBlock(vm, buildString, group.count, null))
                        }
                    }
                }
                return Unit
            }
            7 -> {
                result.getOrThrow()
                if ((refreshState as MutableState<*>).value != state) {
                    val vm = vm as MangaInfoVM
                    vm.launch(MangaInfoVMLambda0(vm, 0), SimpleScanBlock(name as String, vm, pathWord as String, null))
                }
                return Unit
            }
            8 -> {
                val preferences = vm as MutablePreferences
                result.getOrThrow()
                // The proxy flag is set together with path, name and password in the same
                // preferences object.
                preferences[GLOBAL_NETWORK_PROXY] = true
                preferences[GLOBAL_PROXY_PATH] = (refreshState as MutableState<String>).value
                preferences[GLOBAL_PROXY_NAME] = (name as MutableState<String>).value
                preferences[GLOBAL_PROXY_PASSWORD] = (pathWord as MutableState<String>).value
                return Unit
            }
            else -> {
                result.getOrThrow()
                // A fetch starts only when nothing is loading and the list is still empty.
                if ((refreshState as MutableState<*>).value != state && (vm as SnapshotStateList<*>).isEmpty()) {
                    (pathWord as HotTagsVM).getVideoList(name as String)
                }
                return Unit
            }
        }
    }
}
