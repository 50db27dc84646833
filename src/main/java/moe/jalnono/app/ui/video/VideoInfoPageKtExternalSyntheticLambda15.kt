/*
 * Starts a coroutine in the captured scope that runs VideoInfoPageKtVideoInfoContent4Launch with
 * the captured text, index, view model and state.
 */
package moe.jalnono.app.ui.video

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.AwaitKt
import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.ui.video.vm.VideoInfoVM

/**
 * Launches the video info content coroutine in [scope]; [classId] selects its variant.
 */
public class VideoInfoPageKtExternalSyntheticLambda15(
    @JvmField val scope: CoroutineScope?,
    @JvmField val text: String?,
    @JvmField val index: Int,
    @JvmField val vm: VideoInfoVM?,
    @JvmField val state: MutableState<*>?,
    @JvmField val classId: Byte
) : Function0<Unit> {

    public override fun invoke(): Unit {
        // The two branches differ only in the final byte passed to the launched block: 0 for
        // classId 0 and 1 for every other id. The null arguments leave the coroutine's context and
        // start mode at their defaults.
        when (classId.toInt()) {
            0 -> {
                AwaitKt.`launch$default`(
                    scope, null, null,
                    VideoInfoPageKtVideoInfoContent4Launch(text, index, vm, state, null, 0.toByte()), 3
                )
                return
            }
            else -> {
                AwaitKt.`launch$default`(
                    scope, null, null,
                    VideoInfoPageKtVideoInfoContent4Launch(text, index, vm, state, null, 1.toByte()), 3
                )
                return
            }
        }
    }
}
