/*
 * Recomposes VideoInfoContent with the arguments captured at construction, using the composer
 * passed to invoke and ignoring its int argument.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.ui.video.vm.VideoInfoVM

/**
 * Restart block that recomposes [VideoInfoContent] with the captured arguments.
 */
class VideoInfoContentComposable(
	val scope: CoroutineScope,
	val vm: VideoInfoVM,
	val title: String,
	val subtitle: String,
	val index: Int,
	val onSelect: Function1<Any?, Unit>,
	val onBack: Function1<Any?, Unit>,
	val changed: Int,
) : Function2<Composer, Int, Unit> {
	override operator fun invoke(
		composer: Composer, ignored: Int
	) {
		// The lowest bit of changed is forced on before Updater.updateChangedFlags converts the
		// flags; for example changed 6 becomes 7.
		val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
		VideoInfoContent(scope, vm, title, subtitle, index, onSelect, onBack, composer, updateChangedFlags)
	}
}
