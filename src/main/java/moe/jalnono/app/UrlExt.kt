package moe.jalnono.app

import android.content.Intent
import android.net.Uri
import moe.ixtenia.meets.App

/**
 * Normalizes broken "http:/" and "https:/" prefixes and collapses ":///" into "://".
 */
fun String.fixProtocol(): String = replaceFirst("http:/", "http://")
    .replaceFirst("https:/", "https://")
    .replace(":///", "://")

/** Opens [url] in the system browser; nothing happens where none can take it. */
fun openUrl(url: String) {
    runCatching {
        App._appContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
