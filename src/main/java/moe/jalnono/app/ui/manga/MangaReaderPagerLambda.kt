/*
 * Supplies the content for two composables chosen by classId, and each branch reads the
 * constructor fields as different types. Branch 0 renders one vertical pager page from the image
 * list. The other branch renders a navigation scene inside an animated transition. It derives a
 * lifecycle state, stores the animated content scope in a shared ref, and provides the lifecycle
 * owner, scope, scene and excluded entries as composition locals before drawing the scene's
 * content.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation3.scene.LocalCurrentScene
import androidx.navigation3.scene.LocalEntriesToExcludeFromCurrentScene
import androidx.navigation3.scene.SinglePaneScene
import androidx.navigation3.ui.AnimatedSceneKey
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import coil3.util.rememberLifecycleOwner
import com.ixtenia.shared.bean.manga.MangaInfoBean
import kotlin.jvm.internal.Ref
import moe.jalnono.app.widget.reader.state.MangaReaderState

private class MangaReaderPagerLambda(
    private val source: Any?,
    private val holder: Any?,
    private val output: Any?,
    private val map: Map<*, *>,
    private val classId: Byte,
) : @Composable (Any?, Any?) -> Unit {
    @Composable
    override fun invoke(
        scope: Any?,
        value: Any?,
    ) {
        when (classId.toInt()) {
            0 -> {
                val images = source as List<MangaInfoBean.Chapter.Content?>
                val state = holder as MangaReaderState
                val onLoad = output as (Int) -> Unit
                val built = map as HashMap<Any?, Any?>
                val index = value as Int
                // An index past the end renders an empty full-size box instead of failing on
                // images[index].
                if (images.size <= index) {
                    Box(modifier = Modifier.fillMaxSize())
                } else {
                    val image = images[index]
                    VerticalPagerContent(
                        image = image,
                        touchZoom = state.touchZoom,
                        onLoad = onLoad,
                        callback = remember(image, built) {
                            { result: Any? -> built[image] = result }
                        }
                    )
                }
            }

            else -> {
                val transition = source as Transition<*>
                val backStates = holder as SnapshotStateList<*>
                val animatedContentScope = output as Ref.ObjectRef<AnimatedContentScopeImpl?>
                val scene = value as SinglePaneScene
                val lifecycleOwner = rememberLifecycleOwner(
                    if (transition.currentState == transition.targetState && backStates.isEmpty()) {
                        Lifecycle.State.RESUMED
                    } else {
                        Lifecycle.State.STARTED
                    }
                )

                // remember keeps the first scope seen in this composition slot, and later
                // recompositions reuse it.
                val newScope = remember { scope as AnimatedContentScopeImpl }
                animatedContentScope.element = newScope
                val current = animatedContentScope.element
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property animatedContentScope has not been initialized"
                    )

                CompositionLocalProvider(
                    LocalLifecycleOwner provides lifecycleOwner,
                    LocalNavAnimatedContentScope provides current,
                    LocalCurrentScene provides scene,
                    LocalEntriesToExcludeFromCurrentScene provides
                        (map as Map<AnimatedSceneKey, Set<Any>>)
                            .getValue(AnimatedSceneKey(scene)),
                ) {
                    scene.content()
                }
            }
        }
    }
}
