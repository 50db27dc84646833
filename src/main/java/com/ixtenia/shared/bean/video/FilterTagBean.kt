/*
 * Turns a filter group's selected tag into one query-parameter string. getParams scans tags in
 * list order and returns at the first item whose select flag is true, so at most one selection per
 * group reaches the result. tagsType then decides how that item's tagName and tagParams are
 * combined.
 */
package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

/**
 * @param tagsType 决定 [getParams] 如何拼接返回的参数。<br>
 * 1：按标签名映射到固定值后替换 tagParams 中的 "{}"。<br>
 * 2：只返回排序字段。<br>
 * 其他：返回 tagParams=tagName。<br>
 */
@Serializable
data class FilterTagBean(
    val title: String,
    val tags: List<FilterTagItemBean>,
    val tagsType: Int = 0,
) {

    fun getParams(): String {
        // A return inside this forEach ends getParams itself, so any later selected items are
        // ignored.
        tags.forEach { itemBean ->
            val isSelect = itemBean.select
            val tagName = itemBean.tagName
            val tagParams = itemBean.tagParams
            if (isSelect) {
                //当前选中的是全部返回空字符串。
                if (tagName == "全部") {
                    return ""
                }
                // This check comes after the 全部 test, so that tag yields "" whatever tagsType is.
                when (tagsType) {
                    1 -> {
                        // Known names map to a fixed replacement for "{}"; e.g. with tagParams
                        // "order={}" and 人气排序 selected, the result is "order=hits".
                        when (tagName) {
                            "国产动漫" -> {
                                return tagParams.replace("{}", "4")
                            }
                            "日本动漫" -> {
                                return tagParams.replace("{}", "1")
                            }
                            "欧美动漫" -> {
                                return tagParams.replace("{}", "3")
                            }
                            "动漫电影" -> {
                                return tagParams.replace("{}", "2")
                            }
                            "人气排序" -> {
                                return tagParams.replace("{}", "hits")
                            }
                            "时间排序" -> {
                                //返回空字符串。
                                return ""
                            }
                            "评分排序" -> {
                                return tagParams.replace("{}", "score")
                            }
                            else -> {
                                // A name not listed above is put into the "{}" placeholder as it
                                // is.
                                return tagParams.replace("{}", tagName)
                            }
                        }
                    }
                    // In this mode tagParams is not used; only the sort value is returned.
                    2 -> {
                        when (tagName) {
                            "人气排序" -> {
                                return "hits"
                            }
                            "时间排序" -> {
                                //返回空字符串。
                                return ""
                            }
                            "评分排序" -> {
                                return "score"
                            }
                            else -> {
                                return ""
                            }
                        }
                    }
                    else -> {
                        //用 tagParams=tagName 拼接参数
                        return "${tagParams}=${tagName}"
                    }
                }
            }
        }
        // Reached when tags is empty or no item in it is selected.
        return ""
    }

}
