package moe.ixtenia.meets

import android.content.pm.ActivityInfo
import android.util.Log
import androidx.activity.ComponentActivity
import com.ixtenia.shared.AppOrientation
import coil3.disk.DiskCache
import okio.Path.Companion.toOkioPath

/** The running MainActivity, set in its onCreate. */
var activity: ComponentActivity? = null

/** The current orientation, kept up to date by MainActivity.onConfigurationChanged. */
var curOrientationIsLandscape = false

/** Asks the running activity for [orientation]; landscape lets the sensor pick the side, as fullscreen play does. */
fun setAppOrientation(orientation: AppOrientation) {
    activity?.requestedOrientation = when (orientation) {
        AppOrientation.UNSPECIFIED -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        AppOrientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        AppOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}

/** Told of each orientation change (true = landscape); a page sets it while it is shown. */
var onChangedListener: ((Boolean) -> Unit)? = null

fun log(msg: String) {
    Log.d("meets", msg)
}

/** The downloaded-image store (Coil's disk cache), cleared together with the WebView data. */
object ImageDownloaderHolder {
    val downloader: DiskCache by lazy {
        DiskCache.Builder().directory(App._appContext.cacheDir.resolve("image_cache").toOkioPath()).build()
    }
}
