package moe.jalnono.app.widget.videoplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

/**
 * Holds the top bar arguments and renders VideoTopBar with them when called as a (Composer, Int)
 * function.
 */
internal class VideoTopBarContent(
    private val modifier: Modifier,
    private val title: ComposableLambdaImpl,
    private val isVisible: Boolean,
    private val leading: ComposableLambdaImpl,
    private val trailing: ComposableLambdaImpl,
    private val actions: ComposableLambdaImpl,
    private val background: ComposableLambdaImpl
) : Function2<Composer, Int, Unit> {
    /**
     * The arguments are passed positionally, in constructor order, so reordering either list
     * changes which slot gets which content.
     */
    private val content: @Composable () -> Unit = {
        VideoTopBar(
            this.modifier,
            this.title,
            this.isVisible,
            this.leading,
            this.trailing,
            this.actions,
            this.background
        )
    }

    // A composable lambda is compiled to a function of (Composer, Int);
    // the top bar is always forced to recompose, whatever flags the caller passes
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        (content as (Composer, Int) -> Unit).invoke(composer, 1)
        return
    }
}
