/*
 * Supplies a Compose content lambda for the book reader page that takes a BoxScope, the Composer
 * and a change mask. Both ids emit the same tree: a BoxWithConstraints whose content comes from
 * BookReadPageLambda87 over readerState, followed by a PageStateLayout driven by vm.refreshState,
 * with content from BookReadPageLambda88 over themeColors and a callback built from
 * BookReadVMLambda0. The ids differ only in the variant numbers passed to those helpers and in the
 * keys given to rememberComposableLambda.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.book.vm.BookReadVMLambda0
import moe.jalnono.app.widget.PageStateLayout
import moe.jalnono.app.widget.reader.state.ReaderPagerState

class BookReadPageLambda55(
    private val vm: BookReadVM,
	private val readerState: ReaderPagerState,
	private val themeColors: State<*>,
	private val `$id`: Byte,
) : Function3<BoxScope, Composer, Int, Any?> {
    override fun invoke(
		boxScope: BoxScope,
		composer: Composer,
		changed: Int,
	): Any? {
		return when (`$id`.toInt()) {
            0 -> {
                // composer.shouldExecute uses the change mask to decide whether this group runs at
                // all; when it does not, the else branch skips the group.
                val shouldRun = (changed and 17) != 16
                if (composer.shouldExecute(shouldRun, changed and 1)) {
                    BoxWithConstraints(
                        null,
                        null,
                        rememberComposableLambda(
                            2143685355,
                            BookReadPageLambda87(readerState, 1),
                            composer
                        ),
                        composer,
                        0x00000C00,
                        7
                    )
                    val pageStateValue = vm.refreshState
                    val composableLambda =
                        rememberComposableLambda(
                            -1115757022,
                            BookReadPageLambda88(themeColors, 1),
                            composer
                        )
                    // The callback is kept in composition and rebuilt only when vm is a different
                    // instance from last time or nothing is stored yet, so recompositions with the
                    // same vm reuse one callback object.
                    val changedInstance = composer.changedInstance(vm)
                    var remembered = composer.rememberedValue()
                    if (changedInstance || remembered == Composer.Empty) {
                        // Id 0 builds the callback with variant 6; the other id uses 5.
                        remembered = BookReadVMLambda0(vm, 6)
                        composer.updateRememberedValue(remembered)
                    }
                    PageStateLayout(
                        true,
                        false,
                        false,
                        pageStateValue,
                        null,
                        composableLambda,
                        remembered as Function1<Any?, Any?>,
                        null,
                        composer,
                        0x00030006,
                        150
                    )
                } else {
                    // Skipping has to advance the composer past this group's recorded content so
                    // later groups still line up.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // Same steps as id 0 with different keys and variants; keep both branches in step
                // when changing the layout.
                val shouldRun = (changed and 17) != 16
                if (composer.shouldExecute(shouldRun, changed and 1)) {
                    BoxWithConstraints(
                        null,
                        null,
                        rememberComposableLambda(
                            376414998,
                            BookReadPageLambda87(readerState, 0),
                            composer
                        ),
                        composer,
                        0x00000C00,
                        7
                    )
                    val pageStateValue =
                        vm.refreshState
                    val composableLambda =
                        rememberComposableLambda(
                            2085550349,
                            BookReadPageLambda88(
                                themeColors,
                                0
                            ),
                            composer
                        )
                    val changedInstance =
                        composer.changedInstance(vm)
                    var remembered = composer.rememberedValue()
                    if (changedInstance || remembered == Composer.Empty) {
                        remembered = BookReadVMLambda0(vm, 5)
                        composer.updateRememberedValue(remembered)
                    }
                    PageStateLayout(
                        true,
                        false,
                        false,
                        pageStateValue,
                        null,
                        composableLambda,
                        remembered as Function1<Any?, Any?>,
                        null,
                        composer,
                        0x00030006,
                        150
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
		}
	}
}
