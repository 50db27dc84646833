/*
 * Builds the content of a box that holds the video player. The player is sized to a 16:9 frame
 * across the full width, or to the whole space when controlState reports fullscreen. It is then
 * centered and given the URL from vm.loadEpInfo together with playerState and stateListener. When
 * the view model's refreshState is RequestState.ERROR, a centered card is drawn on top, with
 * content from VideoPlayerPageKtExternalSyntheticLambda20 over vm. The two cases differ only in
 * group keys and in the switch value given to that card content.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import moe.jalnono.app.base.RequestState
import moe.jalnono.app.bean.LoadEpInfo
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.VideoPlayerKt
import moe.jalnono.app.widget.videoplayer.VideoPlayerState

class VideoPlayerPageKtExternalSyntheticLambda64(
    val controlState: PlayerControlState,
    val vm: VideoPlayerVM,
    val playerState: VideoPlayerState,
    val stateListener: VideoPlayerPageStateListener,
    val switchId: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // switchId picks one of the lambda bodies merged into this class
        when (switchId.toInt()) {
            0 -> {
                val scope = obj as BoxScope
                var changedFlags = obj3 as Int
                val composer = obj2 as GapComposer
                // If the caller did not report whether the scope changed (bits 6 clear), the
                // composer is asked, and 4 or 2 is merged in so the skip test below can use it.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(scope)) 4 else 2
                }
                // With the scope bits included, the body is skipped only when bits 0x13 equal
                // exactly 18 and the composer allows it.
                if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
                    // 16:9 player unless fullscreen
                    val playerModifier = if (!controlState.isFullscreen) {
                        // For a box 360 wide this gives a player 360 wide and about 202.5 tall
                        // (360 / 1.7777778).
                        OffsetKt.aspectRatio(SizeKt.fillMaxWidth(Modifier, 1.0f), 1.7777778f, false)
                    } else {
                        SizeKt.FillWholeMaxSize
                    }
                    val alignment = Alignment.Center
                    // align is only reachable through the BoxScope receiver, so the modifier is
                    // built inside with(scope).
                    val alignedModifier = with(scope) { playerModifier.align(alignment) }
                    val loadEpInfo: LoadEpInfo? = vm.loadEpInfo
                    // Until loadEpInfo or its videoUrl is set, the player gets an empty string
                    // rather than null.
                    val videoUrl = loadEpInfo?.videoUrl ?: ""
                    VideoPlayerKt.VideoPlayer(
                        videoUrl,
                        playerState,
                        alignedModifier,
                        stateListener,
                        composer,
                        3136
                    )
                    // Only the ERROR state shows the card, and any other refresh state draws
                    // nothing over the player.
                    if (vm.refreshState is RequestState.ERROR) {
                        // Each branch opens and closes its own replace group with a distinct key.
                        // Moving between error and no-error therefore swaps the group's contents
                        // instead of reusing the card's slots. Every start must be matched by
                        // end(false).
                        composer.startReplaceGroup(10707745)
                        CardKt.Card(
                            with(scope) { Modifier.align(alignment) },
                            null,
                            null,
                            null,
                            Expect_jvmKt.rememberComposableLambda(
                                -928880492,
                                VideoPlayerPageKtExternalSyntheticLambda20(vm, 3),
                                composer
                            ),
                            composer,
                            196608,
                            30
                        )
                        composer.end(false)
                    } else {
                        // This empty group mirrors the error branch so both paths open and close
                        // one group.
                        composer.startReplaceGroup(11901307)
                        composer.end(false)
                    }
                } else {
                    // skipToGroupEnd keeps the earlier player and card output.
                    composer.skipToGroupEnd()
                }

                return Unit
            }
            else -> {
                val scope = obj as BoxScope
                var changedFlags = obj3 as Int
                val composer = obj2 as GapComposer
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
                    // This case matches case 0 except for the replace-group keys, the content key
                    // and Lambda20's switch value, which is 4 instead of 3.
                    val playerModifier = if (!controlState.isFullscreen) {
                        OffsetKt.aspectRatio(SizeKt.fillMaxWidth(Modifier, 1.0f), 1.7777778f, false)
                    } else {
                        SizeKt.FillWholeMaxSize
                    }
                    val alignment = Alignment.Center
                    val alignedModifier = with(scope) { playerModifier.align(alignment) }
                    val loadEpInfo: LoadEpInfo? = vm.loadEpInfo
                    val videoUrl = loadEpInfo?.videoUrl ?: ""
                    VideoPlayerKt.VideoPlayer(
                        videoUrl,
                        playerState,
                        alignedModifier,
                        stateListener,
                        composer,
                        3136
                    )
                    if (vm.refreshState is RequestState.ERROR) {
                        composer.startReplaceGroup(600895416)
                        CardKt.Card(
                            with(scope) { Modifier.align(alignment) },
                            null,
                            null,
                            null,
                            Expect_jvmKt.rememberComposableLambda(
                                -1674813859,
                                VideoPlayerPageKtExternalSyntheticLambda20(vm, 4),
                                composer
                            ),
                            composer,
                            196608,
                            30
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(602088978)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }
        }
    }
}
