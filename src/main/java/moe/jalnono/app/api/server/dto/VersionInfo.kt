/*
 * Describes one app release for kotlinx serialization; platform may be null, and a missing
 * fileSize, checksum or hasUpdate decodes as zero, empty or false.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class VersionInfo(
    val id: Int,
    val platform: String?,
    val channel: String,
    val versionCode: Int,
    val versionName: String,
    val releaseDate: String,
    val description: String,
    val minSdk: Int,
    val downloadUrl: String,
    val forceUpdate: Boolean,
    val isActive: Boolean,
    val fileSize: Long = 0,
    val checksum: String = "",
    val hasUpdate: Boolean = false,
)
