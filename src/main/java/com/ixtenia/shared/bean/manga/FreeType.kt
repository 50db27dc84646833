/*
 * Serializable pair of display text and a numeric value. Both fields have defaults, so decoding
 * tolerates absent keys, and equality and hashing use both fields.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
class FreeType(
    val display: String = "",
    val value: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FreeType) return false

        if (display != other.display) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        var result = display.hashCode()
        result = 31 * result + value
        return result
    }

    override fun toString(): String {
        return "FreeType(display=$display, value=$value)"
    }
}
