/*
 * Serializable info-page key; data-class equality compares name, dataType and sourceType together.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

@Serializable
data class InfoPageKey(
    val name: String,
    val dataType: Int,
    val sourceType: Int,
) {
    /**
     * Takes dataType first, then forwards to the primary order.
     */
    constructor(dataType: Int, name: String, sourceType: Int) : this(name, dataType, sourceType)
}
