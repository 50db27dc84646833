/*
 * Holds one key per category source, each with a lambda that builds that source's filter groups,
 * wrapped in a MutableState, with a starting selection. systemValue calls a key's initial at most
 * once, on first use, and hands the same state to every reader, so a selection changed on the
 * groups is seen everywhere. The FCDMP groups use FilterTagBean, Xifan a map from request key to
 * title and tags, Silisili SiliFilterItem lists built through createItems, and Sakura one
 * SakuraFilterItem.
 */
package moe.jalnono.app.ui.main.category.video.vm

import androidx.compose.runtime.mutableStateOf
import com.ixtenia.shared.bean.video.FilterTagBean
import com.ixtenia.shared.bean.video.FilterTagItemBean
import moe.jalnono.app.bean.silisili.SiliFilterChildItem
import moe.jalnono.app.bean.silisili.SiliFilterItem
import moe.jalnono.app.bean.sakura.SakuraFilterChildItem
import moe.jalnono.app.bean.sakura.SakuraFilterItem
import java.time.LocalDate

/** Keys of the app-wide values read through systemValue; [initial] builds a key's first state. */
enum class SystemParamKeys(val initial: () -> Any) {
    /** FCDMP category filters: type, plot, year, letter, sort; each group starts on its first tag. */
    FCP_FILTER_DATA({
        // The year lists are computed when the lambda runs, so they start from the current year at
        // first use.
        mutableStateOf(
            arrayListOf(
                createTagData("类型", "/id/{}", listOf("全部", "日本动漫", "国产动漫", "动漫电影", "欧美动漫")),
                createTagData("剧情", "/class/{}", listOf("全部", "冒险", "剧情", "奇幻", "爱情", "科幻", "家庭", "动作", "少女", "搞笑", "推理", "竞技", "经典")),
                createTagData("年份", "/year/{}", listOf("全部") + years().map { it.toString() }),
                createTagData("字母", "/letter/{}", listOf("全部") + ('A'..'Z').map { it.toString() } + "0~9"),
                createTagData("排序", "/by/{}", listOf("时间排序", "人气排序", "评分排序")),
            )
        )
    }),

    /** Xifan category filters by request key: (group title, tags); 剧情 and 年份 start on 全部. */
    XIFAN_FILTER_DATA({
        // items keeps the given (name, value) pairs as they are and sets no selection itself.
        fun items(vararg pairs: Pair<String, String>) = pairs.mapTo(ArrayList()) { SiliFilterChildItem(it.first, it.second) }
        // all gives 全部 an empty value and every other tag its own name, then selects the first
        // tag; first() throws on an empty list, so each list passed here must hold at least one
        // tag.
        fun all(names: List<String>) = names.mapTo(ArrayList()) { SiliFilterChildItem(it, if (it == "全部") "" else it) }.apply { first().select = true }
        // linkedMapOf keeps insertion order, so iterating the map yields the groups in the order
        // written here.
        mutableStateOf(
            linkedMapOf<String, Pair<String, MutableList<SiliFilterChildItem>>>(
                "type" to ("类型" to items("连载新番" to "1", "完结旧番" to "2", "剧场版" to "3", "美漫" to "4")),
                "class" to ("剧情" to all(listOf("全部", "漫画改", "小说改", "奇幻", "战斗", "恋爱", "原创", "校园", "日常", "后宫", "百合", "科幻", "游戏改", "穿越", "悬疑", "机战", "喜剧", "冒险", "少年向", "音乐", "运动", "推理", "少女向", "职场", "青年向", "剧情", "历史", "乙女", "美食", "BL", "女性向", "萌系", "恐怖", "耽美", "短片集", "惊悚", "GL", "影视改", "子供向"))),
                "year" to ("年份" to all(listOf("全部") + years().map { it.toString() })),
                "by" to ("排序" to items("时间排序" to "updated_at", "人气排序" to "view_count", "评分排序" to "bangumi_score")),
            )
        )
    }),

    /** Silisili category filters: type, plot, area, year, letter, sort; each group starts on its first tag. */
    SILI_FILTER_DATA({
        // 类型 and 排序 carry explicit values through createItems; the other groups take their values
        // from the tag names through createItemsWithStringList.
        mutableStateOf(
            arrayListOf(
                createItems("类型", "/id/{}", listOf(SiliFilterChildItem("全部", "dongmanfanju"), SiliFilterChildItem("日本动漫", "xinfanriman"), SiliFilterChildItem("国产动漫", "xinfanguoman"), SiliFilterChildItem("剧场动漫", "juchang"))),
                createItemsWithStringList("剧情", "/class/{}", listOf("全部", "搞笑", "运动", "励志", "武侠", "特摄", "热血", "战斗", "竞技", "校园", "青春", "爱情", "冒险", "后宫", "百合", "治愈", "萝莉", "魔法", "悬疑", "推理", "奇幻", "神魔", "恐怖", "血腥", "机战", "战争", "犯罪", "社会", "职场", "剧情", "伪娘", "耽美", "歌舞", "肉番", "美少女", "吸血鬼", "泡面番", "欢乐向")),
                createItemsWithStringList("地区", "/area/{}", listOf("全部", "日本", "大陆", "欧美")),
                createItemsWithStringList("年份", "/year/{}", listOf("全部") + years().map { it.toString() }),
                createItemsWithStringList("字母", "/letter/{}", listOf("全部") + ('A'..'Z').map { it.toString() } + "0~9"),
                createItems("排序", "/by/{}", listOf(SiliFilterChildItem("时间排序", "time"), SiliFilterChildItem("人气排序", "hits"), SiliFilterChildItem("评分排序", "score"))),
            )
        )
    }),

    /** Sakura category filter: one 地区 group, the first area selected. */
    SAKURA_FILTER_DATA({
        val areas = listOf(SakuraFilterChildItem("日本", "/japan/"), SakuraFilterChildItem("中国", "/china/"), SakuraFilterChildItem("美国", "/american/"), SakuraFilterChildItem("英国", "/england/"), SakuraFilterChildItem("韩国", "/korea/"))
        // The selection lives in the tag's mSelect state and is set before the list is wrapped.
        areas.first().mSelect.value = true
        mutableStateOf(arrayListOf(SakuraFilterItem(areas)))
    }),
}

/**
 * Marks the first tag selected by changing the passed item in place, then wraps the list; an empty
 * list gives a group with no selected tag.
 */
fun createItems(title: String, key: String, items: List<SiliFilterChildItem>): SiliFilterItem {
    items.firstOrNull()?.select = true
    return SiliFilterItem(title, key, items)
}

/**
 * Tag names become values, except 全部, which gets an empty value: 2024 becomes
 * SiliFilterChildItem("2024", "2024") and 全部 becomes SiliFilterChildItem("全部", ""); the result is
 * copied into an ArrayList before createItems selects its first tag.
 */
fun createItemsWithStringList(title: String, key: String, list: List<String>): SiliFilterItem {
    val data = list.map { SiliFilterChildItem(it, if (it == "全部") "" else it) }
        .toList()
        .let { ArrayList(it) }
    return createItems(title, key, data)
}

/** This year down to 1971. */
private fun years() = LocalDate.now().year downTo 1971

/** One FCDMP filter group whose tags fill "{}" of [params] (see FilterTagBean.getParams); the first tag starts selected. */
private fun createTagData(title: String, params: String, names: List<String>) =
    FilterTagBean(title, names.mapIndexed { i, name -> FilterTagItemBean(tagName = name, tagParams = params, initSelect = i == 0) }, 1)
