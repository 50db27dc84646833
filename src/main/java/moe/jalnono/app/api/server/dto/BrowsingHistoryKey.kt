/*
 * Serializable value of name, dataType and sourceType, the fields BrowsingHistoryRecord also
 * carries.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class BrowsingHistoryKey(
    val name: String,
    val dataType: Int,
    val sourceType: Int,
)
