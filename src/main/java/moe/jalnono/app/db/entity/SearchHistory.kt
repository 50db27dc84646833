package moe.jalnono.app.db.entity

import coil3.util.curTime
import kotlinx.serialization.Serializable

/**
 * lastTime defaults to curTime when the object is built, not when it is stored.
 */
@Serializable
data class SearchHistory(
    val id: Int = 0,
    val keyword: String,
    val times: Int,
    val lastTime: Long = curTime,
)
