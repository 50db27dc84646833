/*
 * Supplies the body of each item in several lazy grids and lists. `invoke` receives the item
 * scope, the index, the composer and the change flags, and the `classId` fixed at construction
 * picks the branch that runs. Each branch folds scope and index changes into a dirty mask and lets
 * the composer decide whether to run or skip. It then reads `items[index]` as its expected type,
 * caches a click handler in the composer's slot table and calls the item composable. The other
 * fields hold whatever callbacks, states or values the branch casts them to, so pairing a
 * constructor with the wrong `classId` ends in a `ClassCastException`.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme.Values
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.TextUnitKt
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.ui.book.`BookReadPageKt$BookmarksLayout$1$1$1$2$1`
import moe.jalnono.app.ui.book.`BookReadPageKt$ChaptersLayout$1$7$1$1$1$1$1$1`
import moe.jalnono.app.ui.main.street.video.`FCPVideoPageKt$KingKongItem$1$1$1$1$2$1`
import moe.jalnono.app.ui.main.street.video.`FCPVideoPageKt$KingKongItem$1$1$1$1$2$2`
import moe.jalnono.app.ui.main.watching.FavoritePageKt
import moe.jalnono.app.ui.main.watching.vm.WatchingVM
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import okhttp3.internal.http2.Http2Connection

/**
 * Item content shared by several lazy lists, selected by [classId]:
 * 0 fullscreen episode grid, 1 badged title grid, 2 favorite collection chips, 3 episode sources.
 */
class FullscreenEpisodeItemsLambda : Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Read on every invoke: 0, 1 and 2 pick their own branch, and any other value falls through to
     * the episode-source branch.
     */
    val classId: Byte
    /**
     * Indexed directly with the index the lazy layout passes, so it must hold at least as many
     * elements as the layout's item count. Each element must be of the type its branch casts to:
     * `AnimeEpInfo`, `String`, `FavoriteCollection` or `AnimeEpSource`.
     */
    val items: List<*>
    /**
     * Typed `Any?` because the branches cast it differently: a `Function1` in branches 0 and 1 and
     * the source branch, and a `State` whose value is a `String?` in branch 2.
     */
    val onSelectSource: Any?
    val vm: Any?
    val onPlaySource: Any?

    constructor(
        items: List<*>,
        onSelectSource: Function1<*, *>,
        vm: String,
        onPlaySource: Any?,
        classId: Byte,
    ) {
        // Fits branch 1 and the source branch, which cast `vm` to `String` and `onPlaySource` to a
        // `List` or a `String`.
        this.classId = classId
        this.items = items
        this.onSelectSource = onSelectSource
        this.vm = vm
        this.onPlaySource = onPlaySource
    }

    /**
     * Fits branches 0 and 2, which cast `vm` to `VideoPlayerVM` or `WatchingVM`. The parameter
     * order differs from the other constructor, but each value still lands in the field of the
     * same name.
     */
    constructor(
        items: List<*>,
        vm: BaseViewModel,
        onSelectSource: Any?,
        onPlaySource: Any?,
        classId: Byte,
    ) {
        this.classId = classId
        this.items = items
        this.vm = vm
        this.onSelectSource = onSelectSource
        this.onPlaySource = onPlaySource
    }

    override operator fun invoke(
        scopeArg: Any?,
        indexArg: Any?,
        composerArg: Any?,
        changedArg: Any?
    ) {
        // Sentinel that `rememberedValue` returns when the current slot holds nothing yet, which
        // tells each branch to build and store its handler on first composition.
        val empty = Composer.Companion.Empty
        when (classId.toInt()) {
            0 -> {
                val scope = scopeArg as LazyGridItemScopeImpl
                val index = (indexArg as Number).toInt()
                val composer = composerArg as GapComposer
                val other = (changedArg as Number).toInt()
                val viewModel = this.vm as VideoPlayerVM

                // Bits 0x6 describe the scope and bits 0x30 the index. Only when the caller left a
                // slot's bits clear does the composer compare the value itself: 0x4 or 0x20 means
                // changed, 0x2 or 0x10 means unchanged.
                var dirty = other
                if((other and 0x6) == 0) {
                    dirty = dirty or if(composer.changed(scope)) 0x4 else 0x2
                }
                if((other and 0x30) == 0) {
                    dirty = dirty or if(composer.changed(index)) 0x20 else 0x10
                }

                // Example: with `changedArg` 0 and an unchanged scope and index, dirty is 0x12,
                // and 0x12 and 0x93 is 0x12, not 0x92. The first argument is false only when the
                // caller's flags add the 0x80 bit next to 0x10 and 0x2 while 0x1 is clear.
                if(composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 0x1)) {
                    val item = items[index] as AnimeEpInfo

                    composer.startReplaceGroup(-1034384636)
                    // An episode counts as selected when its `epName` equals that of the view
                    // model's current source. With no current source, only an item whose `epName`
                    // is null matches.
                    val selected = item.epName == viewModel.curEpSource?.epName
                    val onSelect = onSelectSource as Function1<*, *>
                    val onPlay = onPlaySource as Function1<*, *>
                    // A change in selection, either callback, the item or the view model
                    // invalidates the cached handler, so the handler never keeps values captured
                    // on an earlier pass.
                    val invalid = composer.changed(selected) or composer.changed(onSelect) or
                        composer.changedInstance(item) or composer.changedInstance(viewModel) or
                        composer.changed(onPlay)
                    // `rememberedValue` and `updateRememberedValue` work on the same slot, so a
                    // rebuilt handler replaces the cached one and is reused until invalid turns
                    // true again.
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = `VideoPlayerPageKt$FullscreenEpisodePanel$2$4$2$1$1$1$1`(
                            selected,
                            onSelect,
                            item,
                            viewModel,
                            onPlay,
                        )
                        composer.updateRememberedValue(onClick)
                    }

                    VideoPlayerMapsWhiteItem(
                        item,
                        selected,
                        onClick as Function0<*>,
                        composer,
                        0x8,
                    )
                    // Closes the replace group opened above; every start must be matched before
                    // the branch returns.
                    composer.end(false)

                } else {
                    // Nothing this item depends on changed, so the composer keeps the content it
                    // emitted earlier for this group.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val scope = scopeArg as LazyGridItemScopeImpl
                val index = (indexArg as Number).toInt()
                val composer = composerArg as GapComposer
                val other = (changedArg as Number).toInt()
                val onSelect = onSelectSource as Function1<*, *>

                var dirty = other
                if((other and 0x6) == 0) {
                    dirty = dirty or if(composer.changed(scope)) 0x4 else 0x2
                }
                if((other and 0x30) == 0) {
                    dirty = dirty or if(composer.changed(index)) 0x20 else 0x10
                }

                if(composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 0x1)) {
                    // Branch 1 items are plain strings, used both as the label and as an input to
                    // the click handler.
                    val title = items[index] as String

                    composer.startReplaceGroup(1424946411)
                    val companion = Modifier.Companion
                    val fillWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    val localTheme = MaterialThemeKt._localMaterialTheme
                    // Clipping uses the large shape of the current `MaterialTheme`, read through
                    // its composition local.
                    val clipped = ClipKt.clip(fillWidth, (composer.consume(localTheme) as Values).shapes.large)
                    val callbackChanged = composer.changed(onSelect)
                    // The index counts as changed when its bits equal 0x20, or when the masked
                    // bits exceed 32 and `changed(index)` also reports a change. Example: with
                    // 0x10, 0x10 xor 0x30 is 0x20, which is not above 32, and 0x10 and 0x30 is not
                    // 32. So only the callback or the title can invalidate the handler.
                    val invalid = ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(index)) ||
                        (dirty and 0x30) == 32) or callbackChanged or composer.changed(title)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        // The handler captures the callback, the index and the title, which is why
                        // each of them appears in the invalidation check.
                        onClick = `BookReadPageKt$ChaptersLayout$1$7$1$1$1$1$1$1`(onSelect, index, title)
                        composer.updateRememberedValue(onClick)
                    }
                    // Padding comes after clip and clickable in the chain, so the clipped,
                    // clickable area includes the 6-unit inset around the column's children.
                    val itemModifier = OffsetKt.padding_3ABfNKs(
                        ImageKt.`clickable_oSLSa3U$default`(clipped, false, null, onClick as Function0<*>, 15),
                        6.0f,
                    )

                    // Column node with centered children
                    val horizontal = Alignment.Companion.CenterHorizontally
                    // The column policy uses `Top` arrangement and centred horizontal alignment,
                    // placing the badged box above the label.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, horizontal, composer, 48)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, itemModifier)
                    // On first composition inserting is true and a new `LayoutNode` is created; on
                    // later passes the existing node is reused before the setters below apply the
                    // policy, locals, key hash and modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)

                    // `BadgedBox` gets the badge as its first lambda and the content as its last.
                    // The badge takes the index and `vm` cast to `String`; the content takes
                    // `onPlaySource` cast to a `List` and the index.
                    CardKt.BadgedBox(
                        Expect_jvmKt.rememberComposableLambda(
                            1852700775,
                            `FCPVideoPageKt$KingKongItem$1$1$1$1$2$1`(index, vm as String, 1.toByte()),
                            composer,
                        ),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            722437609,
                            `FCPVideoPageKt$KingKongItem$1$1$1$1$2$2`(onPlaySource as List<*>, index, 1.toByte()),
                            composer,
                        ),
                        composer,
                        390,
                    )
                    val textModifier = OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 4.0f, 0.0f, 0.0f, 13)
                    // The label uses `labelMedium` with an explicit 13 sp size and the theme's
                    // `onBackground` colour.
                    val fontSize = TextUnitKt.getSp(13)
                    val labelMedium = (composer.consume(localTheme) as Values).typography.labelMedium
                    TextKt.Text_Nvy7gAk(
                        title,
                        textModifier,
                        (composer.consume(localTheme) as Values).colorScheme.onBackground,
                        fontSize,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        labelMedium,
                        composer,
                        24624,
                        0,
                        131048,
                    )
                    // `end(true)` closes the reusable layout node and must come before
                    // `end(false)`, which closes the replace group.
                    composer.end(true)
                    composer.end(false)

                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val scope = scopeArg as LazyItemScopeImpl
                val index = (indexArg as Number).toInt()
                val composer = composerArg as GapComposer
                val other = (changedArg as Number).toInt()
                val viewModel = this.vm as WatchingVM

                var dirty = other
                if((other and 0x6) == 0) {
                    dirty = dirty or if(composer.changed(scope)) 0x4 else 0x2
                }
                if((other and 0x30) == 0) {
                    dirty = dirty or if(composer.changed(index)) 0x20 else 0x10
                }

                if(composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 0x1)) {
                    // Branch 2 items are favorite collections shown as chips.
                    val collection = items[index] as FavoriteCollection

                    composer.startReplaceGroup(-73586712)
                    val name = collection.name
                    // Selection compares the chip name with the current value of the `State`
                    // passed as `onSelectSource`. A null value selects nothing unless the name is
                    // also null.
                    val selected = name == ((onSelectSource as State<*>).value as String?)
                    val invalid = composer.changedInstance(viewModel) or composer.changedInstance(collection)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        // The click handler captures the view model and the collection, so it is
                        // rebuilt when either instance changes.
                        onClick = Http2Connection.ReaderRunnable(viewModel, collection, 3.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    val collectionChanged = composer.changedInstance(collection)
                    // This second `rememberedValue` reads the next slot in the group, so the
                    // long-click handler is cached apart from the click handler.
                    var onLongClick = composer.rememberedValue()
                    // The long-click handler captures only the collection and the `MutableState`
                    // held in `onPlaySource`, so only a new collection instance rebuilds it.
                    if (collectionChanged || onLongClick === empty) {
                        onLongClick = Http2Connection.ReaderRunnable(
                            collection,
                            onPlaySource as MutableState<*>,
                            4.toByte(),
                        )
                        composer.updateRememberedValue(onLongClick)
                    }
                    FavoritePageKt.CollectionChip(
                        name,
                        selected,
                        onClick as Function0<*>,
                        onLongClick as Function0<*>,
                        composer,
                        0,
                    )
                    composer.end(false)

                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val scope = scopeArg as LazyItemScopeImpl
                val index = (indexArg as Number).toInt()
                val composer = composerArg as GapComposer
                val other = (changedArg as Number).toInt()
                val onSelect = onSelectSource as Function1<*, *>

                var dirty = other
                if((other and 0x6) == 0) {
                    dirty = dirty or if(composer.changed(scope)) 0x4 else 0x2
                }
                if((other and 0x30) == 0) {
                    dirty = dirty or if(composer.changed(index)) 0x20 else 0x10
                }

                if(composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 0x1)) {
                    // Items in this branch are `AnimeEpSource` entries, each shown as an elevated
                    // card.
                    val source = items[index] as AnimeEpSource

                    composer.startReplaceGroup(-1286953351)
                    // Sources without a url are shown disabled
                    val enabled = !source.url.isBlank()
                    val elevation = CardKt.elevatedCardElevation_aqJV_2Y(30)
                    // The handler captures `onSelect` and the source, the same two inputs checked
                    // here.
                    val invalid = composer.changed(onSelect) or composer.changedInstance(source)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = `VideoInfoPageKt$SelectSourceDialog$2$1$1$1$1$1$1`(onSelect, source, 1.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The card content receives `vm` and `onPlaySource` cast to `String` together
                    // with the source, so this branch needs the `String` constructor.
                    CardKt.ElevatedCard(
                        onClick as Function0<*>,
                        null,
                        enabled,
                        null,
                        null,
                        elevation,
                        Expect_jvmKt.rememberComposableLambda(
                            926157546,
                            `BookReadPageKt$BookmarksLayout$1$1$1$2$1`(
                                vm as String,
                                source,
                                onPlaySource as String,
                                1.toByte(),
                            ),
                            composer,
                        ),
                        composer,
                        12582912,
                        90,
                    )
                    // Closes the replace group opened for this source item.
                    composer.end(false)

                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
