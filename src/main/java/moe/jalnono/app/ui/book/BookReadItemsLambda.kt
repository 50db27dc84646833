/*
 * Renders one item of a lazy list or lazy grid, with classId choosing among three layouts: a book
 * page framed by top and bottom spacing, a book chapter row, or a manga chapter cell marked
 * selected by uuid. Each branch builds dirty flags from the item scope and index, then asks the
 * composer whether to run or skip. When it runs, it reads items[index]. Both chapter branches
 * remember their click callback, keyed on the captured objects. The constructor fields hold
 * different types in each branch, so a branch only works with the values its constructor supplied.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import coil3.size.`ViewSizeResolver$size$3$1`
import com.ixtenia.shared.bean.book.BookReadChapterData
import com.ixtenia.shared.bean.manga.MangaChapterInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import moe.jalnono.app.bean.BookPageData
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.manga.MangaInfoPageKt
import moe.jalnono.app.widget.reader.state.ReaderPagerState

/**
 * Field types depend on classId. With 0, vm is a BookReadVM, readPagerState a ReaderPagerState,
 * name the book name and textColor a State. With 1 they are a CoroutineScope, a SheetState, a
 * SnapshotStateList and a Function2. Any other value takes the secondary constructor's types. A
 * mismatch throws ClassCastException at the casts in invoke.
 */
class BookReadItemsLambda(
    val items: List<Any?>,
    val vm: Any?,
    val readPagerState: Any?,
    val name: Any?,
    val textColor: Any?,
    val classId: Byte
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Puts scope into vm, state into readPagerState and function into textColor, and fixes classId
     * at 2, so invoke takes the manga grid branch, where name is the selected chapter's uuid.
     */
    constructor(
        items: List<Any?>,
        name: String,
        scope: CoroutineScope,
        state: SheetState,
        function: Function1<*, *>
    ) : this(items, scope, state, name, function, 2.toByte())

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        // Sentinel that rememberedValue returns when nothing is stored yet; both click branches
        // compare against it by identity.
        val empty = Composer.Companion.Empty
        when(classId) {
            0.toByte() -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val changed = (p4 as Number).toInt()
                // 根据参数变化计算重组标记
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(itemScope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Example: changed arrives as 0, itemScope is unchanged and index changed, so
                // dirty is 2 or 32 = 34. Then 34 and 0x93 is 2, not 146, so the first argument is
                // true and the body runs.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    //获取当前数据
                    val item = items[index]
                    // Every group opened here must be closed by a matching end before returning,
                    // so the slot table stays balanced.
                    composer.startReplaceGroup(-1345867975)
                    if (item is BookPageData) {
                        composer.startReplaceGroup(-1345718990)
                        // 构建 Column 布局节点
                        val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalScope()
                        val companion = Modifier
                        val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                        // A reusable node is started, then created when inserting or reused
                        // otherwise, and the Updater setters then fill in the Column's policy,
                        // locals, key hash and modifier; end(true) further down closes it.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(LayoutNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, columnMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                        Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                        val type = item.type
                        // 页面上方留白
                        when (type.toInt()) {
                            1 -> {
                                composer.startReplaceGroup(-1484209998)
                                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12f))
                                composer.end(false)
                            }
                            2 -> {
                                composer.startReplaceGroup(-1484207086)
                                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 60f))
                                composer.end(false)
                            }
                            else -> {
                                composer.startReplaceGroup(1234301657)
                                composer.end(false)
                            }
                        }
                        val modifier1 = SizeKt.fillMaxWidth(companion, 1f)
                        val textStyle = (vm as BookReadVM).textStyle
                        val color = BookInfoPageKt.`BookReadPage$lambda$29`(textColor as State<*>)
                        val horizontalPadding = (readPagerState as ReaderPagerState).horizontalPadding_D9Ej5fM
                        //绘制当前数据页面
                        BookInfoPageKt.BookPageLayer_6jvQOKE(
                            textStyle,
                            color,
                            item,
                            name as String?,
                            horizontalPadding,
                            0f,
                            false,
                            modifier1,
                            composer,
                            14352384,
                            0
                        )
                        // 页面下方留白
                        when (type.toInt()) {
                            // Bottom spacing mirrors the top, so a type 2 page gets 60 dp on both
                            // sides of the layer.
                            1 -> {
                                composer.startReplaceGroup(-1484179886)
                                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12f))
                                composer.end(false)
                            }
                            2 -> {
                                composer.startReplaceGroup(-1484176974)
                                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 60f))
                                composer.end(false)
                            }
                            else -> {
                                composer.startReplaceGroup(1235235129)
                                composer.end(false)
                            }
                        }
                        // end(true) closes the Column node, then end(false) closes the
                        // BookPageData group.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        // Items that are not BookPageData emit only an empty group, so nothing is
                        // drawn for them.
                        composer.startReplaceGroup(-1344399568)
                        composer.end(false)
                    }
                    composer.end(false)
                } else {
                    // Inputs are unchanged, so the composer keeps this item's previous content.
                    composer.skipToGroupEnd()
                }
            }

            1.toByte() -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(itemScope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Every item reaching this branch must be a BookReadChapterData, or the cast
                    // throws.
                    val data = items[index] as BookReadChapterData
                    // Keeps the itemScope and index flag bits for the flags passed to
                    // BookChapterItem.
                    val dirtyLow = dirty and 0x7e
                    composer.startReplaceGroup(-108141361)
                    // On Booleans, or does not short-circuit, so every changed call runs on each
                    // pass in the same order. The index test is true at once when the index bits
                    // equal 32, as with dirty 34, where 34 and 0x30 is 32.
                    val invalid = composer.changedInstance(vm as CoroutineScope) or
                            composer.changed(readPagerState as SheetState) or
                            composer.changed(name as SnapshotStateList<*>) or
                            composer.changed(textColor as Function2<*, *, *>) or
                            composer.changedInstance(data) or
                            ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(index)) || (dirty and 0x30) == 32)
                    // 缓存章节点击回调
                    var onClick = composer.rememberedValue()
                    // Builds and stores a new callback when any key changed, or on first
                    // composition while the slot is still Empty; otherwise it reuses the stored
                    // instance.
                    if (invalid || onClick === empty) {
                        onClick = `BookInfoPageKt$ShowChapterSelect$2$1$1$1$1$2$1$1`(
                            vm,
                            readPagerState,
                            name,
                            textColor,
                            data,
                            index
                        )
                        composer.updateRememberedValue(onClick)
                    }
                    // Example: dirty 34 gives dirtyLow 34; 34 shr 3 is 4, 4 and 0xe is 4, and 4 or
                    // 0x40 gives 68 as the flags.
                    BookInfoPageKt.BookChapterItem(index, data, onClick as Function0<*>, composer, ((dirtyLow shr 3) and 0xe) or 0x40)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val itemScope = p1 as LazyGridItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as GapComposer
                val changed = (p4 as Number).toInt()
                val function = textColor as Function1<*, *>
                val state = readPagerState as SheetState
                val scope = vm as CoroutineScope
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(itemScope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Items in this branch must be MangaChapterInfo, or the cast throws.
                    val data = items[index] as MangaChapterInfo
                    composer.startReplaceGroup(-87926347)
                    // 当前章节是否为已选中章节
                    val selected = (name as String?) == data.uuid
                    // Only scope, state and function are keys, so the callback is not rebuilt when
                    // the item or the selected uuid changes.
                    val invalid = composer.changedInstance(scope) or composer.changed(state) or composer.changed(function)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = `ViewSizeResolver$size$3$1`(scope, state, function, 7.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // Selection is recomputed on every run; a null name matches only a null uuid.
                    MangaInfoPageKt.ChaptersItem(selected, data, onClick as Function1<*, *>, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
