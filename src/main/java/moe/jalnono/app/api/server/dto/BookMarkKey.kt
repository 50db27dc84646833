/*
 * Serializable four-field value; as a data class, equality compares all four fields.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class BookMarkKey(
    val pathWord: String,
    val volumeId: String,
    val chapterIndex: Int,
    val progress: Int)
