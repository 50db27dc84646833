/*
 * Acts as one Function3 whose behaviour is picked by classId. Variant 0, made by the first public
 * constructor, composes a HorizontalPager for the manga reader and launches effects tied to index
 * and pages. Variant 1, made by the second, builds an onKeyEvent Modifier that sends a text
 * field's key events to TextFieldKeyInput.process. Both variants share the same ten fields, so the
 * field names only describe variant 0, and invoke casts each field back to the type its
 * constructor stored. The composer arrives as p2, and in variant 0 the change flags arrive as p3.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.`PagerState$scrollToPage$2`
import androidx.compose.foundation.text.DeadKeyCombiner
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.UndoManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextPreparedSelectionState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.Key_androidKt
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import com.fleeksoft.ksoup.select.`Selector$select$1`
import moe.jalnono.app.widget.reader.state.MangaReaderState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.MathKt

/**
 * Shared lambda class: variant 0 renders the horizontal pager content,
 * variant 1 builds the key-event modifier of a text field.
 */
@Suppress("UNCHECKED_CAST")
class MangaReaderPageLambda96 private constructor(
    val classId: Byte,
    val index: Int,
    val pagerState: Any?,
    val pages: Any?,
    val onPageChanged: Function1<*, *>,
    val readerState: Any?,
    val isLocked: Boolean,
    val isTouchLocked: Boolean,
    val onTap: Any?,
    val pagesMap: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Variant 0 constructor: it sets classId to 0 and puts each argument in the field of the same
     * name.
     */
    constructor(
        index: Int,
        pagerState: PagerState,
        pages: List<*>,
        onPageChanged: Function1<*, *>,
        readerState: MangaReaderState,
        isLocked: Boolean,
        isTouchLocked: Boolean,
        onTap: Function1<*, *>,
        pagesMap: HashMap<*, *>
    ) : this(0, index, pagerState, pages, onPageChanged, readerState, isLocked, isTouchLocked, onTap, pagesMap)

    /**
     * Variant 1 constructor with classId 1. state goes to pagerState, manager to pages,
     * onValueChange to onPageChanged, offsetMapping to readerState, value to onTap and undoManager
     * to pagesMap. The two booleans and index keep their own slots, and invoke reads everything
     * back from these same fields.
     */
    constructor(
        state: LegacyTextFieldState,
        manager: TextFieldSelectionManager,
        value: TextFieldValue,
        isLocked: Boolean,
        isTouchLocked: Boolean,
        offsetMapping: OffsetMapping,
        undoManager: UndoManager,
        onValueChange: Function1<*, *>,
        index: Int
    ) : this(1, index, state, manager, onValueChange, offsetMapping, isLocked, isTouchLocked, value, undoManager)

    /**
     * Any classId other than 0 takes the text-field path. Neither variant reads p1.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (this.classId.toInt()) {
            0 -> this.invokeHorizontalPager(p2, p3)
            else -> {
                val state = this.pagerState as LegacyTextFieldState
                val manager = this.pages as TextFieldSelectionManager
                val value = this.onTap as TextFieldValue
                val offsetMapping = this.readerState as OffsetMapping
                val undoManager = this.pagesMap as UndoManager
                val composer = p2 as Composer
                val currentComposer = composer as GapComposer
                // Opens a replace group that the end(false) call below closes. Every remembered
                // slot read here lives inside that group, so the two calls must stay balanced.
                currentComposer.startReplaceGroup(851809892)
                // Remembered with no key, so the same TextPreparedSelectionState survives every
                // recomposition of this group. DeadKeyCombiner below is kept the same way.
                var tmp = currentComposer.rememberedValue()
                if (tmp === Composer.Companion.Empty) {
                    tmp = TextPreparedSelectionState()
                    currentComposer.updateRememberedValue(tmp)
                }
                val textPreparedSelectionState = tmp as TextPreparedSelectionState
                tmp = currentComposer.rememberedValue()
                if (tmp === Composer.Companion.Empty) {
                    tmp = DeadKeyCombiner()
                    currentComposer.updateRememberedValue(tmp)
                }
                val deadKeyCombiner = tmp as DeadKeyCombiner
                // Built fresh on each invoke from the current value, flags and callbacks, while
                // reusing the two remembered helpers. Here onPageChanged holds the onValueChange
                // callback.
                val textFieldKeyInput = TextFieldKeyInput(
                    state,
                    manager,
                    value,
                    this.isLocked,
                    this.isTouchLocked,
                    textPreparedSelectionState,
                    offsetMapping,
                    undoManager,
                    deadKeyCombiner,
                    this.onPageChanged as Function1<TextFieldValue, Unit>,
                    this.index
                )
                // changedInstance compares by identity, and a new TextFieldKeyInput is built above
                // on every run. So whenever that instance differs from the stored one, the
                // remembered process reference is replaced to point at the new one.
                val changedInstance = currentComposer.changedInstance(textFieldKeyInput)
                var tmp2 = currentComposer.rememberedValue()
                if (changedInstance || tmp2 === Composer.Companion.Empty) {
                    // Function reference to TextFieldKeyInput.process
                    tmp2 =
                        `Selector$select$1`(
                            1,
                            textFieldKeyInput,
                            TextFieldKeyInput::class.java,
                            "process",
                            "process-ZmokQxo(Landroid/view/KeyEvent;)Z",
                            0,
                            2
                        )
                    currentComposer.updateRememberedValue(tmp2)
                }
                // The Boolean that process returns for each KeyEvent tells onKeyEvent whether the
                // event is consumed. This Modifier is what invoke returns for variant 1.
                val onKeyEvent = Key_androidKt.onKeyEvent(
                    Modifier,
                    (tmp2 as FunctionReferenceImpl) as Function1<KeyEvent, Boolean>
                )
                currentComposer.end(false)
                onKeyEvent
            }
        }
    }

    /**
     * Composes the pager body for variant 0. When shouldExecute reports from the flags in p3 that
     * nothing needs redoing, it skips to the group end so the earlier output is reused.
     */
    private fun invokeHorizontalPager(p2: Any?, p3: Any?): Any {
        val pagerState = this.pagerState as PagerState
        val pages = this.pages as List<*>
        val readerState = this.readerState as MangaReaderState
        val onTap = this.onTap as Function1<*, *>
        val pagesMap = this.pagesMap as HashMap<*, *>
        val composer = p2 as Composer
        val changed = p3 as Int
        val currentComposer = composer as GapComposer
        if (currentComposer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val index = this.index
            // The scroll block is rebuilt when pagerState or index changes, but
            // Updater.LaunchedEffect receives index as its only key.
            val indexChanged = currentComposer.changed(pagerState) or currentComposer.changed(index)
            var tmp = currentComposer.rememberedValue()
            if (indexChanged || tmp === Composer.Companion.Empty) {
                tmp = `PagerState$scrollToPage$2`(pagerState, index, null, 1)
                currentComposer.updateRememberedValue(tmp)
            }
            Updater.LaunchedEffect(currentComposer, index, tmp as Function2<*, *, *>)
            val onPageChanged = this.onPageChanged
            // pages goes through changedInstance, so a new list object rebuilds the block even
            // when its items are equal. pagerState and onPageChanged go through changed.
            val pagesChanged = currentComposer.changed(pagerState) or
                currentComposer.changedInstance(pages) or
                currentComposer.changed(onPageChanged)
            tmp = currentComposer.rememberedValue()
            if (pagesChanged || tmp === Composer.Companion.Empty) {
                tmp = MangaReaderPageKt_ReaderVerticalPager_1_2_1(pagerState, pages, onPageChanged, null, 1)
                currentComposer.updateRememberedValue(tmp)
            }
            Updater.LaunchedEffect(currentComposer, pagerState, tmp as Function2<*, *, *>)
            val fillWholeMaxSize: FillElement = SizeKt.FillWholeMaxSize
            // True only when readerState.touchKey is set and the isLocked field is false. For
            // example, touchKey true with isLocked true gives false.
            val isLocked = readerState.touchKey && !this.isLocked
            val isTouchLocked = this.isTouchLocked
            // Pages are drawn by MangaReaderPageLambda112, which rememberComposableLambda keeps as
            // one instance across recompositions. It captures pages, the touch-lock flag,
            // readerState, onTap and pagesMap.
            MathKt.HorizontalPager__8jOkeI(
                pagerState,
                fillWholeMaxSize,
                null,
                null,
                5,
                0.0f,
                null,
                null,
                isLocked,
                isTouchLocked,
                null,
                null,
                null,
                Expect_jvmKt.rememberComposableLambda(
                    -85302540,
                    MangaReaderPageLambda112(pages, isTouchLocked, readerState, onTap, pagesMap),
                    currentComposer
                ),
                currentComposer,
                24624,
                15596
            )
        } else {
            currentComposer.skipToGroupEnd()
        }
        return Unit
    }
}
