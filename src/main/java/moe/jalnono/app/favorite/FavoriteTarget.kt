package moe.jalnono.app.favorite

/**
 * Data class: two targets are equal only when all five fields match.
 */
data class FavoriteTarget(
    /// 名称
    val name: String,
    /// 数据类型
    val dataType: Int,
    /// 来源类型
    val sourceType: Int,
    /// 封面
    val cover: String,
    /// 跳转Url
    val infoPageUrl: String,
)
