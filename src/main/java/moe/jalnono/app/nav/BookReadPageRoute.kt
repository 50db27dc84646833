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
) : NavKey
