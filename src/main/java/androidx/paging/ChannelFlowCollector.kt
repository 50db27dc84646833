/*
 * Lets one collector type serve many different Flow consumers: each emitted value is handled by
 * the branch picked by classId, which casts both the stored channel and the value to that branch's
 * types and then forwards, counts, stores or acts on the value. The object keeps no state of its
 * own beyond channel and classId, so each branch works only on the object passed in. If the
 * channel or the value does not match the types a branch expects, the cast throws
 * ClassCastException. The else branch, reached by any classId outside 0 to 21, turns a position in
 * milliseconds into a player seek. Three branches hand their value to the overloaded emit methods
 * at the end of the class.
 */
package androidx.paging

import android.os.Build
import android.view.View
import android.view.inputmethod.CursorAnchorInfo

import androidx.activity.BackEventCompat
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.input.internal.CursorAnchorInfoController
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.material3.internal.BackEventProgress
import androidx.compose.material3.internal.PredictiveBackEasing
import androidx.compose.material3.internal.PredictiveBackStateImpl
import androidx.compose.material3.internal.SwipeEdge
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.platform.MotionDurationScaleImpl
import androidx.compose.ui.platform.WeakCache
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayerImplInternal
import androidx.media3.exoplayer.PlaybackInfo
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.paging.compose.LazyPagingItems
import androidx.room3.paging.CommonLimitOffsetImpl
import androidx.tracing.Trace

import java.util.concurrent.CancellationException

import kotlin.collections.IndexedValue
import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.withContext

import moe.jalnono.app.base.BaseMsgData
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.nav.MainRoute
import moe.jalnono.app.nav.SplashRoute
import moe.jalnono.app.sync.LocalDataDecisionStore
import moe.jalnono.app.sync.SyncVM
import moe.jalnono.app.ui.account.AccountVM
import moe.jalnono.app.ui.manga.vm.MangaReadVM
import moe.jalnono.app.widget.videoplayer.VideoPlayerVM

import okhttp3.Request
import okhttp3.internal.http.StatusLine

/**
 * 通用的Flow收集器
 * 根据classId执行不同的收集逻辑，classId为0时将Flow的内容发送到一个SendChannel中
 */
class ChannelFlowCollector(
    val channel: Any,
    val classId: Byte
) : FlowCollector<Any?> {

    /**
     * Fixes classId at 0, so every emitted value goes straight to the channel's send.
     */
    constructor(channel: SendChannel<*>) : this(channel, 0)

    /**
     * A classId that no branch names, including any negative Byte, falls to the else branch and is
     * read as a seek position.
     */
    override suspend fun emit(value: Any?) {
        when (classId.toInt()) {
            // send suspends while the channel's buffer is full, so a slow receiver slows down
            // collection of the upstream Flow.
            0 -> (channel as SendChannel<Any?>).send(value)
            1 -> {
                value as Unit
                channel as WeakCache<View>
                // Below SDK 34 the Unit is consumed and nothing happens.
                if (Build.VERSION.SDK_INT >= 34) {
                    channel.imm.startStylusHandwriting(channel.values as View)
                }
            }
            2 -> {
                value as Unit
                (channel as WeakCache<*>).startStylusHandwriting()
            }
            3 -> {
                value as CursorAnchorInfo
                (channel as CursorAnchorInfoController).composeImm.requireImm().updateCursorAnchorInfo(channel.composeImm.values as View, value)
            }
            4 -> {
                value as String
                (channel as TextFieldDecoratorModifierNode).autofillHighlightOn = false
            }
            5 -> {
                value as BackEventCompat
                channel as Animatable<Float, AnimationVector1D>
                // snapTo jumps with no animation, so the value follows each back gesture event
                // directly after the progress is eased.
                channel.snapTo(PredictiveBackEasing.transform(value.progress))
            }
            6 -> {
                // Only Release runs the callback; Press, Cancel and all other interactions are
                // ignored.
                if (value as Interaction is PressInteraction.Release) {
                    (channel as Function0<Unit>).invoke()
                }
            }
            7 -> {
                value as Interaction
                channel as ParcelableSnapshotMutableIntState
                // Keeps a count of active presses and focuses, for example Press then Focus gives
                // 2 and a later Release gives 1. Interaction types not listed here leave the count
                // unchanged.
                when (value) {
                    is PressInteraction.Press, is FocusInteraction.Focus ->
                        channel.intValue += 1
                    is PressInteraction.Release, is FocusInteraction.Unfocus, is PressInteraction.Cancel ->
                        channel.intValue -= 1
                }
            }
            8 -> {
                value as BackEventCompat
                channel as PredictiveBackStateImpl
                channel.value = BackEventProgress.InProgress(
                    touchX = value.touchX,
                    touchY = value.touchY,
                    progress = value.progress,
                    swipeEdge = when (value.swipeEdge) {
                        // Any edge value other than left or right becomes SwipeEdge.None.
                        BackEventCompat.EDGE_LEFT -> SwipeEdge.Left
                        BackEventCompat.EDGE_RIGHT -> SwipeEdge.Right
                        else -> SwipeEdge.None
                    }
                )
            }
            9 -> {
                value as Number
                (channel as MotionDurationScaleImpl)._scaleFactor = value.toFloat()
            }
            10 -> {
                value as Unit
                channel as DataStoreImpl<*>
                // Once the cache has reached a Final state, no further reads are started.
                if (channel.inMemoryCache.currentState !is Final) {
                    channel.readDataAndUpdateCache(true)
                }
            }
            11 -> {
                // The cast gives the argument the static type IndexedValue, so this calls the
                // overload below and does not call this method again.
                emit(value as IndexedValue<*>)
            }
            12 -> {
                // Same as above: the cast selects the PageEvent overload.
                emit(value as PageEvent<*>)
            }
            13 -> {
                value as Unit
                (channel as BufferedChannel<Unit>).trySend(value)
            }
            14 -> {
                value as CombinedLoadStates
                (channel as LazyPagingItems<*>).loadState = value
            }
            15 -> {
                value as Set<*>
                channel as CommonLimitOffsetImpl<*>
                // complete returns true only the first time. The first emission therefore only
                // releases anyone waiting on the latch, and only later emissions can invalidate
                // the source.
                val completed = channel.collectorLatch.complete(Unit)
                // This check comes after the latch is completed, so waiters are released even when
                // collection stops here with a CancellationException.
                if (channel.pagingSource.invalid) {
                    throw CancellationException("PagingSource is invalid")
                }
                if (!completed && channel.refreshComplete.get()) {
                    channel.pagingSource.invalidate()
                }
            }
            16 -> {
                channel as ProducerCoroutine<Any>
                // A null value is sent as the NULL symbol, so the channel always receives a
                // non-null element.
                channel._channel.send(if (value == null) NULL else value)
            }
            17 -> {
                // A null message is dropped and the callback is not called.
                val data = value as BaseMsgData?
                if (data != null) {
                    (channel as (BaseMsgData?) -> Unit)(data)
                }
            }
            18 -> {
                (value as Number).toInt()
                // emit suspends until onSyncProgress has run on the main dispatcher.
                withContext(Dispatchers.Main) {
                    (channel as SyncVM).onSyncProgress()
                }
            }
            19 -> {
                value as NavKey
                Trace.logD("AppContent 收到深层链接路由: $value")

                channel as NavBackStack<NavKey>
                // The new stack is built on a copy, and the real back stack is then cleared and
                // refilled in one pass.
                val list = channel.toMutableList()
                // A Splash root is swapped for MainRoute, so a deep link never leaves the splash
                // screen at the bottom of the stack.
                if (list.firstOrNull() == SplashRoute) {
                    list[0] = MainRoute
                }

                // An existing route trims everything above it: for [Splash, A, B] with value A,
                // the copy becomes [Main, A, B], index is 1, and the stack becomes [Main, A].
                val index = list.indexOf(value)
                if (index != -1) {
                    val newList = list.subList(0, index + 1)
                    channel.clear()
                    channel.addAll(newList)
                } else {
                    // A new route gets MainRoute beneath it if MainRoute is missing. For example
                    // [A] with value C becomes [Main, A, C], and [Main, A] with C becomes [Main,
                    // A, C].
                    if (value != MainRoute && MainRoute !in list) {
                        list.add(0, MainRoute)
                    }
                    if (value !in list) {
                        list.add(value)
                    }
                    channel.clear()
                    channel.addAll(list)
                }
            }
            20 -> {
                value as Unit
                emit()
            }
            21 -> {
                value as PlayHistory
                channel as MangaReadVM
                channel.history = value
                channel.initHistory = true
            }
            else -> {
                // Any Number is read as a target position in milliseconds, and negative targets
                // are ignored.
                val posMs = (value as Number).toLong()
                if (posMs < 0) return
                channel as VideoPlayerVM
                val exoPlayer = channel.mediaPlayer
                // Small jumps are skipped: with the current position at 10000 and a target of
                // 12500, the difference is 2500, so no seek happens.
                if (abs(exoPlayer.currentPosition - posMs) < 3000) return

                val windowIndex = exoPlayer.currentMediaItemIndex

                exoPlayer.verifyApplicationThread()
                // With no current media item there is no window to seek in.
                if (windowIndex == C.INDEX_UNSET) {
                    return
                }
                Assertions.checkArgument(windowIndex >= 0)
                val timeline: Timeline = exoPlayer.playbackInfo.timeline
                // An index past the end of a non-empty timeline is rejected; an empty timeline
                // lets the seek go on.
                if (!timeline.isEmpty() && windowIndex >= timeline.windowCount) {
                    return
                }
                // The seek-started event is sent only while isSeeking is false. Setting the flag
                // here stops repeated seeks from sending it again.
                if (!exoPlayer.analyticsCollector.isSeeking) {
                    val eventTime = exoPlayer.analyticsCollector.generateCurrentPlayerMediaPeriodEventTime()
                    exoPlayer.analyticsCollector.isSeeking = true
                    exoPlayer.analyticsCollector.sendEvent(
                        eventTime, C.INDEX_UNSET,
                        {
                            it.onSeekStarted(eventTime)
                        }
                    )
                }
                // The ack count is raised on both paths. In the ad path, a PlaybackInfoUpdate
                // carrying one ack is posted, so the count is still answered even though no seek
                // happens.
                exoPlayer.pendingOperationAcks++
                if (exoPlayer.isPlayingAd()) {
                    Log.w(
                        "ExoPlayerImpl",
                        "seekTo ignored because an ad is playing"
                    )
                    val seekAck = ExoPlayerImplInternal.PlaybackInfoUpdate(exoPlayer.playbackInfo)
                    seekAck.incrementPendingOperationAcks(1)
                    val player = exoPlayer.playbackInfoUpdateListener.f0
                    player.playbackInfoUpdateHandler.post { player.handlePlaybackInfo(seekAck) }
                } else {
                    // READY, or ENDED with a non-empty timeline, is shown as BUFFERING in the
                    // masked state; every other state is kept.
                    val newPlaybackInfo: PlaybackInfo =
                        if (exoPlayer.playbackInfo.playbackState == Player.STATE_READY || (exoPlayer
                                .playbackInfo.playbackState == Player.STATE_ENDED && !timeline.isEmpty())
                        ) exoPlayer.playbackInfo.copyWithPlaybackState(
                            Player.STATE_BUFFERING
                        )
                    else exoPlayer.playbackInfo


                    // The item index is read before masking so that updatePlaybackInfo can compare
                    // the old index with the new one.
                    val oldMaskingMediaItemIndex = exoPlayer.currentMediaItemIndex
                    val maskedPlaybackInfo: PlaybackInfo = exoPlayer.maskTimelineAndPosition(
                        newPlaybackInfo,
                        timeline,
                        exoPlayer.maskWindowPositionMsOrGetPeriodPositionUs(
                            timeline,
                            windowIndex,
                            posMs
                        )
                    )
                    // Sends the seek to the internal player's handler with the position in
                    // microseconds, for example 5000 ms becomes 5,000,000 µs.
                    exoPlayer.internalPlayer.handler
                        .obtainMessage(
                            3,
                            ExoPlayerImplInternal.SeekPosition(
                                timeline, windowIndex,
                                Util.msToUs(posMs)
                            )
                        ).sendToTarget()
                    // Publishes the masked playback info at once with a seek discontinuity reason,
                    // without waiting for the internal player to handle the message.
                    exoPlayer.updatePlaybackInfo(
                        maskedPlaybackInfo, Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED,
                        true,
                        Player.DISCONTINUITY_REASON_SEEK,
                        exoPlayer.getCurrentPositionUsInternal(maskedPlaybackInfo),
                        oldMaskingMediaItemIndex
                    )
                }

            }
        }
    }

    /**
     * Clears the stored local-data decisions and the pending choice before the sync is launched,
     * so a new sync starts with no choice pending. It then passes launch one lambda that resets
     * the choice again and one that runs the remote sync.
     */
    suspend fun emit() {
        channel as AccountVM
        LocalDataDecisionStore.clear()
        channel.pendingLocalDataChoice.updateState(null, false)
        channel.launch(
            {
                channel.pendingLocalDataChoice.updateState(null, false)
            },
            {
                channel.sync.doRemoteSync()
            }
        )
    }

    /**
     * Emits the value into the shared flow held in method, and only after that emission returns is
     * the value recorded through url.
     */
    suspend fun emit(value: IndexedValue<*>) {
        channel as Request.Builder
        (channel.method as SharedFlowImpl<Any?>).emit(value)
        (channel.url as StatusLine).record(value)
    }

    /**
     * Only ClosedSendChannelException is caught, so a send after the downstream side has closed
     * ends quietly, while any other failure reaches the caller.
     */
    suspend fun emit(event: PageEvent<*>) {
        try {
            channel as SimpleProducerScopeImpl<Any>
            channel.channel.send(event)
        } catch (_: ClosedSendChannelException) {
            // 下游Flow已关闭时忽略
        }
    }
}
