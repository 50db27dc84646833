/*
 * Writes debug messages to Logcat under the tag "meets", also as a String extension.
 */
package com.ixtenia.shared.utils

import android.util.Log

fun logD(msg: String) {
    Log.d("meets", msg)
}

@JvmName("logDThis")
fun String.logD() = logD(this)
