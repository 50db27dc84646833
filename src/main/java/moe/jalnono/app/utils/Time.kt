package moe.jalnono.app.utils

/** Now, in epoch milliseconds. */
val curTime: Long
    get() = System.currentTimeMillis()
