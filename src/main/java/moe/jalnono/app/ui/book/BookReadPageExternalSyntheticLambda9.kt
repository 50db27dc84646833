/*
 * Holds one of two handlers, chosen by the constructor. The first fills a lazy list with one item
 * per entry of a captured list, each item built by ChaptersLayoutItemsDefault5 from the texts,
 * callback, coroutine scope, sheet state and list state. The second reacts to a pointer position
 * over a video player, reading and writing a PlayerControlState, a VideoPlayerState and several
 * MutableState holders. Each field holds a different object in each mode, and invoke casts the
 * fields back according to classId, so a field only makes sense in the mode that set it.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.spatial.RelativeLayoutBounds
import androidx.compose.ui.unit.round
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.VideoPlayerState
import moe.jalnono.app.widget.videoplayer.setVPControllerFlag

class BookReadPageExternalSyntheticLambda9 : Function1<Any?, Any?> {
    /**
     * 0 for the list constructor and 1 for the player constructor; invoke treats any value other
     * than 0 as player mode.
     */
    val classId: Byte
    /**
     * Each field pairs a list-mode value with a player-mode value, as its name shows. The two
     * constructors assign them in a different order, so match fields by name, not by position.
     */
    val listOrControlState: Any?
    val textOrPlayerState: Any?
    val callbackOrSecondBounds: Any?
    val scopeOrControllerFlag: Any?
    val sheetStateOrSpeedUpFlag: Any?
    val listStateOrSavedSpeed: Any?
    val secondTextOrFirstBounds: Any?

    constructor(
        list: List<*>,
        text: String?,
        callback: Function1<*, *>,
        scope: CoroutineScope,
        sheetState: SheetState,
        listState: LazyListState,
        secondText: String?
    ) {
        this.classId = 0
        this.listOrControlState = list
        this.textOrPlayerState = text
        this.callbackOrSecondBounds = callback
        this.scopeOrControllerFlag = scope
        this.sheetStateOrSpeedUpFlag = sheetState
        this.listStateOrSavedSpeed = listState
        this.secondTextOrFirstBounds = secondText
    }

    override fun invoke(obj: Any?): Any? {
        when (classId) {
            0.toByte() -> {
                val list = listOrControlState as List<*>
                val text = textOrPlayerState as String?
                val callback = callbackOrSecondBounds as Function1<*, *>
                val scope = scopeOrControllerFlag as CoroutineScope
                val sheetState = sheetStateOrSpeedUpFlag as SheetState
                val listState = listStateOrSavedSpeed as LazyListState
                val secondText = secondTextOrFirstBounds as String?
                val lazyColumn = obj as LazyListIntervalContent
                // The item count is list.size, and the null key argument means no custom item keys
                // are given. ChaptersLayoutItemsDefault4 is passed in the content-type slot.
                lazyColumn.items(
                    list.size,
                    null,
                    ChaptersLayoutItemsDefault4(list, 7),
                    ComposableLambdaImpl(
                        802480018,
                        true,
                        ChaptersLayoutItemsDefault5(list, text, callback, scope, sheetState, listState, secondText)
                    )
                )
                return Unit
            }
            else -> {
                val controlState = listOrControlState as PlayerControlState
                val playerState = textOrPlayerState as VideoPlayerState
                val firstBounds = secondTextOrFirstBounds as MutableState<*>
                val secondBounds = callbackOrSecondBounds as MutableState<*>
                @Suppress("UNCHECKED_CAST")
                val controllerFlag = scopeOrControllerFlag as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val speedUpFlag = sheetStateOrSpeedUpFlag as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val savedSpeed = listStateOrSavedSpeed as MutableState<Float>
                val offset = obj as Offset
                // While the controls are visible, a position inside either tracked layout does not
                // start the speed change. setVPControllerFlag is called with false, and invoke
                // returns without touching speed or visibility.
                if (controlState.isVisible) {
                    val relativeLayoutBounds = firstBounds.value as RelativeLayoutBounds?
                    val inFirstBounds = relativeLayoutBounds != null &&
                        relativeLayoutBounds.boundsInRoot.contains(offset.round())
                    val relativeLayoutBounds2 = secondBounds.value as RelativeLayoutBounds?
                    val inSecondBounds = relativeLayoutBounds2 != null &&
                        relativeLayoutBounds2.boundsInRoot.contains(offset.round())
                    if (inFirstBounds || inSecondBounds) {
                        setVPControllerFlag(controllerFlag, false)
                        return Unit
                    }
                }
                // The current speed is copied into savedSpeed before it is overwritten. Reversing
                // the two lines would store 2.0 instead, so with a speed of 1.25, savedSpeed gets
                // 1.25 and playback goes to 2.0. The controls are hidden at the same time.
                if (!controlState.lockUiState) {
                    speedUpFlag.value = true
                    savedSpeed.value = playerState.speed
                    playerState.speed = 2.0f
                    controlState.isVisible = false
                } else {
                    // When the UI is locked, the speed is left alone and the controls are only
                    // made visible.
                    controlState.isVisible = true
                }
                return Unit
            }
        }
    }

    /**
     * The MutableState arguments accept any type, but invoke later casts controllerFlag and
     * speedUpFlag to Boolean and savedSpeed to Float, so they must hold those types.
     */
    constructor(
        controlState: PlayerControlState,
        playerState: VideoPlayerState,
        firstBounds: MutableState<*>,
        secondBounds: MutableState<*>,
        controllerFlag: MutableState<*>,
        speedUpFlag: MutableState<*>,
        savedSpeed: MutableState<*>
    ) {
        this.classId = 1
        this.listOrControlState = controlState
        this.textOrPlayerState = playerState
        this.secondTextOrFirstBounds = firstBounds
        this.callbackOrSecondBounds = secondBounds
        this.scopeOrControllerFlag = controllerFlag
        this.sheetStateOrSpeedUpFlag = speedUpFlag
        this.listStateOrSavedSpeed = savedSpeed
    }
}
