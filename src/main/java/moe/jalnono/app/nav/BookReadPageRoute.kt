package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * 漫画读取跳转
 */
@Serializable
data class BookReadPageRoute(
    /**
     * 名称
     */
    val name: String,
    /**
     * 谜的Key
     */
    val pathWord: String,
    /**
     * 谜的Key， 卷的
     */
    val volumeId: String,
    val chapterIndex: Int,
) : NavKey {
    /** The order the book page calls it in (its 继续 from a history); index, so named calls stay the primary's. */
    constructor(index: Int, name: String, pathWord: String, volumeId: String) : this(name, pathWord, volumeId, index)
}
