package moe.jalnono.app.utils

/** Now, in epoch milliseconds. */
val curTime: Long
    get() = System.currentTimeMillis()

/** These epoch milliseconds as local time in [pattern] (SimpleDateFormat). */
fun Long.toDateStr(pattern: String): String = java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(java.util.Date(this))
