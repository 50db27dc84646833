/*
 * Draws the painter at full size, centered and scaled with ContentScale.Fit so the whole image
 * shows at its own aspect ratio, inside a zoomable modifier that takes the given ZoomState and
 * touchZoom flag. No content description is set, so the image has no accessibility label.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImagePainter
import com.ixtenia.shared.zoomable.ZoomState
import com.ixtenia.shared.zoomable.zoomable

private class MangaReaderImageLambda(
    private val state: ZoomState,
    private val touchZoom: Boolean,
    private val painter: AsyncImagePainter,
    private val classId: Byte,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Image(
            modifier = Modifier
                .fillMaxSize()
                .zoomable(state, touchZoom),
            painter = painter,
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
    }
}
