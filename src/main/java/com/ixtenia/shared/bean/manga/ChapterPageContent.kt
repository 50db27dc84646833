package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

/**
 * 章节页面信息
 * @property url 页面图片链接
 * @property uuid 章节id
 * @property nextUuid 下一页的id
 * @property prevUuid 上一页的id
 */
@Serializable
data class ChapterPageContent(
    val url: String,
    var uuid: String = "",
    var chapterName: String = "",
    var chapterSize:Int = 0,
    var pageIndex:Int = 0,
    var nextUuid: String? = null,
    var prevUuid: String? = null,
)
