/*
 * Serializable summary of a resumable item: its title, cover, progress text and integer type.
 */
package moe.jalnono.app.vm

import kotlinx.serialization.Serializable

@Serializable
data class ResumableMeta(
    val title: String,
    val cover: String,
    val progress: String,
    val type: Int
)
