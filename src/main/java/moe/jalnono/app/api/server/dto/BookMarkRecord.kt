/*
 * Extends the BookMarkKey fields with bookmark text and creation time, which kotlinx.serialization
 * fills with empty and zero when absent.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class BookMarkRecord(
    val pathWord: String,
    val volumeId: String,
    val chapterIndex: Int,
    val progress: Int,
    val bookmarkText: String = "",
    val createTime: Long = 0L)
