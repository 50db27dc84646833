package com.ixtenia.shared.zoomable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

/** Scale and pan of a pinch-zoomable image, from 1 (fitted) up to [maxScale]. */
@Stable
class ZoomState(private val maxScale: Float = 5f) {
    var scale by mutableFloatStateOf(1f)
        private set
    var offset by mutableStateOf(Offset.Zero)
        private set

    /** The size of the image shown, once it has loaded. */
    private var loadedSize by mutableStateOf(Size.Zero)
    val contentSize: Size get() = loadedSize

    fun setContentSize(size: Size) {
        loadedSize = size
    }

    internal fun applyGesture(zoom: Float, pan: Offset) {
        scale = (scale * zoom).coerceIn(1f, maxScale)
        offset = if (scale == 1f) Offset.Zero else offset + pan
    }
}

@Composable
fun rememberZoomState(maxScale: Float = 5f): ZoomState = remember { ZoomState(maxScale) }

/**
 * Pinch to zoom, and pan while zoomed. A one-finger drag at scale 1 is left to the parent, so a
 * pager around the image still turns pages.
 */
fun Modifier.zoomable(zoomState: ZoomState): Modifier = pointerInput(zoomState) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            if (event.changes.size > 1 || zoomState.scale > 1f) {
                zoomState.applyGesture(event.calculateZoom(), event.calculatePan())
                event.changes.forEach { it.consume() }
            }
        } while (event.changes.any { it.pressed })
    }
}.graphicsLayer {
    scaleX = zoomState.scale
    scaleY = zoomState.scale
    translationX = zoomState.offset.x
    translationY = zoomState.offset.y
}

/** [zoomable] while [zoomEnabled] (the reader's touch-zoom setting), else the modifier as it is. */
fun Modifier.zoomable(zoomState: ZoomState, zoomEnabled: Boolean): Modifier = if (zoomEnabled) zoomable(zoomState) else this
