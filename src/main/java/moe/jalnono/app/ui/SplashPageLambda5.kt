/*
 * Wraps one of many composable calls as a two-argument function value, so that the call can be run
 * later against whatever composer is passed in. Construction stores three captured values, an Int
 * and the arity byte that picks a branch. The secondary constructors only reorder their parameters
 * into that fixed layout, and some of them pin arity to one value. At invoke time each branch
 * casts the captured values to the types its target needs, so a mismatched value fails with
 * ClassCastException only when invoked. Most branches turn arg2 into changed flags, while branches
 * 18, 21 and 22 read p2 as the flags and build their content inline.
 */
package moe.jalnono.app.ui

import android.view.View
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuColumn
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.FillWholeMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.SkippableItem_JVlU9Rs
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.OpenContextMenu
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.material3.FadeInFadeOutWithScale
import androidx.compose.material3.PinnedScrollBehavior
import androidx.compose.material3.SnackbarHostState.SnackbarDataImpl
import androidx.compose.material3.SoftKeyboardListener
import androidx.compose.material3.Tab_wqdebIU
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.HandlePopup
import androidx.compose.ui.unit.LazyVerticalGrid
import androidx.compose.ui.unit.ProvideBasicTextContextMenu
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.media3.exoplayer.ExoPlayerImpl
import io.ktor.http.LifecycleResumeEffectImpl
import io.ktor.http.LifecycleStartEffect
import io.ktor.http.LifecycleStartEffectImpl
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.ui.book.BookReadPageLambda22
import moe.jalnono.app.ui.browsing.BrowsingHistoryPageContent
import moe.jalnono.app.ui.items.AddToCollectionsSheet
import moe.jalnono.app.ui.main.NewCategoryPageLambda4
import moe.jalnono.app.ui.sharedInfoLayout.GlassItemContent
import moe.jalnono.app.ui.sharedInfoLayout.InfoGlassItem
import moe.jalnono.app.ui.sharedInfoLayout.ShowEpisodeListSheetLambda15
import moe.jalnono.app.ui.video.VideoPlayerStateListener
import moe.jalnono.app.ui.video.fcp.VideoHotTagsPageLambda8
import moe.jalnono.app.vm.ResumableMeta
import moe.jalnono.app.widget.PageTopAppBar_O8_xDFU
import moe.jalnono.app.widget.videoplayer.SetupVideoStateListener

/**
 * Deferred call to one of several composables: [arity] selects the target, the captured
 * arguments are passed along with the composer given to [invoke].
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
class SplashPageLambda5 private constructor(
    @JvmField
    val arg1: Any?,
    @JvmField
    val arg2: Int,
    @JvmField
    val arg3: Any?,
    @JvmField
    val arg4: Any?,
    @JvmField
    val arity: Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * Pins arity to 18, so invoke renders the top app bar: function becomes arg1, index becomes
     * arg2 (the category kind that picks the title), behavior becomes arg3 and state becomes arg4.
     */
    constructor(
        function: Function1<*, *>,
        index: Int,
        behavior: PinnedScrollBehavior,
        state: MutableState<*>,
    ) : this(function, index, behavior, state, 18)

    /**
     * Pins arity to 2 for the lazy item provider branch; the trailing Int is dropped and arg2
     * carries the item index rather than changed flags.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        provider: LazyLayoutItemProvider,
        arg3: Any?,
        arg2: Int,
        arg4: Any?,
        unused: Int,
    ) : this(provider, arg2, arg3, arg4, 2)

    /**
     * Takes the Int fourth instead of second; the primary constructor's Int and Byte positions are
     * what tell these overloads apart, and the values are only reordered.
     */
    constructor(
        arg1: Any?,
        arg3: Any?,
        arg4: Any?,
        arg2: Int,
        arity: Byte,
    ) : this(arg1, arg2, arg3, arg4, arity)

    /**
     * Same reordering as the overload above, but typed with a Function0 for arg3 so a call passing
     * a no-argument lambda there resolves here.
     */
    constructor(
        arg1: Any?,
        arg4: Any?,
        arg3: Function0<*>,
        arg2: Int,
        arity: Byte,
    ) : this(arg1, arg2, arg3, arg4, arity)

    /**
     * Int-first variant that stores its values in the same slots as the primary constructor, with
     * the caller choosing arity.
     */
    constructor(
        arg2: Int,
        arg1: Any?,
        arg3: Any?,
        arg4: Any?,
        arity: Byte,
    ) : this(arg1, arg2, arg3, arg4, arity)

    /**
     * Pins arity to 0 for ResumeCard; index goes to arg2 as a real argument, and the two
     * no-argument lambdas are stored as arg3 and arg4.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        meta: ResumableMeta,
        index: Int,
        arg3: Function0<*>,
        arg4: Function0<*>,
        unused: Int,
    ) : this(meta, index, arg3, arg4, 0.toByte())

    /**
     * p1 must be a Composer in every branch, because each one casts it. p2 is read only by
     * branches 18, 21 and 22, where it is the caller's changed flags. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // arity is widened to Int only to select the branch. The value is fixed at construction,
        // so one instance always runs the same target.
        when (this.arity.toInt()) {
            0 -> {
                val arg1 = arg1 as ResumableMeta
                val arg3 = arg3 as () -> Unit
                val arg4 = arg4 as () -> Unit
                val p1 = p1 as Composer
                // arg2 is a data argument here, not flags, so the flags are the constant 1 passed
                // through updateChangedFlags; arg2 is not folded in as it is in most later
                // branches.
                ResumeCard(arg1, arg2, arg3, arg4, p1, Updater.updateChangedFlags(1))
                return Unit
            }

            1 -> {
                val arg1 = arg1 as ContextMenuColors
                val arg3 = arg3 as Modifier
                val arg4 = arg4 as ComposableLambdaImpl
                val p1 = p1 as Composer
                // In this and the similar branches arg2 holds the caller's changed flags. Bit 0 is
                // set on it before updateChangedFlags, so arg2 = 4 becomes 5.
                ContextMenuColumn(arg1, arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            2 -> {
                val arg1 = arg1 as LazyLayoutItemProvider
                val p1 = p1 as Composer
                // As in branch 0, arg2 is passed as the item index, so the flags are just 1.
                arg1.SkippableItem_JVlU9Rs(arg3, arg2, arg4, p1, Updater.updateChangedFlags(1))
                return Unit
            }

            3 -> {
                val arg1 = arg1 as LazySaveableStateHolder
                val arg4 = arg4 as ComposableLambdaImpl
                val p1 = p1 as Composer
                // The key in arg3 is passed through untyped, since SaveableStateProvider takes any
                // key.
                arg1.SaveableStateProvider(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            4 -> {
                val arg1 = arg1 as TextLinkScope
                val arg3 = arg3 as Array<Any?>
                val arg4 = arg4 as (Any?) -> Unit
                val p1 = p1 as Composer
                arg1.StyleAnnotation(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            5 -> {
                val arg1 = arg1 as TextContextMenuSession
                val arg4 = arg4 as TextContextMenuDataProvider
                val arg3 = arg3 as () -> Unit
                val p1 = p1 as Composer
                OpenContextMenu(arg1, arg4, arg3, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            6 -> {
                val arg1 = arg1 as Modifier
                val arg3 = arg3 as ProvidableCompositionLocal<*>
                val arg4 = arg4 as ComposableLambdaImpl
                val p1 = p1 as Composer
                arg1.ProvideBasicTextContextMenu(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            7 -> {
                val arg1 = arg1 as OffsetProvider
                val arg3 = arg3 as androidx.compose.ui.Alignment
                val arg4 = arg4 as ComposableLambdaImpl
                val p1 = p1 as Composer
                arg1.HandlePopup(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            8 -> {
                val arg1 = arg1 as View
                val arg4 = arg4 as Density
                val arg3 = arg3 as () -> Unit
                val p1 = p1 as Composer
                arg1.SoftKeyboardListener(arg4, arg3, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            9 -> {
                val arg1 = arg1 as SnackbarDataImpl
                val arg3 = arg3 as Modifier
                val arg4 = arg4 as ComposableLambdaImpl
                val p1 = p1 as Composer
                arg1.FadeInFadeOutWithScale(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            10 -> {
                val arg1 = arg1 as ComposableLambdaImpl
                val p1 = p1 as Composer
                // The captured lambda gets arg3 and arg4 as its two arguments, and the composer
                // and flags follow.
                arg1.invoke(arg3, arg4, p1, Updater.updateChangedFlags(arg2) or 1)
                return Unit
            }

            11 -> {
                val arg1 = arg1 as SaveableStateHolderImpl
                val arg4 = arg4 as ComposableLambdaImpl
                val p1 = p1 as Composer
                arg1.SaveableStateProvider(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            12 -> {
                val arg1 = arg1 as SubcomposeLayoutState
                val arg3 = arg3 as Modifier
                val arg4 = arg4 as (Any?, Any?) -> Unit
                val p1 = p1 as Composer
                arg1.SubcomposeLayout(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            13 -> {
                val arg1 = arg1 as LifecycleOwner
                val arg3 = arg3 as LifecycleResumePauseEffectScope
                val arg4 = arg4 as (Any?) -> Unit
                val p1 = p1 as Composer
                arg1.LifecycleResumeEffectImpl(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            14 -> {
                val arg3 = arg3 as LifecycleOwner
                val arg4 = arg4 as (Any?) -> Unit
                val p1 = p1 as Composer
                // arg1 is forwarded with no cast, so any value, including null, is accepted as the
                // first argument here.
                LifecycleStartEffect(arg1, arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            15 -> {
                val arg1 = arg1 as LifecycleOwner
                val arg3 = arg3 as LifecycleStartStopEffectScope
                val arg4 = arg4 as (Any?) -> Unit
                val p1 = p1 as Composer
                arg1.LifecycleStartEffectImpl(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            16 -> {
                val arg1 = arg1 as (Any?) -> Unit
                val arg3 = arg3 as PaddingValues
                val arg4 = arg4 as (Any?) -> Unit
                val p1 = p1 as Composer
                BrowsingHistoryPageContent(arg1, arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            17 -> {
                val arg1 = arg1 as FavoriteTarget
                val arg3 = arg3 as () -> Unit
                val arg4 = arg4 as (Any?) -> Unit
                val p1 = p1 as Composer
                AddToCollectionsSheet(arg1, arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            18 -> {
                val arg1 = arg1 as (Any?) -> Unit
                val arg3 = arg3 as PinnedScrollBehavior
                val arg4 = arg4 as MutableState<*>
                val p1 = p1 as Composer
                // Unlike most branches, this one uses the composer's own flags from p2 instead of
                // a stored arg2, because arg2 holds the category kind.
                val p2 = p2 as Int
                val composer = p1 as GapComposer
                // The body is skipped only when p2's low two bits equal 2 and the composer allows
                // skipping. For example, p2 = 2 gives 2 and 3 = 2, so the first argument is false
                // and skipping can happen, while p2 = 3 forces the bar to be composed.
                if (composer.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    PageTopAppBar_O8_xDFU(
                        arg1,
                        // Title depends on the category kind
                        when (arg2) {
                            // Worked cases: arg2 = 0 takes this first title, arg2 = 1 or 2 takes
                            // the second, and any other value such as 5 or -1 falls to the last.
                            0 -> "动漫分类"
                            1, 2 -> "阅读分类"
                            else -> "分类浏览"
                        },
                        null,
                        0L,
                        null,
                        arg3,
                        rememberComposableLambda(
                            -741891764,
                            NewCategoryPageLambda4(0, arg2, arg4),
                            composer
                        ),
                        null,
                        composer,
                        1572864,
                        156,
                    )
                } else {
                    // Reached only when skipping is allowed; the group's earlier output stays in
                    // place and nothing inside is recomposed.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            19 -> {
                val arg1 = arg1 as androidx.compose.foundation.layout.ColumnScopeInstance
                val arg3 = arg3 as String
                val arg4 = arg4 as String
                val p1 = p1 as Composer
                // InfoGlassItem takes the two strings arg3 and arg4.
                moe.jalnono.app.ui.sharedInfoLayout.InfoGlassItem(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            20 -> {
                val arg1 = arg1 as String
                val arg3 = arg3 as String
                val arg4 = arg4 as Modifier
                val p1 = p1 as Composer
                arg1.GlassItemContent(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }

            21 -> {
                val arg1 = arg1 as List<*>
                val arg3 = arg3 as PagerState
                val arg4 = arg4 as kotlinx.coroutines.CoroutineScope
                val p1 = p1 as Composer
                val p2 = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    // Each tab covers a range of at most 100 items of arg1, and arg2 gives how
                    // many tabs to emit.
                    val chunkSize = 100
                    for (i in 0 until arg2) {
                        // start is 1-based. For 250 items and arg2 = 3, tab 0 covers 1 to 100, tab
                        // 1 covers 101 to 200 and tab 2 covers 201 to 250.
                        val start = i * chunkSize + 1
                        // coerceAtMost caps the last range at the list size. An empty list with
                        // arg2 = 1 gives start 1 and end 0.
                        val end = ((i + 1) * chunkSize).coerceAtMost(arg1.size)
                        val selected = arg3.currentPage == i
                        // All three checks are ORed with "or", not "||", so every one runs and
                        // each remember slot in this loop is visited every time. Changing any of
                        // them would shift the slot order between compositions.
                        val changed = composer.changedInstance(arg4) or composer.changed(arg3) or
                            composer.changed(i)
                        var onClick = composer.rememberedValue()
                        // Composer.Empty means this slot has never been filled, so the first
                        // composition always builds the click handler; after that it is rebuilt
                        // only when the scope instance, the pager state or the tab index changes.
                        if (changed || onClick === Composer.Empty) {
                            onClick = VideoHotTagsPageLambda8(arg4, arg3, i, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        // A tab is marked selected when the pager's currentPage equals its index,
                        // so it stays in step with swipes as well as clicks.
                        Tab_wqdebIU(
                            selected,
                            onClick as () -> Unit,
                            null,
                            false,
                            rememberComposableLambda(
                                88520358,
                                ShowEpisodeListSheetLambda15(start, end),
                                composer
                            ),
                            0L,
                            0L,
                            composer,
                            24576,
                            492,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            22 -> {
                val arg1 = arg1 as (Any?) -> Unit
                val arg3 = arg3 as SnapshotStateList<*>
                val arg4 = arg4 as SnapshotStateList<*>
                val p1 = p1 as Composer
                val p2 = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    // Only arg2 and arg1 decide whether the grid content is rebuilt. The two lists
                    // are captured when it is built but are not compared, so new list instances
                    // arriving with the same arg2 and arg1 keep the lambda remembered earlier.
                    val changed = composer.changed(arg2) or composer.changed(arg1)
                    var content = composer.rememberedValue()
                    if (changed || content === Composer.Empty) {
                        content = BookReadPageLambda22(arg2, arg3, arg4, arg1, 5)
                        composer.updateRememberedValue(content)
                    }
                    // The adaptive cells fit as many columns of at least 150 as the width allows,
                    // with 10 padding on every side; the constant Ints are the flag words this
                    // call expects.
                    LazyVerticalGrid(
                        GridCells.Adaptive(150f),
                        FillWholeMaxSize,
                        null,
                        PaddingValuesImpl(10f, 10f, 10f, 10f),
                        false,
                        null,
                        null,
                        null,
                        false,
                        null,
                        content as (Any?) -> Unit,
                        composer,
                        3120,
                        0,
                        1012,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Every arity outside 0 to 22 ends up here, so a mistyped arity surfaces as a cast
                // failure to ExoPlayerImpl rather than being ignored.
                val arg1 = arg1 as ExoPlayerImpl
                val arg3 = arg3 as VideoPlayerStateListener
                val arg4 = arg4 as (Any?) -> Unit
                val p1 = p1 as Composer
                arg1.SetupVideoStateListener(arg3, arg4, p1, Updater.updateChangedFlags(arg2 or 1))
                return Unit
            }
        }
    }
}
