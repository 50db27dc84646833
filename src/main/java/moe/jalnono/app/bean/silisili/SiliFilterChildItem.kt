/*
 * Filter option whose Compose-observed selection flag is kept out of equality, hashing and
 * printing.
 */
package moe.jalnono.app.bean.silisili

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class SiliFilterChildItem(
    val name: String,
    val value: String,
) {
    /**
     * This is Compose state, so UI that reads it recomposes on change, and toggling it never
     * alters equals or hashCode.
     */
    var select by mutableStateOf(false)

    /**
     * Matches on name and value only, ignoring select.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SiliFilterChildItem
                && name == other.name
                && value == other.value
    }

    // The initial selection is always false, so it is hashed and printed as a constant.
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "SiliFilterChildItem(name=$name, value=$value, initSelect=false)"
    }
}
