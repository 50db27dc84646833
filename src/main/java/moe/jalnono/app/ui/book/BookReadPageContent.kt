/*
 * Composes the reading screen from state objects and callbacks handed in by its caller, none of
 * which it creates itself. BookReaderBox receives the reader state, one remembered action handler
 * and three content lambdas built from the same values, while resume and start lifecycle effects
 * are registered alongside it. The sheet flags are MutableState objects that are also handed to
 * BookReadPageLambda34. Because their values are read during composition, flipping one recomposes
 * this function and adds or removes the matching sheet.
 */
package moe.jalnono.app.ui.book

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.AppLambda9
import moe.jalnono.app.ui.SplashPageLambda0
import moe.jalnono.app.ui.account.LoginPageLambda4
import moe.jalnono.app.ui.book.utils.ReadPageColorUtils
import moe.jalnono.app.ui.book.utils.ReadPageTextSizeUtils
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.book.vm.BookReadVMLambda0
import moe.jalnono.app.utils.SystemValueState
import moe.jalnono.app.widget.reader.BookReaderBox
import moe.jalnono.app.widget.reader.BookReaderBoxState
import moe.jalnono.app.widget.reader.state.ReaderPagerState

// 阅读页主体：阅读器容器、生命周期回调，以及夜间模式、目录、翻页方向三个弹窗。
class BookReadPageContent(
    private val state: BookReaderBoxState,
    private val vm: BookReadVM,
    private val scope: CoroutineScope,
    private val pagerState: ReaderPagerState,
    private val context: Context,
    private val onDirection: (Int) -> Unit,
    private val showGuiState: MutableState<Boolean>,
    private val onScreenBrightnessChange: (Float) -> Unit,
    private val title: String,
    private val subtitle: String,
    private val sheetState: MutableState<Boolean>,
    private val textSizeUtils: ReadPageTextSizeUtils,
    private val colorUtils: ReadPageColorUtils,
    private val showTextSizeSheet: MutableState<Boolean>,
    private val showColorSheet: MutableState<Boolean>,
    private val showNightModeSheet: MutableState<Boolean>,
    private val showDirectionSheet: MutableState<Boolean>,
    private val showChapterSheet: MutableState<Boolean>,
    private val density: Density,
    private val measurer: TextMeasurer,
    private val bgColor: State<Color>,
    private val textColor: State<Color>,
    private val systemValueState: SystemValueState,
    private val menuBackground: State<Color>,
    private val menuIconColor: State<Color>,
    private val menuTextColor: State<Color>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Rebuilt only when vm, state, scope or pagerState change; showGuiState is not a key, so
        // the handler keeps the instance it was first built with.
        val onReaderAction = remember(vm, state, scope, pagerState) {
            BookReadPageLambda30(vm, state, scope, showGuiState, pagerState, 0)
        }
        // Arguments are positional: a transparent colour, four nulls, then the action handler and
        // three lambdas that, unlike the handler, are constructed anew on every recomposition.
        BookReaderBox(
            state,
            Color.Transparent,
            null,
            null,
            null,
            null,
            onReaderAction,
            BookInfoPageLambda21(onScreenBrightnessChange, title, vm, subtitle, 5),
            BookReadPageLambda34(pagerState, scope, onDirection, sheetState, textSizeUtils, vm, colorUtils, showTextSizeSheet, showColorSheet, showNightModeSheet, showDirectionSheet, state, showChapterSheet),
            LoginPageLambda4(state, vm, pagerState, density, measurer, bgColor, title, textColor, subtitle, onScreenBrightnessChange, scope, onDirection, systemValueState, menuBackground, menuIconColor, menuTextColor)
        )
        val onResume = remember(vm) { BookReadVMLambda0(vm, 2) }
        // Keyed on Unit, so the effect is installed once for the lifetime of this composition and
        // runs its remembered callback on each resume.
        LifecycleResumeEffect(Unit, effects = onResume)

        val onStart = remember(context) { SplashPageLambda0(context, 2) }
        // Same pattern for the start event, with the callback remembered against context.
        LifecycleStartEffect(Unit, effects = onStart)

        // Each sheet exists only while its flag is true; when a flag turns false the sheet leaves
        // composition and its remembered dismiss callback is forgotten, to be recreated the next
        // time it shows.
        if (showNightModeSheet.value) {
            val onDismiss = remember { BookInfoPageLambda7(showNightModeSheet, 6) }
            BookBasicSheet("夜间模式", onDismiss, BookReadPageLambda39(sheetState, scope, 0))
        }
        if (showChapterSheet.value) {
            val onDismiss = remember { BookInfoPageLambda7(showChapterSheet, 7) }
            BookBasicSheet("目录", onDismiss, BookReadPageLambda41(vm, scope, showChapterSheet, 0))
        }
        if (showDirectionSheet.value) {
            // Read on every recomposition so the dialog always opens with the reader's current
            // direction.
            val readerDirection = state.readerDirection
            val onDirectionChange = remember(scope, state) { AppLambda9(scope, state, 21) }
            val onDismiss = remember { BookInfoPageLambda7(showDirectionSheet, 5) }
            DirectionChangeDialog(scope, readerDirection, onDirectionChange, onDirection, onDismiss)
        }
    }
}
