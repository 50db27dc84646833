/*
 * Pairs a filter option's display name and value with a Compose selection flag. Equality and the
 * hash use name and value only, so toggling the selection leaves them unchanged.
 */
package moe.jalnono.app.bean.sakura

import androidx.compose.runtime.mutableStateOf

/**
 * Desc ：sakura筛选
 */
class SakuraFilterChildItem(val name: String, val value: String) {
    /**
     * Compose state, so composables that read it recompose when the selection flips.
     */
    val mSelect = mutableStateOf(false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SakuraFilterChildItem) return false

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        // the initial selection state is always false
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "SakuraFilterChildItem(name=$name, value=$value, initSelect=false)"
    }
}
