/*
 * Gives the current time in milliseconds and formats durations; negative durations show 00:00:00.
 */
package moe.jalnono.app

fun getCurTime(): Long = System.currentTimeMillis()

/** Milliseconds as HH:mm:ss, e.g. 83_000 gives 00:01:23. */
fun Long.formatHourMinuteMills(): String {
    val s = coerceAtLeast(0L) / 1000
    return "%02d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)
}
