package moe.ixtenia.meets

import android.util.Log
import androidx.activity.ComponentActivity
import coil3.disk.DiskCache
import okio.Path.Companion.toOkioPath

/** The running MainActivity, set in its onCreate. */
var activity: ComponentActivity? = null

/** The current orientation, kept up to date by MainActivity.onConfigurationChanged. */
var curOrientationIsLandscape = false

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
