/*
 * Holds one named play link with select and checked flags, serializable with
 * kotlinx.serialization; equals, hashCode and toString are hand-written over name, url, select and
 * checked only.
 */
package com.ixtenia.shared.bean.video

import androidx.compose.runtime.mutableStateOf
import kotlinx.serialization.Serializable

@Serializable
class VideoPlayUrlBean(
    val name: String,
    val url: String,
    val select: Boolean = false,
    val checked: Boolean = false,
    val videoUrl: String = "",
) {
    init {
        // Compose state is created for both flags; the instances are not kept.
        mutableStateOf(select)
        mutableStateOf(checked)
    }

    /**
     * Two beans that differ only in videoUrl compare equal, so sets and maps treat them as a
     * single entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlayUrlBean) return false

        if (name != other.name) return false
        if (url != other.url) return false
        if (select != other.select) return false
        if (checked != other.checked) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same four fields as equals with multiplier 31, so equal beans always get equal
        // hash codes.
        var result = name.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + select.hashCode()
        result = 31 * result + checked.hashCode()
        return result
    }

    override fun toString(): String {
        // videoUrl is left out of this text as well.
        return "VideoPlayUrlBean(name=$name, url=$url, select=$select, checked=$checked)"
    }
}
