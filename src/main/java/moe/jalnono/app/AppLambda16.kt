/*
 * Dispatches on the byte id to one of many unrelated bodies, always reading the captured arg as
 * that body's input. Most branches wrap arg in a composable lambda and run it through
 * invokeComposable, which calls the lambda with arg0 as its receiver or parameter, arg1 as the
 * Composer and arg2 as the Int changed flags. This relies on a composable lambda also being
 * callable with a Composer and flags appended. Other branches use the three arguments directly:
 * layout measure blocks return a MeasureResult, text-field set-selection handlers return Boolean,
 * and coroutine helpers act on a channel, mutex or semaphore. Each id must be paired with its
 * expected arg type, or the casts throw ClassCastException.
 */
package moe.jalnono.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.magnifier
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.TextLayoutState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.animatedSelectionMagnifier
import androidx.compose.foundation.text.selection.calculateSelectionMagnifierCenterAndroid
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.OndemandVideo
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CornerSizeAlignmentLine
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrain
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.ViewModelStoreProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.LocalEntriesToExcludeFromCurrentScene
import androidx.savedstate.compose.LocalSavedStateRegistryOwner
import coil3.compose.rememberAsyncImagePainter
import com.kyant.backdrop.backdrops.LayerBackdrop
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.effects.blur
import com.ixtenia.shared.bean.video.DayNewsListBean
import com.ixtenia.shared.bean.video.VideoMainListBean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.internal.callUndeliveredElement
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.app_name
import zenvalin.sharedui.generated.resources.ic_image_err
import zenvalin.sharedui.generated.resources.ic_image_placeholder
import zenvalin.sharedui.generated.resources.ic_launcher
import moe.jalnono.app.api.server.Session
import moe.jalnono.app.api.server.dto.VersionInfo
import moe.jalnono.app.bean.AnimeInfosData
import moe.jalnono.app.bean.config.ThemeConfigData
import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.ui.account.AccountAvatar
import moe.jalnono.app.ui.main.category.video.XifanFilterTagsGroup
import moe.jalnono.app.ui.main.category.video.vm.XifanCategoryVM
import moe.jalnono.app.ui.setting.DarkModeItem
import moe.jalnono.app.ui.setting.themeColorItems
import moe.jalnono.app.ui.setting.themeStyleItems
import moe.jalnono.app.widget.StatusChip
import moe.jalnono.app.widget.reader.state.MangaReaderState
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Shared three-argument lambda; [id] selects which body runs and [arg] is the value it captured.
 */
@OptIn(InternalComposeApi::class, ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
class AppLambda16(
    val arg: Any?,
    val id: Byte
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Stores only the mutex and fixes id 12, so invoking this instance runs the mutex-unlock
     * branch; the owner parameter is accepted and dropped.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(mutex: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(mutex, 12)

    /**
     * Branches that return early hand back their own result (a MeasureResult, a Boolean, a
     * Modifier or a handler lambda). Every other branch falls through to the final return Unit,
     * and any value from invokeComposable there is discarded.
     */
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any? {
        // Ids 0 to 25 have their own branch, and any other value reaches else, which expects a
        // VideoMainListBean.
        when (id.toInt()) {
            0 -> {
                // Builds a snackbar body that blurs whatever the LayerBackdrop has recorded behind
                // it.
                val backdrop = arg as LayerBackdrop
                // The first padding keeps the pill off the screen edges, and widthIn limits it to
                // 120 to 420 dp. drawBackdrop blurs the backdrop by 8 dp, converted to pixels
                // inside its draw scope. RoundedCornerShape(50) rounds by 50 percent, so the ends
                // are fully round. A half-transparent white surface is painted over the blur, and
                // the second padding insets the message inside it.
                val content: @Composable (SnackbarData) -> Unit = { data ->
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .widthIn(min = 120.dp, max = 420.dp)
                            .drawBackdrop(
                                backdrop = backdrop,
                                shape = { RoundedCornerShape(50) },
                                effects = { blur(8.dp.toPx()) },
                                onDrawSurface = { drawRect(Color.White.copy(alpha = 0.5f)) },
                            )
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Black text stays readable on the half-white surface whatever the
                        // backdrop shows.
                        Text(text = data.visuals.message, color = Color.Black)
                    }
                }
                // Here arg0 is the SnackbarData passed to the lambda.
                invokeComposable(content, arg0, arg1, arg2)
            }
            1 -> {
                // This is a measure block. arg0 is the MeasureScope, arg1 the child and arg2 the
                // incoming constraints.
                val singleLineDefaultHeight = arg0 as MeasureScope
                val measurable = arg1 as Measurable
                val constraints = arg2 as Constraints
                // A height of 0.dp means no single-line height is known yet, and the code below
                // treats that case as unbounded.
                val height = (arg as TextLayoutState).heightForSingleLineField
                // Converts the height with the scope's density. For example, 20 dp at density 2
                // gives 40 px.
                val singleLineHeightPx = with(singleLineDefaultHeight) { height.roundToPx() }
                // Asks for a child exactly singleLineHeightPx tall, and constrain clamps that
                // request into the incoming range. With 40 px and incoming heights 0 to 100, the
                // child gets 40 to 40. If the incoming maximum is 30, it gets 30. When height is
                // 0.dp the request is 0 to Infinity, so only the incoming limits apply.
                val placeable = measurable.measure(
                    constraints.constrain(
                        Constraints(
                            minHeight = singleLineHeightPx,
                            maxHeight = if (height == 0.dp) Constraints.Infinity else singleLineHeightPx,
                        )
                    )
                )
                // The layout takes the child's size, declares no alignment lines and places the
                // child at the origin.
                return singleLineDefaultHeight.layout(
                    width = placeable.width,
                    height = placeable.height,
                    alignmentLines = emptyMap(),
                    placementBlock = { placeable.placeRelative(x = 0, y = 0) },
                )
            }
            // This is a set-selection handler for a CoreTextField semantics node. arg0 and arg1
            // are the requested start and end, and arg2 tells whether they already refer to the
            // untransformed value.
            2 -> {
                val new = arg0 as Int
                val new1 = arg1 as Int
                val fromPreviousValue = arg2 as Boolean
                arg as CoreTextFieldSemanticsModifierNode
                // When fromPreviousValue is false, the offsets refer to the visually transformed
                // text and are mapped back through offsetMapping. Otherwise they are used as
                // given.
                val convertedStart: Int = if (!fromPreviousValue) arg.offsetMapping.transformedToOriginal(new) else new
                val convertedEnd: Int = if (!fromPreviousValue) arg.offsetMapping.transformedToOriginal(new1) else new1
                // A disabled field rejects the request, and false tells the caller it was not
                // handled.
                if (!arg.enabled) return false
                val currentSelectionRange = arg.value.selection
                // A request equal to the current selection changes nothing and also reports false.
                if (convertedStart == currentSelectionRange.start && convertedEnd == currentSelectionRange.end) return false
                // Out-of-range offsets hide the toolbar, clear the handles and report false. For
                // text "abc" (length 3), the pair 1 and 4 is rejected, while 1 and 3 is accepted
                // because the end may equal the length.
                if (
                    minOf(convertedStart, convertedEnd) < 0 || maxOf(convertedStart, convertedEnd) > arg.value.annotatedString.text.length
                ) {
                    arg.manager.updateFloatingToolbar(false)
                    arg.manager.setHandleState(HandleState.None)
                    return false
                }
                // A collapsed range or a fromPreviousValue request hides the toolbar and handles.
                // A real range entered from visual offsets switches the manager into selection
                // mode instead.
                if (fromPreviousValue || convertedStart == convertedEnd) {
                    arg.manager.updateFloatingToolbar(false)
                    arg.manager.setHandleState(HandleState.None)
                } else {
                    arg.manager.enterSelectionMode(true)
                }
                // Sends a new value that keeps the same annotated text and carries the converted
                // range. A start greater than the end is passed through as a reversed TextRange.
                arg.state.onValueChange(
                    TextFieldValue(arg.value.annotatedString, TextRange(start = convertedStart, end = convertedEnd))
                )
                // Returns true only after the new value has been delivered.
                return true
            }
            // This is the same set-selection handler for a TextFieldDecoratorModifierNode, which
            // uses the state-based field.
            3 -> {
                val start = arg0 as Int
                val end = arg1 as Int
                val fromPreviousValue = arg2 as Boolean
                arg as TextFieldDecoratorModifierNode
                // fromPreviousValue chooses which text the offsets are checked against: the
                // untransformed state value, or the visual text.
                val currentValue = if (fromPreviousValue) {
                    arg.textFieldState.textFieldState.value
                } else {
                    arg.textFieldState.visualText
                }
                val currentSelectionRange = currentValue.selection
                // Unlike branch 2, a bounds failure here returns false without touching the
                // toolbar.
                if (!arg.enabled) return false
                // Example: for visual text of length 5, offsets 2 and 5 pass, while -1 and 3 fail
                // on the minimum.
                if (minOf(start, end) < 0 || maxOf(start, end) > currentValue.text.length) return false
                // An identical selection skips all work but still reports true below.
                if (
                    start != currentSelectionRange.start || end != currentSelectionRange.end
                ) {
                    val proposedSelection = TextRange(start, end)
                    // A collapsed range or a fromPreviousValue request shows no toolbar. A visual
                    // range shows the selection toolbar.
                    if (fromPreviousValue || start == end) {
                        arg.textFieldSelectionState.setTextToolbarState(TextToolbarState.None)
                    } else {
                        arg.textFieldSelectionState.setTextToolbarState(TextToolbarState.Selection)
                    }
                    // The offsets are applied in the same coordinate space they were checked in,
                    // untransformed or visual.
                    if (fromPreviousValue) {
                        arg.textFieldState.selectUntransformedCharsIn(proposedSelection)
                    } else {
                        arg.textFieldState.selectCharsIn(proposedSelection)
                    }
                }
                // Returns true for every request that passed the checks, including an unchanged
                // selection.
                return true
            }
            // Builds the Modifier factory that attaches the animated text-selection magnifier for
            // this manager.
            4 -> {
                val manager = arg as TextFieldSelectionManager
                // magnifierSize starts at IntSize.Zero and is refreshed each time the platform
                // magnifier reports its size. The center lambda is remembered per manager and
                // reads that size on each call, so a new size feeds the next center. The magnifier
                // builder is remembered per density, because it converts Dp to pixels.
                val factory: @Composable Modifier.() -> Modifier = {
                    val density = LocalDensity.current
                    val magnifierSize = remember { mutableStateOf(IntSize.Zero) }
                    val magnifierCenter = remember(manager) {
                        { calculateSelectionMagnifierCenterAndroid(manager, magnifierSize.value) }
                    }
                    val platformMagnifier = remember(density) {
                        { center: () -> Offset ->
                            Modifier.magnifier(
                                sourceCenter = { center() },
                                onSizeChanged = { size ->
                                    magnifierSize.value = with(density) {
                                        // For example, a 100 dp wide magnifier at density 2.5 is
                                        // stored as 250 px.
                                        IntSize(size.width.roundToPx(), size.height.roundToPx())
                                    }
                                },
                            )
                        }
                    }
                    animatedSelectionMagnifier(magnifierCenter, platformMagnifier)
                }
                // The factory's Modifier is returned as this call's result, with arg0 as the
                // Modifier it extends.
                return invokeComposable(factory, arg0, arg1, arg2)
            }
            // This measure block passes the constraints straight to the child and publishes
            // CornerSizeAlignmentLine.
            5 -> {
                val alignmentLinePosition = arg0 as MeasureScope
                val measurable = arg1 as Measurable
                val constraints = arg2 as Constraints
                val placeable = measurable.measure(constraints)
                // The line sits at half the cross size: half the width for a vertical slider, half
                // the height otherwise. For example, a horizontal placeable 200 by 48 gets the
                // line at 24.
                val basePosition = if (
                    (arg as SliderState).orientation == Orientation.Vertical) placeable.width / 2
                else
                    placeable.height / 2
                // A single-entry map, so parents that read CornerSizeAlignmentLine get this
                // position.
                val mapOf = mapOf(CornerSizeAlignmentLine to basePosition)
                // The layout matches the child's size and places it at the origin.
                return alignmentLinePosition.layout(
                    width = placeable.width,
                    height = placeable.height,
                    alignmentLines = mapOf,
                    placementBlock = { placeable.placeRelative(x = 0, y = 0) },
                )
            }
            // Wraps captured MovableContent so it can be called as a composable taking one
            // parameter.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val movableContent = arg as MovableContent<Any?>
                // insertMovableContent places the movable content at the current point in
                // composition, with arg0 as its parameter.
                val content: @Composable (Any?) -> Unit = { parameter ->
                    currentComposer.insertMovableContent(movableContent, parameter)
                }
                // Here arg0 is the value handed to the movable content.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Gives each NavEntry its own ViewModelStoreOwner, taken from the captured
            // ViewModelStoreProvider.
            7 -> {
                val provider = arg as ViewModelStoreProvider
                val content: @Composable (NavEntry<*>) -> Unit = { entry ->
                    val storeKey = entry.contentKey
                    val owner = LocalSavedStateRegistryOwner.current
                    val viewModelStoreOwner = remember(provider, storeKey, owner) {
                        // The provider's defaults are read inside remember, so they are captured
                        // again only when the provider, key or saved-state owner changes.
                        val defaultArgs = provider.defaultArgs
                        val defaultCreationExtras = provider.defaultCreationExtras
                        val factory = provider.defaultFactory
                        // getOrPut creates the Entry the first time a contentKey appears. Later
                        // compositions with the same key, including two entries that share a key,
                        // reuse that one store.
                        val viewModelStore = provider.stateHolder.entries.getOrPut(storeKey) {
                            ViewModelStoreProvider.Entry(storeKey)
                        }.store
                        // Without a saved-state owner the store owner has no saved state registry or lifecycle
                        ViewModelStoreOwner(viewModelStore, owner, factory, defaultCreationExtras, defaultArgs)
                    }
                    // Leaving composition only drops this reference; the store is cleared once its key is popped.
                    DisposableEffect(viewModelStoreOwner) { val token = provider.acquireToken(storeKey); onDispose { token.close() } }
                    CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelStoreOwner) {
                        // The entry's content is composed with its own store owner provided, so
                        // ViewModel lookups inside resolve to this entry's store.
                        entry.Content()
                    }
                }
                // Here arg0 is the NavEntry being shown.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Wraps each NavEntry in the captured SaveableStateHolder, keyed by its contentKey.
            8 -> {
                val holder = arg as SaveableStateHolder
                // With that key, saveable state inside an entry is kept when the entry leaves
                // composition and is restored when the same key returns.
                val content: @Composable (NavEntry<*>) -> Unit = { entry ->
                    holder.SaveableStateProvider(key = entry.contentKey) { entry.Content() }
                }
                // Here arg0 is the NavEntry to wrap.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Shares one piece of movable content per contentKey through a snapshot map, so an
            // entry's composition state can move with it.
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val entries = arg as SnapshotStateMap<Any, @Composable (@Composable () -> Unit) -> Unit>
                // Entries listed in LocalEntriesToExcludeFromCurrentScene are not composed here at
                // all.
                val content: @Composable (NavEntry<*>) -> Unit = { entry ->
                    val contentKey = entry.contentKey
                    val entriesToExcludeFromCurrentScene = LocalEntriesToExcludeFromCurrentScene.current
                    if (!entriesToExcludeFromCurrentScene.contains(contentKey)) {
                        // key scopes the remember below to this contentKey, so entries at the same
                        // call site keep separate slots.
                        key(contentKey) {
                            // remember and getOrPut together create the movable content once per
                            // key and store it in the map. Later lookups anywhere that share the
                            // map get the same instance.
                            val movableContent = remember {
                                entries.getOrPut(contentKey) {
                                    // The movable content just runs the lambda it receives, so its
                                    // state travels with that content.
                                    movableContentOf<@Composable () -> Unit> { it() }
                                }
                            }
                            // Passes the entry's Content as the slot lambda of the shared movable
                            // content.
                            movableContent { entry.Content() }
                        }
                    }
                }
                // Here arg0 is the NavEntry being placed.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Forwards arg0, cast to Throwable, to the captured handler. arg1 and arg2 are
            // ignored, and the result is Unit.
            10 -> {
                @Suppress("UNCHECKED_CAST")
                (arg as (Throwable) -> Unit)(arg0 as Throwable)
            }
            // Builds a handler for a select clause on a BufferedChannel. arg0 is the select, arg2
            // the element, and arg1 is unused.
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val channel = arg as BufferedChannel<Any?>
                val select = arg0 as SelectImplementation<*>
                val element = arg2
                // The returned three-argument lambda ignores its own arguments. If the channel has
                // no onUndeliveredElement, it does nothing. Otherwise it passes the element and
                // the select's context through callUndeliveredElement.
                return { _: Throwable, _: Any?, _: CoroutineContext ->
                    channel.onUndeliveredElement?.callUndeliveredElement(element, select.context)
                }
            }
            // Reached both by id 12 and by the secondary constructor. All three invoke arguments
            // are ignored.
            12 -> {
                val mutex = arg as MutexImpl
                // The owner slot is set to null before unlock is called with a null owner, in that
                // order.
                mutex.owner.value = null
                mutex.unlock(owner = null)
            }
            // Releases one permit on the captured semaphore or mutex. The invoke arguments are
            // ignored.
            13 -> {
                (arg as SemaphoreAndMutexImpl).release()
            }
            // Builds the label of a resume button for a favorite. It shows a play icon and text
            // chosen by dataType.
            14 -> {
                val favoriteItem = arg as FavoriteItem
                val content: @Composable RowScope.() -> Unit = {
                    Icon(
                        imageVector = Icons.Outlined.PlayCircle,
                        contentDescription = "从上次记录继续",
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = when (favoriteItem.dataType) {
                            // dataType 0 selects the continue-playback text, 1 or 2 the
                            // continue-reading text, and any other value an empty string. In that
                            // last case only the icon and spacer show.
                            0 -> "继续播放"
                            1, 2 -> "继续阅读"
                            else -> ""
                        },
                        fontSize = 14.sp,
                    )
                }
                // Here arg0 is the RowScope the label is drawn into.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Same resume label as branch 14, driven by a PlayHistory's dataType instead of a
            // favorite's.
            15 -> {
                val playHistory = arg as PlayHistory
                val content: @Composable RowScope.() -> Unit = {
                    Icon(
                        imageVector = Icons.Outlined.PlayCircle,
                        contentDescription = "从上次记录继续",
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = when (playHistory.dataType) {
                            0 -> "继续播放"
                            1, 2 -> "继续阅读"
                            else -> ""
                        },
                        fontSize = 14.sp,
                    )
                }
                // Here arg0 is the RowScope receiver.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Draws the account header row for a nullable Session. The signed-in and signed-out
            // states differ in the avatar and in both text lines.
            16 -> {
                val session = arg as Session?
                val content: @Composable ColumnScope.() -> Unit = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Avatar
                        if (session != null) {
                            // The avatar is 48 dp, the same size as the placeholder circle, so the
                            // row height does not jump on sign-in.
                            AccountAvatar(session.avatar, 48.dp, null)
                        } else {
                            // Signed out, a person icon sits centred in a 48 dp circle filled with
                            // primaryContainer.
                            Box(
                                modifier = Modifier.size(48.dp)
                                    .clip(CircleShape)
                                    .background(MaterialTheme.colorScheme.primaryContainer),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Person,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.onPrimaryContainer,
                                )
                            }
                        }
                        // Fixed 14 dp gap between the avatar and the text column.
                        Spacer(Modifier.width(14.dp))
                        // weight(1f) gives the text column all leftover width, which keeps the
                        // chevron at the end of the row.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                        ) {
                            // Shows the nickname, or the username when the nickname is blank; a
                            // nickname of only spaces counts as blank. Without a session, a
                            // sign-in prompt is shown.
                            Text(
                                text = if (session != null) session.nickname.let { it.ifBlank { session.username } } else "登录以同步数据",
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.SemiBold,
                                color = MaterialTheme.colorScheme.onSurface,
                            )
                            // Shows the email, or "@" plus the username when the email is blank.
                            // For username "kai" with no email, this reads "@kai". Without a
                            // session, a sync description is shown.
                            Text(
                                text = if (session != null) session.email.ifBlank { "@${session.username}" }
                                else "多端同步书架与阅读进度",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        // The trailing chevron is decorative and carries no content description.
                        Icon(
                            imageVector = Icons.Default.ChevronRight,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
                // Here arg0 is the ColumnScope receiver.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Builds the filter panel from a XifanCategoryVM: a title, then a scrolling column of
            // tag groups.
            17 -> {
                val viewModel = arg as XifanCategoryVM
                val content: @Composable ColumnScope.() -> Unit = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The heading is padded horizontally on its own, because the outer column
                        // adds no padding.
                        Text(
                            text = "筛选",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 16.dp),
                        )

                        Spacer(modifier = Modifier.height(12.dp))
                        // Only the group list scrolls, so the heading stays fixed above it.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Reading filterTagsData.value in composition subscribes to it, so
                            // replacing the map recomposes the list. Each value is a pair of group
                            // title and tag list, shown in the map's iteration order. Taps go to
                            // onFilterTagClick.
                            viewModel.filterTagsData.value.values.forEach { groupPair ->
                                XifanFilterTagsGroup(
                                    title = groupPair.first,
                                    list = groupPair.second,
                                    onClick = {
                                        viewModel.onFilterTagClick(it)
                                    },
                                )
                            }

                            // The 24 dp spacer sits inside the scrolling column, so it adds space
                            // after the last group.
                            Spacer(modifier = Modifier.height(24.dp))
                        }
                    }
                }
                // Here arg0 is the ColumnScope receiver.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Draws one row for a DayNewsListBean: a video icon beside the title and news text.
            18 -> {
                val dayNewsListBean = arg as DayNewsListBean
                val content: @Composable ColumnScope.() -> Unit = {
                    Row(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Filled.OndemandVideo,
                            contentDescription = null,
                        )
                        // The 6 dp padding separates the text from the icon and from the row
                        // edges.
                        Column(modifier = Modifier.padding(6.dp)) {
                            // The title is cut to one line with an ellipsis, so every row has the
                            // same height.
                            Text(
                                text = dayNewsListBean.title,
                                modifier = Modifier.padding(top = 4.dp),
                                fontSize = 13.sp,
                                lineHeight = 15.sp,
                                color = MaterialTheme.colorScheme.onBackground,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )

                            // The news line is also one ellipsized line, in the tertiary color.
                            Text(
                                text = dayNewsListBean.news,
                                modifier = Modifier,
                                color = MaterialTheme.colorScheme.tertiary,
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
                // Here arg0 is the ColumnScope receiver.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Draws a full-screen scrim for the manga reader inside an AnimatedVisibility.
            19 -> {
                val state = arg as MangaReaderState
                // The scrim is black at 70 percent alpha. Tapping anywhere calls state.dismiss().
                // indication null with a remembered interaction source means the tap shows no
                // ripple.
                val content: @Composable AnimatedVisibilityScope.() -> Unit = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.7f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) { state.dismiss() }
                    )
                }
                // Here arg0 is the AnimatedVisibilityScope receiver.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Draws the about-page header with a gradient behind the app icon, name and a label
            // chip.
            20 -> {
                val cs = arg as ColorScheme
                val content: @Composable ColumnScope.() -> Unit = {
                    Box(contentAlignment = Alignment.TopStart) {
                        // matchParentSize sizes the gradient to whatever the Column below
                        // measures, without affecting the header's size. The gradient runs from
                        // primaryContainer at 90 percent to surfaceContainerHigh.
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(
                                    Brush.linearGradient(
                                        listOf(
                                            cs.primaryContainer.copy(alpha = 0.9f),
                                            cs.surfaceContainerHigh,
                                        ),
                                    ),
                                ),
                        )
                        // The Column's padding sets the header's height and insets its centred
                        // content.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp, vertical = 24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The launcher icon is 76 dp. The shadow and the clip use the same 22
                            // dp rounded shape, so the shadow outline matches the visible icon.
                            Image(
                                painter = painterResource(resource = Res.drawable.ic_launcher),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(76.dp)
                                    .shadow(6.dp, RoundedCornerShape(22.dp))
                                    .clip(RoundedCornerShape(22.dp)),
                                contentScale = ContentScale.Fit,
                            )
                            // Fixed gap between the icon and the app name.
                            Spacer(Modifier.height(14.dp))
                            // The app name comes from the shared string resources, not from a
                            // literal.
                            Text(
                                text = stringResource(resource = Res.string.app_name),
                                color = cs.onSurface,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineSmall,
                            )
                            // Fixed gap between the name and the chip.
                            Spacer(Modifier.height(10.dp))
                            // The chip takes the secondaryContainer pair for its fill and text.
                            StatusChip(
                                label = "V3.0.0",
                                tint = cs.secondaryContainer,
                                content = cs.onSecondaryContainer,
                            )
                        }
                    }
                }
                // Here arg0 is the ColumnScope receiver.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Builds the theme settings screen from a ThemeConfigData. One remembered coroutine
            // scope is shared by the dark-mode, color and style controls.
            21 -> {
                val cfg = arg as ThemeConfigData
                // paddingValues is applied after verticalScroll, so the insets are part of the
                // scrolled content rather than the viewport.
                val content: @Composable (PaddingValues) -> Unit = { paddingValues ->
                    val scope = rememberCoroutineScope()
                    Column(
                        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                            .padding(paddingValues),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The sections follow the order dark mode, theme color, then tone style,
                        // each with a 16 dp inset heading.
                        Spacer(Modifier.height(16.dp))
                        Text(text = "深色模式", modifier = Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onBackground)
                        Spacer(Modifier.height(12.dp))
                        // DarkModeItem gets the shared scope so it can launch its own work.
                        DarkModeItem(scope)

                        Spacer(Modifier.height(24.dp))
                        Text(
                            text = "选择主题色", modifier = Modifier.padding(horizontal = 16.dp),
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        Spacer(Modifier.height(12.dp))
                        // The color row keeps its own list state, which is also passed to
                        // desktopDraggableModifier to drag the row horizontally.
                        val state = rememberLazyListState()
                        LazyRow(
                            state = state,
                            modifier = desktopDraggableModifier(state, Orientation.Horizontal),
                            contentPadding = PaddingValues(horizontal = 10.dp),
                        ) {
                            // themeColorItems adds the color items to the LazyRow, using the
                            // config and the shared scope.
                            themeColorItems(cfg, scope)
                        }
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = "色调风格", modifier = Modifier.padding(horizontal = 16.dp),
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        // The style row starts with the item at cfg.curThemeStyle first in view.
                        // This index is read only when the state is first created.
                        val stateStyle = rememberLazyListState(
                            initialFirstVisibleItemIndex = cfg.curThemeStyle
                        )
                        // Both colors are resolved here, because the LazyRow builder below is not
                        // a composable scope. There the theme cannot be read directly.
                        val selectedColor = MaterialTheme.colorScheme.primary
                        // The unselected color is onSurface at 20 percent alpha.
                        val unselectedColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
                        // spacedBy with CenterHorizontally centres the style items when they do
                        // not fill the row's width.
                        LazyRow(
                            state = stateStyle,
                            modifier = desktopDraggableModifier(stateStyle, Orientation.Horizontal),
                            contentPadding = PaddingValues(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
                        ) {
                            // themeStyleItems adds the style items, with the two resolved colors
                            // and the shared scope.
                            themeStyleItems(cfg, selectedColor, unselectedColor, scope)
                        }
                    }
                }
                // Here arg0 is the Scaffold's PaddingValues.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Builds a download button label showing the available version from a VersionInfo.
            22 -> {
                val version = arg as VersionInfo
                // An 18 dp cloud icon and an 8 dp gap come before the text.
                val content: @Composable RowScope.() -> Unit = {
                    Icon(
                        imageVector = Icons.Filled.CloudDownload,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "下载 V${version.versionName}",
                    )
                }
                // Here arg0 is the RowScope receiver.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Draws one FilterChip per tag string, in list order, inside a FlowRow.
            23 -> {
                @Suppress("UNCHECKED_CAST")
                val tags = arg as List<String>
                val content: @Composable FlowRowScope.() -> Unit = {
                    tags.forEach {
                        // Each chip is shown unselected, with its tag as the label.
                        FilterChip(
                            selected = false, // 默认都没选中
                            onClick = { },
                            label = { Text(it) }
                        )
                    }
                }
                // Here arg0 is the FlowRowScope receiver.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Draws one card per AnimeInfosData from a State holding a nullable list.
            24 -> {
                @Suppress("UNCHECKED_CAST")
                val preview = arg as State<List<AnimeInfosData>?>
                // Reading preview.value subscribes this content to the state. A null list draws
                // nothing, and an empty list draws no cards.
                val content: @Composable FlowRowScope.() -> Unit = {
                    preview.value?.forEach { info ->
                        Card(
                            shape = RoundedCornerShape(14.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                            ),
                        ) {
                            // Each card shows the content text in bold titleSmall, then the name
                            // in labelSmall, with a 3 dp gap between them.
                            Column(
                                modifier = Modifier.padding(12.dp),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Text(
                                    text = info.content,
                                    style = MaterialTheme.typography.titleSmall,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontWeight = FontWeight.SemiBold,
                                )
                                Spacer(Modifier.height(3.dp))
                                Text(
                                    text = info.name,
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        }
                    }
                }
                // Here arg0 is the FlowRowScope receiver.
                invokeComposable(content, arg0, arg1, arg2)
            }
            // Draws the body of a single info card, the same layout as one card in branch 24.
            25 -> {
                val info = arg as AnimeInfosData
                val content: @Composable ColumnScope.() -> Unit = {
                    Column(
                        modifier = Modifier.padding(12.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The content text is the heading, in bold titleSmall and onSurface.
                        Text(
                            text = info.content,
                            style = MaterialTheme.typography.titleSmall,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Spacer(Modifier.height(3.dp))
                        // The name is the caption, in labelSmall and onSurfaceVariant.
                        Text(
                            text = info.name,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
                // Here arg0 is the ColumnScope receiver.
                invokeComposable(content, arg0, arg1, arg2)
            }
            else -> {
                // The fallback for any id not matched above, drawing a card for a
                // VideoMainListBean.
                val bean = arg as VideoMainListBean
                val content: @Composable ColumnScope.() -> Unit = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(6.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The image loads asynchronously from bean.img, showing the placeholder
                        // while loading and the error drawable on failure. The 7:3 ratio fixes the
                        // height from the width, so 350 px wide gives 150 px tall. Crop fills that
                        // box.
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = bean.img,
                                placeholder = painterResource(Res.drawable.ic_image_placeholder),
                                error = painterResource(Res.drawable.ic_image_err),
                            ),
                            contentDescription = "动漫专题：《${bean.title}》",
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(7f / 3f)
                                .clip(MaterialTheme.shapes.small),
                            contentScale = ContentScale.Crop,
                        )

                        // The title allows up to 2 lines, with line height equal to font size so
                        // the lines sit tight.
                        Text(
                            text = bean.title,
                            modifier = Modifier.padding(top = 4.dp),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 14.sp,
                            lineHeight = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )

                        // The content text allows up to 3 lines in the secondary color.
                        Text(
                            text = bean.content,
                            modifier = Modifier,
                            color = MaterialTheme.colorScheme.secondary,
                            fontSize = 12.sp,
                            lineHeight = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )

                        // The news text allows up to 2 lines in the tertiary color.
                        Text(
                            text = bean.news,
                            modifier = Modifier,
                            color = MaterialTheme.colorScheme.tertiary,
                            fontSize = 12.sp,
                            lineHeight = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                }
                // Here arg0 is the ColumnScope receiver.
                invokeComposable(content, arg0, arg1, arg2)
            }
        }
        // Reached by every branch without its own return, so those branches all yield Unit.
        return Unit
    }
}

/**
 * Runs a composable lambda with the receiver, composer and changed flags this class was invoked with.
 */
@Suppress("UNCHECKED_CAST")
private fun <S, R> invokeComposable(
    content: @Composable (S) -> R,
    receiver: Any?,
    composer: Any?,
    changed: Any?,
): R = (content as (S, Composer, Int) -> R)(receiver as S, composer as Composer, changed as Int)
