package moe.jalnono.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixtenia.shared.bean.ShareBean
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

/**
 * Shares [bean] as text: its title and the meets-manga link that opens its page in this app
 * (type 1 video with its source type, 3 book, otherwise comic), in the query form InitialDeepLink reads.
 */
fun Context.share(bean: ShareBean) {
    val video = bean.type == 1
    val link = Uri.Builder().scheme("meets-manga").authority("i-want-meet")
        .path(if (video) "video" else if (bean.type == 3) "book" else "comic")
        .appendQueryParameter("name", bean.title)
        .appendQueryParameter(if (video) "url" else "pathWord", bean.url)
        .apply { if (video) appendQueryParameter("type", bean.sourceType.toString()) }
        .build()
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "${bean.title}\n$link")
    startActivity(Intent.createChooser(send, bean.title))
}
