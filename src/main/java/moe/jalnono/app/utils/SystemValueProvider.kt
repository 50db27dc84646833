/*
 * Maps a one-byte code to either a fresh initial value or a small side effect. The values include
 * reader page colours, filter option lists wrapped in Compose state, reader and video player
 * states, and plain constants. Side effects, such as setting the shared showSearch flag or opening
 * a URL, return Unit. The only stored state is type, and each invoke builds new objects. The
 * result is typed Any, so the caller must cast it to what its code expects, and unmatched codes
 * yield emptyImageBitmap.
 */
package moe.jalnono.app.utils

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import coil3.util.openUrl
import io.ktor.client.HttpClientJvmKtExternalSyntheticLambda0
import io.ktor.http.createTagData
import kotlin.io.createItems
import moe.jalnono.app.AppKtExternalSyntheticLambda2
import moe.jalnono.app.api.source.video.FcdmpSource
import moe.jalnono.app.api.source.video.XifanSource
import moe.jalnono.app.bean.sakura.SakuraFilterChildItem
import moe.jalnono.app.bean.sakura.SakuraFilterItem
import moe.jalnono.app.bean.silisili.SiliFilterChildItem
import moe.jalnono.app.showSearch
import moe.jalnono.app.ui.book.utils.BookReaderDirection
import moe.jalnono.app.ui.book.utils.ReadPageColor
import moe.jalnono.app.ui.main.street.videoStreetPageTabs
import moe.jalnono.app.widget.reader.BookReaderBoxState
import moe.jalnono.app.widget.videoplayer.PlayerControlState
import moe.jalnono.app.widget.videoplayer.Progress
import moe.jalnono.app.widget.videoplayer.VideoPlayerState
import okio.Options
import org.jetbrains.compose.resources.emptyImageBitmap

/**
 * Supplies an initial value or runs a small action, selected by [type].
 */
class SystemValueProvider(
    private val type: Byte,
) : () -> Any {
    /**
     * The suppression covers the `as List<...>` casts of the lazily built year lists below;
     * because of generic erasure they are not checked at the cast itself.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (type.toInt()) {
        // Every call builds a new state with empty time text and zero battery, so a caller that
        // needs it to persist must keep the returned instance.
        0 -> SystemValueState("HH:mm")
        // Codes 1 and 2 each build a ReadPageColor from three fixed ARGB colours, and the leading
        // FF makes each one fully opaque.
        1 -> ReadPageColor(
            Color(0xFFB1B1B1),
            Color(0xFF101010),
            Color(0xFF747474)
        )

        2 -> ReadPageColor(
            Color(0xFFACA69F),
            Color(0xFF1B140E),
            Color(0xFF706A62)
        )

        3, 4 -> Unit
        // Codes 5 and 14 both read the tab count at call time, so they reflect the list's size
        // then, not at construction.
        5 -> videoStreetPageTabs.size
        6, 7, 8 -> Unit
        9 -> {
            val letters = listOf(
                "全部", "A", "B", "C", "D", "E", "F", "G", "H", "I",
                "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0~9"
            )
            // The lambda builds the year list only when it is first read, which happens below
            // while the tag list is assembled.
            val years by lazy(HttpClientJvmKtExternalSyntheticLambda0(10))
            val plots = listOf(
                "全部", "冒险", "剧情", "奇幻", "爱情", "科幻", "家庭", "动作",
                "少女", "搞笑", "推理", "竞技", "经典"
            )
            listOf("全部", "国语", "日语", "英语")
            val types = listOf("全部", "日本动漫", "国产动漫", "动漫电影", "欧美动漫")
            val sorts = listOf("时间排序", "人气排序", "评分排序")
            // Each createTagData call pairs a label, a path template with a {} slot and its option
            // strings, and the entries keep the order of these calls.
            mutableStateOf(
                arrayListOf(
                    createTagData("类型", "/id/{}", types),
                    createTagData("剧情", "/class/{}", plots),
                    createTagData("年份", "/year/{}", years as List<String>),
                    createTagData("字母", "/letter/{}", letters),
                    createTagData("排序", "/by/{}", sorts),
                )
            )
        }

        10 -> {
            val areas = listOf(
                SakuraFilterChildItem("日本", "/japan/"),
                SakuraFilterChildItem("中国", "/china/"),
                SakuraFilterChildItem("美国", "/american/"),
                SakuraFilterChildItem("英国", "/england/"),
                SakuraFilterChildItem("韩国", "/korea/"),
            )
            val items = arrayListOf<SakuraFilterItem>()
            // The first area starts out selected
            areas.firstOrNull()?.mSelect?.value = true
            // The list holds a single SakuraFilterItem carrying all five areas before it is
            // wrapped in mutable state.
            items.add(SakuraFilterItem(areas))
            mutableStateOf(items)
        }

        11 -> {
            val letters = listOf(
                "全部", "A", "B", "C", "D", "E", "F", "G", "H", "I",
                "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0~9"
            )
            val years by lazy(AppKtExternalSyntheticLambda2(26))
            val plots = listOf(
                "全部", "搞笑", "运动", "励志", "武侠", "特摄", "热血", "战斗",
                "竞技", "校园", "青春", "爱情", "冒险", "后宫", "百合", "治愈",
                "萝莉", "魔法", "悬疑", "推理", "奇幻", "神魔", "恐怖", "血腥",
                "机战", "战争", "犯罪", "社会", "职场", "剧情", "伪娘", "耽美",
                "歌舞", "肉番", "美少女", "吸血鬼", "泡面番", "欢乐向"
            )
            val types = listOf(
                SiliFilterChildItem("全部", "dongmanfanju"),
                SiliFilterChildItem("日本动漫", "xinfanriman"),
                SiliFilterChildItem("国产动漫", "xinfanguoman"),
                SiliFilterChildItem("剧场动漫", "juchang"),
            )
            val areas = listOf("全部", "日本", "大陆", "欧美")
            val sorts = listOf(
                SiliFilterChildItem("时间排序", "time"),
                SiliFilterChildItem("人气排序", "hits"),
                SiliFilterChildItem("评分排序", "score"),
            )
            // String lists go through createItemsWithStringList and SiliFilterChildItem lists
            // through createItems, so each option list keeps its own item type.
            mutableStateOf(
                arrayListOf(
                    Options.createItems("类型", "/id/{}", types),
                    Options.createItemsWithStringList("剧情", "/class/{}", plots),
                    Options.createItemsWithStringList("地区", "/area/{}", areas),
                    Options.createItems("年份", "/year/{}", years as List<SiliFilterChildItem>),
                    Options.createItemsWithStringList("字母", "/letter/{}", letters),
                    Options.createItems("排序", "/by/{}", sorts),
                )
            )
        }

        12 -> {
            val years by lazy(AppKtExternalSyntheticLambda2(28))
            val plotNames = listOf(
                "全部", "漫画改", "小说改", "奇幻", "战斗", "恋爱", "原创",
                "校园", "日常", "后宫", "百合", "科幻", "游戏改", "穿越",
                "悬疑", "机战", "喜剧", "冒险", "少年向", "音乐", "运动",
                "推理", "少女向", "职场", "青年向", "剧情", "历史", "乙女",
                "美食", "BL", "女性向", "萌系", "恐怖", "耽美", "短片集",
                "惊悚", "GL", "影视改", "子供向"
            )
            val types = listOf(
                SiliFilterChildItem("连载新番", "1"),
                SiliFilterChildItem("完结旧番", "2"),
                SiliFilterChildItem("剧场版", "3"),
                SiliFilterChildItem("美漫", "4"),
            )
            val sorts = listOf(
                SiliFilterChildItem("时间排序", "updated_at"),
                SiliFilterChildItem("人气排序", "view_count"),
                SiliFilterChildItem("评分排序", "bangumi_score"),
            )
            // A LinkedHashMap keeps insertion order, so whatever the four createItems calls add
            // iterates as type, plot, year, sort.
            val map = LinkedHashMap<Any?, Any?>()
            createItems(map, "类型", types, "type")
            // "全部" maps to an empty filter value
            val plots = ArrayList<SiliFilterChildItem>()
            for (name in plotNames) {
                plots.add(SiliFilterChildItem(name, if (name == "全部") "" else name))
            }
            // Marks the first plot, 全部, as the one initially selected.
            plots.firstOrNull()?.select = true
            createItems(map, "剧情", plots, "class")
            createItems(map, "年份", years as List<SiliFilterChildItem>, "year")
            createItems(map, "排序", sorts, "by")
            mutableStateOf(map)
        }

        13 -> arrayListOf(XifanSource, FcdmpSource)
        14 -> videoStreetPageTabs.size
        15 -> Unit
        // Codes 16, 22 and 23 only write the shared showSearch flag, false for 16 and true for the
        // other two, and return Unit.
        16 -> {
            showSearch = false
            Unit
        }

        17 -> {
            // Opens a fixed address through openUrl and hands back Unit, so the caller receives no
            // result.
            openUrl("https://project-home.example")
            Unit
        }

        18 -> Unit
        19 -> 5
        20 -> 2
        21 -> true
        22 -> {
            showSearch = true
            Unit
        }

        23 -> {
            showSearch = true
            Unit
        }

        24 -> Unit
        // The reader state starts with its first flag false, the other six true and the default
        // direction.
        25 -> BookReaderBoxState(false, true, true, true, true, true, true, BookReaderDirection.Default)
        // Only the first flag of the player control state starts true, and 5 is passed as its
        // sixth argument.
        26 -> PlayerControlState(true, false, false, false, false, 5, false)
        // The player state starts at 1.0f with a Progress whose four fields are all zero.
        27 -> VideoPlayerState(1.0f, true, Progress(0.0f, 0L, 0L, 0L))
        // The float state starts at 1.7777778, which is 16 divided by 9.
        28 -> mutableFloatStateOf(1.7777778f)
        else -> emptyImageBitmap
    }
}
