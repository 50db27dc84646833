package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * 列表的跳转
 */
@Serializable
data class AnimeListPageNav(
    /**
     * 标题名称
     */
    val titleName: String,
    val typeName: String,
) : NavKey
