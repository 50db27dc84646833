/*
 * Clears the app's stored web and image data when the process starts on versions below Android 13,
 * and keeps the running application in `_appContext` for static access. The clearing runs in a
 * main-thread coroutine and finishes with a nested IO coroutine for the image downloader.
 */
package moe.ixtenia.meets

import android.app.Application
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class App : Application() {
    companion object {
        /**
         * Assigned first thing in onCreate, so reading it earlier throws the lateinit
         * uninitialized-property exception.
         */
        lateinit var _appContext: App
    }

    override fun onCreate() {
        super.onCreate()
        _appContext = this

        // 仅在 Android 13 以下执行
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // WebView must be created and called on the main thread, so this scope uses
            // Dispatchers.Main.
            CoroutineScope(Dispatchers.Main).launch {
                // A throwaway WebView exists only to reach its instance-level clearing methods;
                // clearCache(true) also deletes disk cache files.
                WebView(this@App).run {
                    clearHistory()
                    clearFormData()
                    clearCache(true)
                    clearSslPreferences()

                    WebStorage.getInstance()?.run { deleteAllData() }
                    WebViewDatabase.getInstance(this@App)?.run {
                        clearHttpAuthUsernamePassword()
                    }

                    CookieManager.getInstance()?.run {
                        // Passing a null callback means no completion is reported; flush then
                        // writes the cookie store to disk.
                        removeAllCookies(null)
                        removeSessionCookies(null)
                        flush()
                    }

                    // Image downloader data is cleared in the same pass as WebView data, off the main thread.
                    launch(Dispatchers.IO) { ImageDownloaderHolder.downloader.clear() }
                }
            }
        }
    }
}
