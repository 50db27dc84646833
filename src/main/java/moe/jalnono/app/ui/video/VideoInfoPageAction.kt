/*
 * Runs one of eight actions chosen by classId. Each action works on up to three captured values,
 * which are cast back to their expected types only when invoke runs. Values 0 to 6 pick fixed
 * branches, and any other value falls through to the certificate branch, the only one whose result
 * is returned instead of Unit. Branch 6 swaps the source of an ExoPlayerImpl directly: it builds
 * one media source for a new URL, replaces the player's playlist snapshots and timeline, posts the
 * change to the internal player and starts playback. A blank URL stops the player instead.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.InternalPointerEvent
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.media3.common.MediaItem
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.ExoPlayerImplInternal
import androidx.media3.exoplayer.MediaSourceList
import androidx.media3.exoplayer.PlaylistTimeline
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ShuffleOrder
import androidx.media3.extractor.DefaultExtractorsFactory

import com.google.common.collect.ImmutableList
import com.google.common.collect.RegularImmutableList

import io.ktor.http.URLParserException

import java.util.Collections
import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import moe.jalnono.app.`ExtKt$toast$2`
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.config.ThemeConfigData
import moe.jalnono.app.ui.video.vm.VideoInfoVM
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.utils.theme.ThemeMode
import moe.jalnono.app.vm.`AppVM$handleDeepLink$1`
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import moe.jalnono.app.widget.videoplayer.Progress
import moe.jalnono.app.widget.videoplayer.VideoUrl

import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

/**
 * Shared action holder; [classId] selects which action [invoke] runs on the captured values.
 */
class VideoInfoPageAction : Function0<Any?> {
	/**
	 * Selects the branch of invoke. The contents of first, second and third depend on this value,
	 * and a mismatch with the casts in that branch fails with a ClassCastException only when
	 * invoke is called.
	 */
	val classId: Byte
	val first: Any?
	val second: Any?
	val third: Any?

	constructor(vm: VideoInfoVM, onSelect: Function1<Any?, Unit>, scope: CoroutineScope) {
		// Fixes classId 2, which expects the callback in first, the scope in second and the
		// VideoInfoVM in third.
		classId = 2
		third = vm
		first = onSelect
		second = scope
	}

	/**
	 * Stores the same slots as the next constructor, but takes the scope as its first argument and
	 * puts it in second.
	 */
	constructor(scope: CoroutineScope, first: Any?, third: Any?, classId: Byte) {
		this.classId = classId
		second = scope
		this.first = first
		this.third = third
	}

	constructor(first: Any?, second: Any?, third: Any?, classId: Byte) {
		this.classId = classId
		this.first = first
		this.second = second
		this.third = third
	}

	@Suppress("UNCHECKED_CAST")
	public override operator fun invoke(): Any? {
		return when (classId.toInt()) {
			0 -> {
				val function = first as Function1<Any?, Any?>
				val scope = second as CoroutineScope
				val text = third as String
				// The callback is called with null synchronously, before the coroutine that also
				// receives it and the text is launched.
				function.invoke(null)
				scope.launch(
					block = `VideoInfoPageKt$UnableSourceContent$1$1$1$1`(function, text, null, 0)
				)
				Unit
			}

			1 -> {
				val scope = second as CoroutineScope
				val data = first as ThemeConfigData
				val mode = third as ThemeMode.LightMode
				scope.launch(block = `ExtKt$toast$2`(data, mode, null, 23))
				Unit
			}

			2 -> {
				val vm = third as VideoInfoVM
				val onSelect = first as Function1<Any?, Any?>
				val scope = second as CoroutineScope
				// The coroutine is launched only when a play history exists; onSelect is called
				// with null either way.
				val playHistory = vm.historyData
				if (playHistory != null) {
					scope.launch(
						block = `VideoInfoPageKt$UnableSourceContent$1$2$1$1$1`(playHistory, null, 1)
					)
				}
				onSelect.invoke(null)
				Unit
			}

			3 -> {
				val function = first as Function1<Any?, Any?>
				val list = second as List<*>
				val vm = third as VideoPlayerVM
				// Takes the first episode whose epName equals the epName of the player's current
				// episode source; with no match, function is not called.
				val info = list.firstOrNull {
					(it as AnimeEpInfo).epName == vm.curEpSource?.epName
				} as AnimeEpInfo?
				if (info != null) {
					function.invoke(info)
				}
				Unit
			}

			4 -> {
				val scope = second as CoroutineScope
				val state = first as LazyListState
				val function = third as Function0<Any?>
				scope.launch(block = `AppVM$handleDeepLink$1`(state, function, null, 3))
				Unit
			}

			5 -> {
				val impl = first as BoxWithConstraintsScopeImpl
				val density = second as Density
				val state = third as ReaderPagerState
				val constraints = impl.constraints
				// Content size is the max constraints minus the padding on both sides, in pixels:
				// a maxWidth of 1080 with horizontal padding rounding to 24px gives a width of
				// 1080 - 48 = 1032.
				state.contentSize = IntSize(
					constraints.maxWidth - with(density) { state.horizontalPadding.roundToPx() } * 2,
					constraints.maxHeight - with(density) { state.verticalPadding.roundToPx() } * 2,
				)
				Unit
			}

			6 -> {
				val url = first as VideoUrl
				val vm = second as moe.jalnono.app.widget.videoplayer.VideoPlayerVM
				val state = third as MutableState<Progress>
				// A blank URL goes to the stop branch. A non-blank one is loaded only when it
				// differs from vm.curUrl, so delivering the same URL again leaves playback
				// untouched.
				if (!url.url.isBlank()) {
					val url1 = url.url
					if (vm.curUrl != url1) {
						// Progress is reset to zeros before the new source is prepared, so the
						// previous URL's progress is not kept.
						state.value = Progress(0.0f, 0L, 0L, 0L)
						val mediaPlayer = vm.mediaPlayer
						val url2 = url.url
						if (vm.curUrl != url2) {
							// curUrl is recorded before loading starts, so the same URL is not
							// loaded again by a later call, even if something below throws.
							vm.curUrl = url2
							val event = InternalPointerEvent(3)
							event.suppressMovementConsumption = true
							event.pointerInputEvent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/141.0.0.0 Safari/537.36"
							val source: BaseMediaSource
							// A URL ending in .m3u8 gets an HLS source with chunkless preparation
							// allowed; any other URL goes through DefaultMediaSourceFactory with
							// the default extractors.
							if (url2.endsWith(".m3u8")) {
								val factory = HlsMediaSource.Factory(event)
								factory.allowChunklessPreparation = true
								source = factory.createMediaSource(MediaItem.fromUri(url2))
							} else {
								val factory = DefaultExtractorsFactory()
								source = DefaultMediaSourceFactory(event, factory)
									.createMediaSource(MediaItem.fromUri(url2))
							}
							mediaPlayer.verifyApplicationThread()
							val sources = Collections.singletonList(source)
							mediaPlayer.verifyApplicationThread()
							mediaPlayer.verifyApplicationThread()
							mediaPlayer.getCurrentWindowIndexInternal(mediaPlayer.playbackInfo)
							mediaPlayer.getCurrentPosition()
							// pendingOperationAcks is incremented once before each message posted
							// to the internal player's handler, here before the playlist update.
							mediaPlayer.pendingOperationAcks++
							val mediaSourceHolderSnapshots = mediaPlayer.mediaSourceHolderSnapshots
							// The snapshot list is cleared and refilled so that it mirrors the
							// holders sent to the internal player, one entry per source at the
							// same index.
							mediaSourceHolderSnapshots.clear()
							val holders = ArrayList<MediaSourceList.MediaSourceHolder>()
							for (index in sources.indices) {
								val holder = MediaSourceList.MediaSourceHolder(
									sources[index], mediaPlayer.useLazyPreparation
								)
								holders.add(holder)
								mediaSourceHolderSnapshots.add(
									index,
									ExoPlayerImpl.MediaSourceHolderSnapshot(holder.uid, holder.mediaSource)
								)
							}
							val size = holders.size
							// The new shuffle order is seeded from the current order's random and
							// then sized to the number of holders, which is one here.
							val random = Random(mediaPlayer.shuffleOrder.random.nextLong())
							mediaPlayer.shuffleOrder = ShuffleOrder.DefaultShuffleOrder(random).cloneAndInsert(size)
							val timeline = PlaylistTimeline(mediaSourceHolderSnapshots, mediaPlayer.shuffleOrder)
							val windowCount = timeline.windowCount
							if (!timeline.isEmpty() && -1 >= windowCount) {
								throw URLParserException()
							}
							// Playback is positioned at the first window of the new timeline, with
							// -9223372036854775807 passed as the position in ms; the same value is
							// converted with Util.msToUs for the message below.
							val firstWindowIndex = timeline.getFirstWindowIndex(false)
							val info = mediaPlayer.maskTimelineAndPosition(
								mediaPlayer.playbackInfo,
								timeline,
								mediaPlayer.maskWindowPositionMsOrGetPeriodPositionUs(
									timeline, firstWindowIndex, -9223372036854775807L
								)
							)
							// The masked state is traced as follows. State 1 stays 1. With a
							// non-empty timeline, a first window below windowCount gives 2, an
							// index at or past windowCount gives 4, and an index of -1 keeps the
							// state. An empty timeline gives 4.
							var playbackState = info.playbackState
							if (playbackState == 1) {
								playbackState = 1
							} else if (!timeline.isEmpty()) {
								if (firstWindowIndex != -1) {
									playbackState = if (firstWindowIndex < windowCount) 2 else 4
								}
							} else {
								playbackState = 4
							}
							val info1 = ExoPlayerImpl.maskPlaybackState(info, playbackState)
							val internalPlayer = mediaPlayer.internalPlayer
							val msToUs = Util.msToUs(-9223372036854775807L)
							// The playlist update goes to the internal player through its handler,
							// while the updatePlaybackInfo call that follows publishes the masked
							// state on this thread at once.
							internalPlayer.handler.obtainMessage(
								17,
								ExoPlayerImplInternal.MediaSourceListUpdateMessage(
									holders, mediaPlayer.shuffleOrder, firstWindowIndex, msToUs
								)
							).sendToTarget()
							mediaPlayer.updatePlaybackInfo(
								info1, 0,
								mediaPlayer.playbackInfo.periodId.periodUid != info1.periodId.periodUid
									&& !mediaPlayer.playbackInfo.timeline.isEmpty(),
								4,
								mediaPlayer.getCurrentPositionUsInternal(info1), -1
							)
							mediaPlayer.verifyApplicationThread()
							// playWhenReady is set to true, so the new source starts once the
							// player is ready.
							mediaPlayer.updatePlayWhenReady(1, true)
							mediaPlayer.verifyApplicationThread()
							val playbackInfo = mediaPlayer.playbackInfo
							// If the player is still in state 1, the playback error is cleared and
							// the state is masked to 2, or to 4 for an empty timeline. Message 29
							// is then posted with its own acknowledgement count.
							if (playbackInfo.playbackState == 1) {
								val info2 = playbackInfo.copyWithPlaybackError(null)
								val info3 = ExoPlayerImpl.maskPlaybackState(
									info2, if (info2.timeline.isEmpty()) 4 else 2
								)
								mediaPlayer.pendingOperationAcks++
								mediaPlayer.internalPlayer.handler.obtainMessage(29).sendToTarget()
								mediaPlayer.updatePlaybackInfo(info3, 1, false, 5, -9223372036854775807L, -1)
							}
						}
					}
				} else {
					// curUrl is cleared here, so loading the last non-blank URL again
					// afterwards reloads it.
					vm.curUrl = ""
					val mediaPlayer = vm.mediaPlayer
					mediaPlayer.verifyApplicationThread()
					mediaPlayer.stopInternal(null)
					CueGroup.CUES_PRIORITY_COMPARATOR
					ImmutableList.EMPTY_ITR
					val list = RegularImmutableList.EMPTY
					mediaPlayer.playbackInfo.positionUs
					CueGroup(list)
				}
				Unit
			}

			else -> {
				val pinner = first as CertificatePinner
				val handshake = second as Handshake
				val address = third as Address
				// Runs for every classId outside 0 to 6. The pinner's chain cleaner must be set or
				// !! throws; it cleans the handshake's peer certificates for the address host, and
				// that result is what invoke returns.
				val certificateChainCleaner = pinner.certificateChainCleaner!!
				val list = handshake.peerCertificates
				certificateChainCleaner.clean(list, address.url.host)
			}
		}
	}
}
