/*
 * Serializable history entry in which only name is required, so decoding accepts payloads that
 * omit any other field.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

/**
 * Omitted fields take empty strings or zero, never null.
 */
@Serializable
data class BrowsingHistoryRecord(
    val name: String,
    val cover: String = "",
    val description: String = "",
    val pageUrl: String = "",
    val times: Int = 0,
    val createTime: Long = 0L,
    val updateTime: Long = 0L,
    val dataType: Int = 0,
    val sourceType: Int = 0,
)
