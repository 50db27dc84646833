package moe.jalnono.app.utils

import android.content.Intent
import android.net.Uri
import moe.ixtenia.meets.App

/** Opens [url] in the user's browser. */
fun openUrl(url: String) {
    App._appContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
