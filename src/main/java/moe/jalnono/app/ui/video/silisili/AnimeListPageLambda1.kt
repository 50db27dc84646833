/*
 * Packs two composable bodies into one Function2 object that Compose calls with the composer and
 * the changed flags. The private constructor stores a selector byte, a function and two captured
 * values, and each public constructor fixes the selector. invoke casts the captured values back to
 * the types its branch expects, so a value of the wrong type fails with a ClassCastException only
 * when Compose invokes the lambda, not when it is built.
 */
package moe.jalnono.app.ui.video.silisili

import androidx.compose.material3.ExitUntilCollapsedScrollBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import moe.jalnono.app.nav.AnimeListPageNav
import moe.jalnono.app.widget.PageTopBarKt
import moe.jalnono.app.widget.videoplayer.VideoPlayerKt

// Shared body of two composable lambdas, selected by classId:
// 0 draws the large top bar of the anime list page, 1 draws the player progress indicator.
class AnimeListPageLambda1 private constructor(
    val classId: Byte,
    val function: Function<*>,
    val first: Any?,
    val second: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Selects branch 1, with function1 as first and modifier as second; flags is accepted but
     * never stored or read.
     */
    constructor(
        function: Function0<*>,
        function1: Function0<*>,
        modifier: Modifier,
        flags: Int,
    ) : this(1, function, function1, modifier)

    /**
     * Selects branch 0, with nav as first and behavior as second.
     */
    constructor(
        function: Function1<*, *>,
        nav: AnimeListPageNav,
        behavior: ExitUntilCollapsedScrollBehavior,
    ) : this(0, function, nav, behavior)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Any classId other than 0 falls to the progress indicator branch.
        when (classId.toInt()) {
            0 -> {
                val nav = first as AnimeListPageNav
                val behavior = second as ExitUntilCollapsedScrollBehavior
                val changed = p2 as Int
                val composer = p1 as GapComposer
                // The top bar is composed only when shouldExecute allows it for these changed
                // flags; otherwise the group is skipped.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    PageTopBarKt.LargePageTopAppBar_WlsLnLQ(
                        function as Function1<Any?, Unit>,
                        nav.titleName,
                        null,
                        0L,
                        behavior,
                        SiliRankPageKt.`_lambda$_1891594203`,
                        null,
                        composer,
                        196608,
                        76,
                    )
                } else {
                    // Skipping moves the composer past this group's slots, so the groups after it
                    // stay in step.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p1 as Composer
                // This branch has no skip check and composes the indicator on every invocation;
                // function is passed first and the captured Function0 second.
                VideoPlayerKt.ProgressIndicator(
                    function as Function0<Unit>,
                    first as Function0<Unit>,
                    second as Modifier,
                    composer,
                    Updater.updateChangedFlags(55),
                )
            }
        }
        return Unit
    }
}
