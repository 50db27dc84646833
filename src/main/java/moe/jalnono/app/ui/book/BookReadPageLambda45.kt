/*
 * Two pager page bodies share one Function4 type, and classId picks between them: branch 0 draws
 * the chapters or bookmarks page of a BookReadVM sheet, and any other classId draws one page of a
 * VideoRankingVM list inside PageStateLayout. Both branches read value3 as a MutableState. It
 * holds a String tag in branch 0 and a PageLoadingState in the other, so the constructor used
 * decides what it must contain. Each branch folds composer.changed(page) into the changed mask,
 * skips when nothing changed, and rebuilds its cached callbacks only when the instances they
 * capture change.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.AppLambda9
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.ui.SplashPageLambda5
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.book.vm.BookReadVMLambda0
import moe.jalnono.app.ui.video.fcp.vm.VideoRankingVM
import moe.jalnono.app.ui.video.fcp.vm.VideoRankingVMLambda0
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageTopBarKt

class BookReadPageLambda45 : Function4<Any?, Any?, Any?, Any?, Any?> {
    val classId: Byte
    val value0: Any?
    val value1: BaseViewModel
    val value2: Any?
    val value3: MutableState<*>
    val value4: Any?

    constructor(
        sheetState: SheetState,
        vm: BookReadVM,
        scope: CoroutineScope,
        volumeIdState: MutableState<*>,
        state: MutableState<*>
    ) {
        // The volume-id state goes into value3 and the outer state into value4.
        this.classId = 0
        this.value0 = sheetState
        this.value1 = vm
        this.value2 = scope
        this.value3 = volumeIdState
        this.value4 = state
    }

    constructor(
        list: SnapshotStateList<*>,
        vm: VideoRankingVM,
        loadingState: MutableState<*>,
        action: Function1<*, *>,
        extraList: SnapshotStateList<*>
    ) {
        // Here the loading state goes into value3 and the action into value2, so both branches can
        // read value3 as their MutableState.
        this.classId = 1
        this.value0 = list
        this.value1 = vm
        this.value3 = loadingState
        this.value2 = action
        this.value4 = extraList
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val unit = Unit
        val policy = Composer.Empty
        // value3 is read once before dispatch because both branches use it.
        val mutableState = this.value3
        when (this.classId.toInt()) {
            0 -> {
                val sheetState = value0 as SheetState
                val bookReadVM = value1 as BookReadVM
                val coroutineScope = value2 as CoroutineScope
                val state = value4 as MutableState<*>
                p1 as PagerScopeImpl
                val page = p2 as Int
                var changed = p4 as Int
                if ((changed and 0x30) == 0) {
                    changed = changed or if ((p3 as GapComposer).changed(page)) 32 else 16
                }
                val composer = p3 as GapComposer
                if (composer.shouldExecute((changed and 0x91) != 144, changed and 1)) {
                    // Page 0 shows chapters, page 1 shows bookmarks, and any other page gets an
                    // empty group so the group structure stays the same.
                    if (page != 0) {
                        if (page != 1) {
                            composer.startReplaceGroup(1724657715)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-775673145)
                            val bookMarks = bookReadVM.bookMarks
                            // The bookmark callback is rebuilt when the vm, the scope instance or
                            // sheetState changes; state is captured but not checked, so a new
                            // state instance alone does not rebuild it.
                            val bookmarkInvalid = composer.changedInstance(bookReadVM) or
                                    composer.changedInstance(coroutineScope) or composer.changed(sheetState)
                            var bookmarkCallback = composer.rememberedValue()
                            if (bookmarkInvalid || bookmarkCallback === policy) {
                                bookmarkCallback = BookInfoPageLambda41(bookReadVM, coroutineScope, sheetState, state, 9.toByte())
                                composer.updateRememberedValue(bookmarkCallback)
                            }
                            BookInfoPageKt.BookmarksLayout(
                                coroutineScope, bookMarks, bookmarkCallback as Function1<Any?, Unit>, composer, 0
                            )
                            composer.end(false)
                        }
                    } else {
                        composer.startReplaceGroup(-775716033)
                        // For classId 0 this state is the volume-id state seeded from curVolumeId,
                        // so it must hold a String or the cast fails.
                        val tag = mutableState.value as String
                        val curVolumeId = bookReadVM.curVolumeId
                        val curChapterIndex = bookReadVM.curChapterIndex
                        val volumeList = bookReadVM.volumeList
                        val chapterList = bookReadVM.chapterList
                        val changedInstance = composer.changedInstance(bookReadVM)
                        var vmCallback = composer.rememberedValue()
                        // Keyed only on the vm instance, so the callback built from
                        // BookReadVMLambda0 is kept while the same vm is used.
                        if (changedInstance || vmCallback === policy) {
                            vmCallback = BookReadVMLambda0(bookReadVM, 1.toByte())
                            composer.updateRememberedValue(vmCallback)
                        }
                        val it2 = vmCallback as Function1<Any?, Unit>
                        val changedInstance2 = composer.changedInstance(bookReadVM)
                        var volumeStateCallback = composer.rememberedValue()
                        if (changedInstance2 || volumeStateCallback === policy) {
                            // This callback captures the same state that was read as tag above,
                            // but only the vm instance is checked before rebuilding it.
                            volumeStateCallback = AppLambda9(bookReadVM, mutableState, 19.toByte())
                            composer.updateRememberedValue(volumeStateCallback)
                        }
                        val it3 = volumeStateCallback as Function1<Any?, Unit>
                        val chapterInvalid = composer.changedInstance(bookReadVM) or
                                composer.changedInstance(coroutineScope) or composer.changed(sheetState)
                        var chapterCallback = composer.rememberedValue()
                        // Keyed on vm, scope and sheetState like the bookmark callback, and it
                        // also captures state without checking it.
                        if (chapterInvalid || chapterCallback === policy) {
                            chapterCallback = BookInfoPageLambda8(bookReadVM, coroutineScope, sheetState, state, 7.toByte())
                            composer.updateRememberedValue(chapterCallback)
                        }
                        // Both the remembered tag and the vm's current volume id are passed, so
                        // the layout gets the selected value and the vm value side by side.
                        BookInfoPageKt.ChaptersLayout(
                            sheetState, tag, curVolumeId, curChapterIndex, volumeList, chapterList, it2, it3,
                            chapterCallback as Function2<Any?, Any?, Unit>, composer, 1572864
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val list = value0 as SnapshotStateList<*>
                val rankingVM = value1 as VideoRankingVM
                val action = value2 as Function1<*, *>
                val extraList = value4 as SnapshotStateList<*>
                p1 as PagerScopeImpl
                val page = p2 as Int
                var changed = p4 as Int
                if ((changed and 0x30) == 0) {
                    changed = changed or if ((p3 as GapComposer).changed(page)) 32 else 16
                }
                val composer = p3 as GapComposer
                if (composer.shouldExecute((changed and 0x91) != 144, changed and 1)) {
                    // Emptiness is taken from the list on each run and passed to PageStateLayout
                    // along with the loading state.
                    val isEmpty = list.isEmpty()
                    val loadingState = mutableState.value as PageLoadingState
                    val changedInstance = composer.changedInstance(rankingVM)
                    var reloadCallback = composer.rememberedValue()
                    if (changedInstance || reloadCallback === policy) {
                        // The reload callback is rebuilt only when the ranking vm instance
                        // changes.
                        reloadCallback = VideoRankingVMLambda0(rankingVM, 1.toByte())
                        composer.updateRememberedValue(reloadCallback)
                    }
                    // The page content lambda captures page, action, list and extraList, while
                    // PageStateLayout gets the empty flag, the loading state and the reload
                    // callback.
                    PageTopBarKt.PageStateLayout(
                        isEmpty,
                        false,
                        false,
                        loadingState,
                        null,
                        null,
                        reloadCallback as Function1<Any?, Unit>,
                        Expect_jvmKt.rememberComposableLambda(
                            1113602042,
                            SplashPageLambda5(page, action, list, extraList, 22.toByte()),
                            composer
                        ),
                        composer,
                        12582912,
                        54
                    )
                } else {
                    // Skipping keeps the page drawn in the previous composition unchanged.
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
