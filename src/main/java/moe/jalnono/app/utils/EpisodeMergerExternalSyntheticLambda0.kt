/*
 * Implements a single (Any?) -> Any? function whose body is chosen per instance by classId, with
 * capture supplying the branch's fixed input and p0 its argument. Each branch casts both values to
 * the types it expects, so a mismatched pair throws ClassCastException. Branches 2 and 5 return
 * dispose results for Compose effects, branch 3 builds a player wrapper, and any classId other
 * than 0 to 5 parses vector XML.
 */
package moe.jalnono.app.utils

import android.content.Context

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Density
import androidx.media3.exoplayer.ExoPlayer

import java.io.ByteArrayInputStream

import javax.xml.parsers.DocumentBuilderFactory

import kotlin.random.attributeOrNull
import kotlin.random.parseVectorNodes
import kotlin.text.parseDp

import moe.jalnono.app.base.RequestState
import moe.jalnono.app.ui.video.vm.VideoPlayerVM

import okhttp3.Headers

import org.jetbrains.compose.resources.ImageCache
import org.jetbrains.compose.resources.vector.xmldom.ElementImpl
import org.xml.sax.InputSource

/**
 * Several unrelated one-argument lambdas sharing one class; [classId] selects the body.
 */
class EpisodeMergerExternalSyntheticLambda0(
    private val capture: Any?,
    private val classId: Byte
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        // classId is widened to Int; values outside 0..5, negative bytes included, fall to the
        // else branch.
        when (classId.toInt()) {
            0 -> {
                // Sort weight of an episode type; unknown types go last
                val map = capture as Map<*, *>
                val key = p0 as EpisodeMerger.EpisodeKey
                // Example: with capture {"TV" to 0}, a key of type "OVA" has no entry and gets
                // Int.MAX_VALUE, so it sorts after every mapped type.
                return map[key.type] as Int? ?: Int.MAX_VALUE
            }
            1 -> {
                val vm = capture as VideoPlayerVM
                val e = p0 as Throwable
                // Clears the URL-fetch and buffering flags so the view leaves its loading state,
                // then records the error, using a fixed message when the throwable has none.
                vm.onGetPlayUrl = false
                vm.onBufferingStateView = false
                vm.refreshState = RequestState.ERROR(e.message ?: "获取播放地址失败")
                return Unit
            }
            2 -> {
                val requester = capture as FocusRequester
                val scope = p0 as DisposableEffectScope
                requester.requestFocus()
                // Focus is requested once when the effect starts; the dispose action is empty.
                return scope.onDispose { }
            }
            3 -> {
                val context = capture as Context
                val player = ExoPlayer.Builder(context).build().apply {
                    // Playback starts as soon as the player has media and is prepared.
                    playWhenReady = true
                }
                return moe.jalnono.app.widget.videoplayer.VideoPlayerVM(player)
            }
            4 -> {
                (capture as ParcelableSnapshotMutableFloatState).floatValue = p0 as Float
                return Unit
            }
            5 -> {
                val vm = capture as moe.jalnono.app.widget.videoplayer.VideoPlayerVM
                val scope = p0 as DisposableEffectScope
                return scope.onDispose {
                    // The player wrapper is released when the effect leaves composition.
                    vm.release()
                }
            }
            else -> {
                // Parses vector drawable XML bytes into an ImageVector
                val density = capture as Density
                val bytes = p0 as ByteArray
                val factory = DocumentBuilderFactory.newInstance()
                factory.isNamespaceAware = true
                val builder = factory.newDocumentBuilder()
                val documentElement = builder.parse(InputSource(ByteArrayInputStream(bytes))).documentElement
                val element = ElementImpl(documentElement)
                val buildContext = Headers.Builder(6.toByte())
                val width = parseDp(attributeOrNull(element, "width"), density)
                val height = parseDp(attributeOrNull(element, "height"), density)
                // Missing viewport attributes become 0f; a missing width or height reaches parseDp
                // as null.
                val viewportWidth = attributeOrNull(element, "viewportWidth")?.toFloat() ?: 0f
                val viewportHeight = attributeOrNull(element, "viewportHeight")?.toFloat() ?: 0f
                // Only the exact string "true" enables mirroring.
                val autoMirror = attributeOrNull(element, "autoMirrored") == "true"
                val vectorBuilder = ImageVector.Builder(
                    defaultWidth = width,
                    defaultHeight = height,
                    viewportWidth = viewportWidth,
                    viewportHeight = viewportHeight,
                    autoMirror = autoMirror
                )
                parseVectorNodes(element, vectorBuilder, buildContext)
                return ImageCache.Vector(vectorBuilder.build())
            }
        }
    }
}
