/*
 * Runs cleanup when a composable effect leaves composition, and the constructor used fixes which
 * cleanup runs. The player cleanup marks the player as not resumed and saves its progress. It then
 * removes the receiver and listeners, lets the screen sleep, resets orientation to unspecified,
 * shows the system bars again and resets the status bar. The navigation cleanup keeps its
 * back-stack keys and states in the same fields under other names. On dispose it runs each
 * decorator's `onPop` at most once for a key that has left the entries.
 */
package moe.jalnono.app.ui.video

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.WeakReference
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import coil3.util.UtilsKt
import com.ixtenia.shared.AppOrientation
import com.ixtenia.shared.utils.SystemEventNotifier
import io.ktor.http.QueryKt
import io.ktor.util.TextKt
import moe.jalnono.app.ui.video.vm.VideoPlayerVM
import moe.jalnono.app.utils.theme.StatusBarUtils
import moe.jalnono.app.widget.videoplayer.Progress
import moe.jalnono.app.widget.videoplayer.VideoPlayerState
import okio.Path

/**
 * Dispose handler selected by [classId]: 0 tears down the video player page,
 * 1 pops decorators for a navigation entry that left the back stack.
 */
class VideoPlayerDisposable : DisposableEffectResult {
    /**
     * Set only by the constructors: 1 for the navigation one, 0 for the player one.
     */
    val classId: Byte
    val context: Any?
    val videoState: Any?

    val vm: Any?

    val notifier: Any?
    val videoName: Any?

    constructor(
        key: Any?,
        poppedKeys: Set<*>,
        keptKeys: Set<*>,
        entriesState: MutableState<*>,
        decoratorsState: MutableState<*>,
    ) {
        classId = 1

        // The fields are reused here: `context` holds the entry key, `videoState` the popped-key
        // set, `vm` the kept-key set, `notifier` the entries state and `videoName` the decorators
        // state.
        this.context = key
        this.videoState = poppedKeys
        this.vm = keptKeys
        this.notifier = entriesState
        this.videoName = decoratorsState
    }

    constructor(
        videoState: VideoPlayerState,
        vm: VideoPlayerVM,
        pathCompanion: Path.Companion,
        notifier: SystemEventNotifier,
        context: Any?,
        videoName: String,
    ) {
        classId = 0

        this.videoState = videoState
        this.vm = vm
        this.notifier = notifier
        this.context = context
        this.videoName = videoName
    }

    override fun dispose() {
        if (classId == 0.toByte()) {
            val state = videoState as VideoPlayerState
            // Progress is saved after `resumed` is cleared, using the state's current `Progress`
            // value.
            state.resumed = false

            (vm as VideoPlayerVM).savePlayerProgress(state.progress.value as Progress)

            Path.Companion.onChangedListener = null

            val eventNotifier = notifier as SystemEventNotifier
            // If the activity was never set this throws, and all cleanup after this point is
            // skipped, while progress has already been saved.
            val activity = QueryKt.activity
                ?: throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
            activity.unregisterReceiver(eventNotifier.receiver)
            eventNotifier.headphoneDisconnectedListener = null
            eventNotifier.audioFocusChangelistener = null
            UtilsKt.keepScreen(false)
            QueryKt.setAppOrientation(AppOrientation.UNSPECIFIED)
            if (context is ComponentActivity) {
                // Show the system bars again
                val window = context.window
                val decorView = window.decorView
                val reference = WeakReference(decorView)
                // The controller class depends on the SDK level. For example, SDK 33 takes the
                // 30-and-above branch and builds `Impl23` with 1, while SDK 28 builds `Impl26`
                // with 0.
                val sdk = Build.VERSION.SDK_INT
                val controller: TextKt = if (sdk >= 35) {
                    WindowInsetsControllerCompat.Impl35(window, reference, 1.toByte())
                } else if (sdk >= 30) {
                    WindowInsetsControllerCompat.Impl23(window, reference, 1.toByte())
                } else if (sdk >= 26) {
                    WindowInsetsControllerCompat.Impl26(window, reference, 0.toByte())
                } else {
                    WindowInsetsControllerCompat.Impl23(window, reference, 0.toByte())
                }
                controller.setSystemBarsBehavior()
                controller.show()
            }
            // Runs whether or not `context` is a `ComponentActivity`, with the video name cast to
            // `String`.
            StatusBarUtils.resetDefault(videoName as String)
        } else {
            val entries = (notifier as MutableState<*>).value as List<*>
            // Collects the content keys of the entries the state holds now.
            val contentKeys = entries.map { (it as NavEntry<*>).contentKey }
            // Short-circuit order matters here. The remove runs only when the key is absent from
            // the entries, and once it succeeds, a second dispose for that key finds it gone and
            // pops nothing. A key that is also in the kept set is removed but not popped.
            if (!contentKeys.contains(context) && (videoState as MutableSet<Any?>).remove(context) &&
                !(vm as Set<*>).contains(context)
            ) {
                val decorators = (videoName as MutableState<*>).value as List<*>
                // Decorators are popped in reverse list order, so the last one listed runs its
                // `onPop` first.
                for (decorator in decorators.asReversed()) {
                    (decorator as NavEntryDecorator<*>).onPop.invoke(context)
                }
            }
        }
    }
}
