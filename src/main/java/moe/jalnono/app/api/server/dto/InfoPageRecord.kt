/*
 * Serializable entry for one information page, holding its text, image and link fields.
 */
package moe.jalnono.app.api.server.dto

import kotlinx.serialization.Serializable

/**
 * Only name is required; the other strings default to empty and the two integer codes default to
 * zero.
 */
@Serializable
data class InfoPageRecord(
    val name: String,
    val otherName: String = "",
    val img: String = "",
    val pageUrl: String = "",
    val flag: String = "",
    val area: String = "",
    val sortIndex: String = "",
    val news: String = "",
    val summary: String = "",
    val typeLabel: String = "",
    val upTime: String = "",
    val dataType: Int = 0,
    val sourceType: Int = 0,
)
