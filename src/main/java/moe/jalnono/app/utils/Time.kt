package moe.jalnono.app.utils

/** Now, in epoch milliseconds. */
val curTime: Long
    get() = System.currentTimeMillis()

/** Day of the week of [time] (epoch ms, device zone): 1 = Monday … 7 = Sunday. */
fun getDateDayOfWeek(time: Long): Int =
    java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).dayOfWeek.value

/** These epoch milliseconds as local time in [pattern] (SimpleDateFormat). */
fun Long.toDateStr(pattern: String): String = java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(java.util.Date(this))
