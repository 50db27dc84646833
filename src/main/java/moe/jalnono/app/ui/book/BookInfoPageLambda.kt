// TextFieldScrollerPosition is internal to compose foundation.
// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package moe.jalnono.app.ui.book

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.sqlite.SQLiteConnection
import com.ixtenia.shared.bean.book.BookVolumesItemBean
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
import moe.jalnono.app.getCurTime
import moe.jalnono.app.ui.account.LocalDataChoiceCard
import moe.jalnono.app.ui.book.utils.ReadPageColor
import moe.jalnono.app.ui.book.utils.ReadPageColorUtils
import moe.jalnono.app.ui.book.vm.BookInfoVM
import moe.jalnono.app.ui.main.street.vm.BookStreetVM
import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import moe.jalnono.app.ui.manga.vm.MangaInfoVM
import moe.jalnono.app.ui.video.fcp.vm.HotTagsVM
import moe.jalnono.app.widget.PageLoadingState

/**
 * Shared implementation of several three-argument lambdas; [kind] selects which one runs.
 * Composable variants receive the [Composer] and the changed flags as the second and third argument.
 *
 * One suspend block whose behaviour is chosen by kind. vm, name, pathWord and refreshState change
 * type and role per kind, so each branch casts them itself, and a wrong type for a kind fails with
 * a ClassCastException.
 */
class BookInfoPageLambda(
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
    private var vm: Any?,
    private val name: Any?,
    private val pathWord: Any?,
    private val refreshState: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?>, (Any?, Any?, Any?) -> Any? {

    /**
     * Byte-kind form used for the three-argument composable and measure variants; it passes no vm,
     * name, pathWord, refreshState or continuation, so an instance built this way is only meant
     * for invoke with three arguments.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, kind: Byte) : this(flag, first, second, kind.toInt(), null, null, null, null, null)

    /**
     * Suspend form: flag, first and second stay false and null, and the later constructor
     * arguments carry the data that invokeSuspend casts per kind.
     */
    constructor(
        kind: Int,
        vm: Any?,
        name: Any?,
        pathWord: Any?,
        refreshState: Any?,
        completion: Continuation<Any?>?
    ) : this(false, null, null, kind, vm, name, pathWord, refreshState, completion)

    /**
     * Builds kind 1 of the three-argument invoke: enabled becomes flag, the scroller position
     * becomes first and the interaction source becomes second.
     */
    constructor(
        position: TextFieldScrollerPosition,
        enabled: Boolean,
        interactionSource: MutableInteractionSource?,
    ) : this(enabled, position, interactionSource, 1)

    /**
     * Builds kind 4, which the three-argument invoke handles in its else branch: vm becomes first
     * and selectedId becomes second, the reverse of the parameter order here.
     */
    constructor(flag: Boolean, selectedId: String?, vm: BookInfoVM) : this(flag, vm, selectedId, 4)

    /**
     * The three arguments are the receiver or measure scope, then the Composer or Measurable, then
     * the changed flags or Constraints, depending on the kind; each branch casts them to what it
     * expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind.toInt()) {
        // Row with a single-line title that takes all free width and a chevron after it; flag
        // switches both colours from the surface pair to onPrimary, for use on a primary-coloured
        // background.
        0 -> {
            val primaryText = first as ColorScheme
            val primaryTextColor = second as String
            val columnScope = p1 as ColumnScope
            val content: @Composable ColumnScope.() -> Unit = {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = primaryTextColor,
                        modifier = Modifier.weight(1f),
                        color = if (flag) primaryText.onPrimary else primaryText.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Icon(
                        imageVector = Icons.Filled.ChevronRight,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = if (flag) primaryText.onPrimary else primaryText.onSurfaceVariant,
                    )
                }
            }
            // A composable lambda with a receiver is called here as a plain function of receiver,
            // Composer and changed flags, which is how it is handed the caller's Composer.
            val render = content as (ColumnScope, Composer, Int) -> Unit
            render(columnScope, p2 as Composer, p3 as Int)
            Unit
        }

        // Returns a scrollable Modifier driven by the text field scroller position; the Modifier
        // passed in as p1 is only used as the receiver of the composable factory.
        1 -> {
            val mutableAnimation = first as TextFieldScrollerPosition
            val mutableInteractionSource = second as MutableInteractionSource?
            val modifier = p1 as Modifier
            val content: @Composable Modifier.() -> Modifier = {
                val direction = LocalLayoutDirection.current
                // Horizontal scrolling keeps its direction only in right-to-left layouts
                val reverseDirection =
                    mutableAnimation.orientation == Orientation.Vertical || direction != LayoutDirection.Rtl
                val scrollableState = rememberScrollableState { pixels ->
                    val newOffset = mutableAnimation.offset + pixels
                    // Clamps a scroll delta so the offset stays within 0..maximum and reports only
                    // the used part; for example, offset 90, maximum 100 and delta 25 give
                    // newOffset 115, so 10 is consumed, and delta -120 gives -30, so -90 is
                    // consumed.
                    val consumed = when {
                        newOffset > mutableAnimation.maximum ->
                            mutableAnimation.maximum - mutableAnimation.offset
                        newOffset < 0f -> -mutableAnimation.offset
                        else -> pixels
                    }
                    // The offset is written before the consumed value is returned, so the
                    // scrollable state and the position agree after each delta.
                    mutableAnimation.offset += consumed
                    consumed
                }
                val wrappedState = remember(scrollableState, mutableAnimation) {
                    // Delegates all scrolling to scrollableState but works out canScrollForward
                    // and canScrollBackward from the position's own offset and maximum.
                    object : ScrollableState by scrollableState {
                        override val canScrollForward: Boolean
                            get() = mutableAnimation.offset < mutableAnimation.maximum
                        override val canScrollBackward: Boolean
                            get() = mutableAnimation.offset > 0f
                    }
                }
                Modifier.scrollable(
                    state = wrappedState,
                    orientation = mutableAnimation.orientation,
                    enabled = flag && mutableAnimation.maximum != 0f,
                    reverseDirection = reverseDirection,
                    interactionSource = mutableInteractionSource,
                )
            }
            // When the position's maximum is 0 there is nothing to scroll, so the modifier is
            // created with scrolling disabled.
            val factory = content as (Modifier, Composer, Int) -> Modifier
            factory(modifier, p2 as Composer, p3 as Int)
        }

        // Measure block: measures the single child, then reports a layout of the child's size with
        // the child placed at the top-left, mirrored in right-to-left layouts by placeRelative.
        2 -> {
            val margin = first as MutableIntState
            val startMargin = second as MutableIntState
            val offset = p1 as MeasureScope
            val margins = p2 as Measurable
            val size = p3 as Constraints
            // Both values are clamped into the incoming constraints, so the copied constraints
            // below never have a max under their min; for example, width bounds 0..300 with margin
            // 500 give 300.
            val summaryFontSize = size.constrainWidth(margin.intValue)
            val summarySingleLineFontSize = size.constrainHeight(startMargin.intValue)
            // With flag set, the width is fixed to the clamped first value by making min and max
            // equal; otherwise the incoming width range stays. The height is always capped by the
            // clamped second value.
            val placeable = margins.measure(
                size.copy(
                    minWidth = if (flag) summaryFontSize else size.minWidth,
                    maxWidth = if (flag) summaryFontSize else size.maxWidth,
                    maxHeight = summarySingleLineFontSize,
                ),
            )
            // The layout takes the size of the measured child, which may differ from the incoming
            // constraints' bounds.
            offset.layout(placeable.width, placeable.height, emptyMap()) {
                placeable.placeRelative(0, 0)
            }
        }

        // Dialog body offering two choices about local data: an icon header, an explanatory line
        // and two choice cards.
        3 -> {
            val closeDialog = first as () -> Unit
            val onKeepBoth = second as () -> Unit
            // Content column with 20dp side padding and extra space at the top and bottom.
            val content: @Composable ColumnScope.() -> Unit = {
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(top = 24.dp, bottom = 28.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier =
                                Modifier
                                    .size(48.dp)
                                    .clip(CircleShape)
                                    .background(
                                        MaterialTheme.colorScheme.primaryContainer,
                                        RectangleShape,
                                    ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = Icons.Filled.PhoneAndroid,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onPrimaryContainer,
                            )
                        }
                        Spacer(Modifier.width(14.dp))
                        Column {
                            Text(
                                text = "发现本地数据",
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 19.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            Spacer(Modifier.height(2.dp))
                            Text(
                                text = "本机已有书架、阅读进度等数据",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 13.sp,
                            )
                        }
                    }
                    Spacer(Modifier.height(18.dp))
                    Text(
                        text = "要合并到当前账号，还是清空本机数据、以云端为准？",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        lineHeight = 21.sp,
                    )
                    Spacer(Modifier.height(18.dp))
                    // The first card runs closeDialog; while flag is true both cards are disabled.
                    LocalDataChoiceCard(
                        icon = Icons.Filled.CloudSync,
                        title = "合并本地数据",
                        description = "保留本机数据，与云端数据合并",
                        enabled = !flag,
                        onClick = closeDialog,
                    )
                    Spacer(Modifier.height(10.dp))
                    // The second card runs onKeepBoth, uses the error colours, and shows a
                    // progress spinner as its tooltip only while flag is true.
                    LocalDataChoiceCard(
                        icon = Icons.Filled.DeleteSweep,
                        title = "舍弃本地数据",
                        description = "清空本机数据，以云端为准。此操作无法撤销",
                        enabled = !flag,
                        onClick = onKeepBoth,
                        contentColor = MaterialTheme.colorScheme.error,
                        containerColor =
                            MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.4f),
                        tooltip = if (flag) {
                            { CircularProgressIndicator() }
                        } else {
                            null
                        },
                    )
                }
            }
            val render = content as (ColumnScope, Composer, Int) -> Unit
            render(p1 as ColumnScope, p2 as Composer, p3 as Int)
            Unit
        }

        else -> {
            // Else branch, used by kind 4: first holds the BookInfoVM and second holds the
            // selected volume id.
            val onVolumeClick = second as String?
            val volumeState = first as BookInfoVM
            // A volume shows as selected only when flag is true and its id equals the selected id;
            // a null selected id never matches a volume with a non-null id.
            val content: @Composable (BookVolumesItemBean) -> Unit = { volume ->
                VolumeCard(volume.name, flag && onVolumeClick == volume.id) {
                    volumeState.onVolumeClick(volume)
                }
            }
            val render = content as (BookVolumesItemBean, Composer, Int) -> Unit
            render(p1 as BookVolumesItemBean, p2 as Composer, p3 as Int)
            Unit
        }
    }

    // Kinds 1, 3, 4 and 8 take their receiver from the lambda argument.
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        BookInfoPageLambda(kind, if (kind == 1 || kind == 3 || kind == 4 || kind == 8) value else this.vm, this.name, this.pathWord, this.refreshState, completion as Continuation<Any?>)

    /**
     * Two-argument entry: builds a fresh instance through create, so kinds 1, 3, 4 and 8 get p1 as
     * their vm, then runs invokeSuspend at once with a successful Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as BookInfoPageLambda).invokeSuspend(Result.success(Unit))

    /**
     * None of the branches suspends, so each returns Unit directly; result.getOrThrow rethrows a
     * failure passed in before any work is done.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Branches 0, 7 and else compare a MutableState with LOADING and do their work only when
        // it holds another value, so a load that is still running is not started again.
        val state = PageLoadingState.LOADING
        when (kind) {
            0 -> {
                result.getOrThrow()
                // Fetches book data for name and pathWord only when refreshState is not LOADING.
                if ((refreshState as MutableState<*>).value != state) {
                    (vm as BookInfoVM).getBookInfoData(name as String, pathWord as String)
                }
                return Unit
            }
            // vm is the CoroutineScope received as p1; both gesture blocks are launched inside it
            // on the same PointerInputScope.
            1 -> {
                result.getOrThrow()
                with(vm as CoroutineScope) {
                    // UNDISPATCHED runs each block in the current thread up to its first
                    // suspension, so both handlers are started, in this order, before this call
                    // returns.
                    launch(block = CoreTextFieldCursorHandleBlock(name as PointerInputScope, pathWord as TextDragObserver, null), start = CoroutineStart.UNDISPATCHED)
                    launch(block = SliderThumbBlock(name as PointerInputScope, refreshState as TextFieldSelectionManager, null), start = CoroutineStart.UNDISPATCHED)
                }
                return Unit
            }
            // Moves the view from whichever player its tag holds to impl: refreshState is the
            // detach callback and pathWord the attach callback, each called with a player and the
            // view.
            2 -> {
                val function = refreshState as Function2<Any?, Any?, Any?>
                val view = name as android.view.View
                val impl = vm as ExoPlayerImpl
                result.getOrThrow()
                // Only a different player found in the view's tag counts as previous; a non-Player
                // tag or the same player is skipped.
                val previousPlayer = (view.tag as? Player)?.takeIf { existing: Player -> existing != impl }
                previousPlayer?.let { otherPlayer: Player ->
                    with(otherPlayer as ExoPlayerImpl) {
                        verifyApplicationThread()
                        // The detach callback runs only when bit 27 of the previous player's
                        // available commands is set.
                        if (availableCommands.flags.flags.get(27)) {
                            function.invoke(otherPlayer, view)
                        }
                    }
                }
                // The attach callback and the tag update happen only when impl has bit 27 in its
                // available commands, so after a skip the tag still names the old player.
                with(impl) {
                    verifyApplicationThread()
                    if (availableCommands.flags.flags.get(27)) {
                        (pathWord as Function2<Any?, Any?, Any?>).invoke(impl, view)
                        view.tag = impl
                    }
                }
                return Unit
            }
            // Runs one SQL statement on the received connection: name is the SQL text, pathWord
            // binds to parameter 1 and the list in refreshState fills the following parameters.
            3 -> {
                val connection = vm as SQLiteConnection
                result.getOrThrow()
                connection.prepare(name as String).apply {
                    try {
                        // Parameters are 1-based; with two list entries, pathWord goes to index 1
                        // and the entries to 2 and 3, so the SQL needs exactly that many
                        // placeholders.
                        var bindIndex = 1
                        bindText(bindIndex, pathWord as String)
                        val iterator = (refreshState as List<String>).iterator()
                        while (iterator.hasNext()) {
                            bindText(++bindIndex, iterator.next())
                        }
                        // The statement is stepped only once, so only its first row or a single
                        // write takes effect.
                        step()
                    } finally {
                        // The statement is closed even when binding or stepping throws.
                        close()
                    }
                }
                return Unit
            }
            // Writes into the received preferences the name that ReadPageColorUtils gives for the
            // ReadPageColor, stored under the key in name.
            4 -> {
                val preferences = vm as MutablePreferences
                result.getOrThrow()
                preferences[name as Preferences.Key<String>] = (pathWord as ReadPageColorUtils).getNameWithPageColor(refreshState as ReadPageColor)
                return Unit
            }
            // Reloads manga home data when a forced load is flagged, when no data is held yet, or
            // when the time since the last refresh exceeds 60000 units of getCurTime.
            5 -> {
                val vm = vm as MangaStreetVM
                result.getOrThrow()
                if (MangaStreetVM.needForceLoad || (refreshState as MutableState<MangaHomeDataBean?>).value == null || getCurTime() - vm.lastRefreshTime > 60000L) {
                    // Before fetching, the cache load is launched only if no home data is held
                    // yet.
                    if (vm.homeDataInfo.value == null) {
                        vm.launch(null, MangaStreetLoadCacheBlock(vm, null))
                    }
                    vm.getHomeDataList()
                }
                // When name is an empty list, BookStreetVM is set to LOADING before its ranking
                // load is launched.
                if ((name as SnapshotStateList<MangaHomeDataBean>).isEmpty()) {
                    val vm = pathWord as BookStreetVM
                    vm.upRankingState.value = state
                    vm.launch(AbstractMapLambda0(vm, 16), AccountVM2(vm, null))
                }
                return Unit
            }
            // Loads or restores chapters for the manga group chosen by the tab index in pathWord;
            // a null info bean, null groups or a null chosen group does nothing.
            6 -> {
                result.getOrThrow()
                (vm as MangaInfoBean?)?.groups?.let { groupsBean: Groups ->
                    val state = pathWord as androidx.compose.runtime.MutableIntState
                    val vm = refreshState as MangaInfoVM
                    val name = name as String
                    // Index 0 selects the default group, and any other index selects other_group.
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
                        // Any running chapter request is cancelled first, so a late result from
                        // the previous group cannot overwrite the list being shown.
                        vm.getChapterListJob?.cancel(null)
                        // On a cache hit, the list is replaced in place with the cached chapters
                        // and no request is made.
                        if (chaptersCaches.containsKey(buildString)) {
                            chaptersList.clear()
                            chaptersCaches[buildString]?.let {
                                chaptersList += it
                            }
                        } else {
                            // The new job is kept in getChapterListJob so the next group switch
                            // can cancel it.
                            vm.getChapterListJob = vm.launch(MangaInfoVMLambda0(vm, 1), BookReadSeekBlock(vm, buildString, group.count, null))
                        }
                    }
                }
                return Unit
            }
            // Starts the scan block for name and pathWord on MangaInfoVM unless refreshState is
            // already LOADING.
            7 -> {
                result.getOrThrow()
                if ((refreshState as MutableState<*>).value != state) {
                    val vm = vm as MangaInfoVM
                    vm.launch(MangaInfoVMLambda0(vm, 0), SimpleScanBlock(name as String, vm, pathWord as String, null))
                }
                return Unit
            }
            // Turns the global network proxy on and stores the path, name and password from their
            // states in the received preferences.
            8 -> {
                val preferences = vm as MutablePreferences
                result.getOrThrow()
                preferences[GLOBAL_NETWORK_PROXY] = true
                preferences[GLOBAL_PROXY_PATH] = (refreshState as MutableState<String>).value
                preferences[GLOBAL_PROXY_NAME] = (name as MutableState<String>).value
                preferences[GLOBAL_PROXY_PASSWORD] = (pathWord as MutableState<String>).value
                return Unit
            }
            else -> {
                // Fetches the video list for name only when refreshState is not LOADING and the
                // list in vm is empty, so existing items are not loaded again.
                result.getOrThrow()
                if ((refreshState as MutableState<*>).value != state && (vm as SnapshotStateList<*>).isEmpty()) {
                    (pathWord as HotTagsVM).getVideoList(name as String)
                }
                return Unit
            }
        }
    }
}
