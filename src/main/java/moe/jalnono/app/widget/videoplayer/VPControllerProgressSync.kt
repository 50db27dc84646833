/*
 * Keeps the progress display in step with the player. syncProgressText formats the duration and
 * position text and sets the slider fraction. It skips the position text while the progress bar is
 * being touched, and skips the slider while lockProgress is set. syncSlider starts two coroutines
 * in the receiving scope, which drive the progress and offset animations through stackPagerSync.
 */
package moe.jalnono.app.widget.videoplayer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.AndroidFontResourceLoader
import coil3.util.formatHourMinuteMills
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.widget.reader.layout.stackPagerSync

class VPControllerProgressSync {

    fun syncProgressText(
        progress: State<Progress>,
        duration: MutableState<String>,
        isTouchProgress: MutableState<Boolean>,
        timeMillis: MutableState<String>,
        lockProgress: MutableState<Boolean>,
        sliderVal: MutableFloatState,
    ) {
        // The duration text is refreshed every call, even while the user touches the bar.
        duration.value = progress.value.duration.formatHourMinuteMills()
        if (!isTouchProgress.value) timeMillis.value = progress.value.position.formatHourMinuteMills()
        // A duration of zero or less pins the slider at 0f; otherwise Progress.fraction is used as
        // it is.
        if (!lockProgress.value) sliderVal.floatValue = if (progress.value.duration > 0) progress.value.fraction else 0f
    }

    fun CoroutineScope.syncSlider(
        progress: Animatable<Float, AnimationVector1D>,
        progressList: List<Float>,
        currentPage: MutableIntState,
        currentProgress: MutableFloatState,
        offset: Animatable<Float, AnimationVector1D>,
    ) {
        // Both animations are only started when the context carries no such element.
        if (coroutineContext[AndroidFontResourceLoader] == null) {
            // Both launches run at the same time. The progress animation gets the list, the page
            // state and the progress state; the offset animation takes no arguments.
            launch { progress.stackPagerSync(progressList, currentPage, currentProgress) }
            launch { offset.stackPagerSync() }
        } else {
            // Otherwise nothing is launched, and an exception with no message is thrown.
            throw IllegalStateException()
        }
    }
}
