/*
 * Holds one filter tag whose selection is kept in Compose state, so changing select recomposes
 * whatever reads it.
 */
package com.ixtenia.shared.bean.video

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class FilterTagItemBean(
    val type: Int = 0,
    /**
     * 标签名
     * */
    val tagName: String,
    /**
     * 标签参数
     * */
    val tagParams: String,
    /**
     * 是否默认是选中状态
     * */
    val initSelect: Boolean = false
) {
    @Transient
    private val mSelect: MutableState<Boolean> = mutableStateOf<Boolean>(initSelect)
    /**
     * Sits outside the constructor, so it is left out of equals, hashCode and copy.
     */
    var select by mSelect

}
