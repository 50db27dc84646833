/*
 * Handles two jobs chosen by classId. With classId 0, it turns a PlayHistory into a
 * VideoPlayerPageRoute passed to onPlay, or reports through onSnack why it cannot. With classId 1,
 * it acts as a factory that builds a VideoPlayerVM from CreationExtras with the captured strings,
 * index and AppVM. title and index serve both modes, while first, second, fifth and sixth hold
 * different values in each.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.MutableState
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.random.sourcePath

import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.nav.VideoPlayerPageRoute
import moe.jalnono.app.ui.video.vm.VideoInfoVM
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.vm.AppVM

/**
 * Shared handler; [classId] 0 opens a play history entry, 1 creates the [VideoPlayerVM].
 */
class VideoInfoPageHandler : Function1<Any?, Any?> {
	val classId: Byte
	val first: Any?
	val second: Any?
	val title: String
	/**
	 * Any classId other than 0 runs the view-model factory branch of invoke.
	 */
	val index: Int
	val fifth: Any?
	val sixth: Any?

	constructor(
		index: Int,
		playerPageUrl: MutableState<String>,
		title: String,
		onSnack: Function1<Any?, Unit>,
		onPlay: Function1<Any?, Unit>,
		vm: VideoInfoVM
	) {
		classId = 0
		first = vm
		second = onSnack
		this.title = title
		this.index = index
		fifth = onPlay
		sixth = playerPageUrl
	}

	constructor(title: String, first: String, second: String, fifth: String, index: Int, vm: AppVM) {
		classId = 1
		this.title = title
		this.first = first
		this.second = second
		this.fifth = fifth
		this.index = index
		sixth = vm
	}

	@Suppress("UNCHECKED_CAST")
	public override operator fun invoke(
		argument: Any?
	): Any? {
		return when (classId.toInt()) {
			0 -> {
				val vm = first as VideoInfoVM
				val onSnack = second as Function1<Any?, Any?>
				val onPlay = fifth as Function1<Any?, Any?>
				val playerPageUrl = sixth as MutableState<*>
				val history = argument as PlayHistory
				// Episode data must already be loaded; otherwise the loading message is sent and
				// nothing is played.
				if (vm.animeEpInfoData.isNotEmpty()) {
					val find = vm.animeEpInfoData.firstOrNull { it.epName == history.epName }
					if (find == null) {
						onSnack.invoke("播放记录已经不可用了，您可以记住播放时间，然后手动播放！")
					} else {
						val sourceInfo = find.source
						// The source whose sourcePath equals that of the recorded playing page URL
						// is preferred; failing that, the first source with a non-blank URL is
						// used.
						var targetInfo = sourceInfo.firstOrNull {
							sourcePath(it.url) == sourcePath(history.playingPageUrl)
						}
						if (targetInfo == null) {
							targetInfo = sourceInfo.firstOrNull { !it.url.isBlank() }
						}
						if (targetInfo == null) {
							onSnack.invoke("暂无可用播放源！")
						} else {
							// The route carries this handler's index and title, the current
							// playerPageUrl value, and the chosen source's epName and URL.
							onPlay.invoke(
								VideoPlayerPageRoute(
									index, playerPageUrl.value as String,
									targetInfo.epName, title, targetInfo.url
								)
							)
						}
					}
				} else {
					onSnack.invoke("正在加载页面数据！")
				}
				Unit
			}

			else -> {
				val extras = argument as CreationExtras
				// Each call creates a SavedStateHandle from the extras and builds a new
				// VideoPlayerVM with it.
				val handle = extras.createSavedStateHandle()
				VideoPlayerVM(
					handle, title, first as String, second as String, fifth as String, index, sixth as AppVM
				)
			}
		}
	}
}
