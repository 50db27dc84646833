/*
 * Returns one of many small values chosen by classId. The values cover IllegalStateException
 * throws with fixed messages, compose string resources, a rounded shape, a fallback text, Unit or
 * null, and kotlinx.serialization serializers for sets, maps, an enum and an object route. It also
 * builds year filter lists. No result is cached here: every invoke constructs its result again,
 * apart from values already held elsewhere such as ExtKt.ZeroInsets or Theme.defaultThemeConfig.
 */
package moe.jalnono.app

import androidx.compose.foundation.shape.RoundedCornerShapeKt

import coil3.util.LifecyclesKt

import com.ixtenia.shared.bean.video.VideoMainListBean
import com.ixtenia.shared.bean.video.VideoPlayListMap

import io.ktor.http.`Cookie$$ExternalSyntheticOutline0`

import java.util.ArrayList

import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.EnumsKt
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.StringSerializer

import moe.jalnono.app.api.server.dto.AnnouncementInfo
import moe.jalnono.app.api.server.dto.PulledRecord
import moe.jalnono.app.api.server.dto.RejectedChange
import moe.jalnono.app.api.server.dto.SyncChange
import moe.jalnono.app.api.server.dto.SyncOp
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.bean.AnimeEpSource
import moe.jalnono.app.bean.silisili.SiliFilterChildItem
import moe.jalnono.app.bean.silisili.TimeLine
import moe.jalnono.app.bean.silisili.TimeLineData
import moe.jalnono.app.nav.AboutPageRoute
import moe.jalnono.app.utils.theme.Theme

import org.jetbrains.compose.resources.StringResource

// classId selects which of the merged lambda bodies runs
class AppKtLambda2(val classId: Byte) : Function0<Any?> {

    override fun invoke(): Any? {
        val unit = Unit
        when (classId.toInt()) {
            // Variants 0, 6 and 7 never return; invoking them always throws with the message
            // given.
            0 -> throw IllegalStateException("No AppVM provided")
            // Each string resource pairs its key with an item built from two numbers and the same
            // generated strings file path.
            1 -> return StringResource("string:state_load_no_more",
                `Cookie$$ExternalSyntheticOutline0`.m(944L, 50L,
                    "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"))
            2 -> return StringResource("string:state_load_no_more_horizontal",
                `Cookie$$ExternalSyntheticOutline0`.m(882L, 61L,
                    "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"))
            3 -> return StringResource("string:state_loading",
                `Cookie$$ExternalSyntheticOutline0`.m(995L, 37L,
                    "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"))
            4 -> return RoundedCornerShapeKt.RoundedCornerShape_0680j_4(24.0f)
            5 -> return "\u6682\u65e0\u66f4\u65b0\u8bf4\u660e"
            6 -> throw IllegalStateException("No AccountVM provided")
            7 -> throw IllegalStateException("No SyncVM provided")
            // Variants 8 and 9 both yield Unit, and variant 12 yields null.
            8, 9 -> return unit
            10 -> return ExtKt.ZeroInsets
            11 -> return Theme.defaultThemeConfig
            12 -> return null
            // Collection serializers wrap the element type's generated $serializer, so the
            // element's own encoding is used for each item.
            13 -> return HashSetSerializer(AnnouncementInfo.`$serializer`, 1)
            14 -> {
                val serializer = StringSerializer
                // The nested shape is String keys mapping to maps of String keys to sets of
                // Strings.
                return HashMapSerializer(serializer,
                    HashMapSerializer(serializer, HashSetSerializer(serializer, 1), 1), 1)
            }
            15 -> return SyncOp.Companion.serializer()
            // Serial names are matched by position to SyncOp.values(), so the first constant
            // encodes as "upsert" and the second as "delete"; neither carries annotations.
            16 -> return EnumsKt.createAnnotatedEnumSerializer("moe.jalnono.app.api.server.dto.SyncOp", SyncOp.values(),
                arrayOf("upsert", "delete"), arrayOf<Array<Annotation>?>(null, null))
            17 -> return HashSetSerializer(SyncChange.`$serializer`, 1)
            18 -> return HashSetSerializer(RejectedChange.`$serializer`, 1)
            19 -> return HashSetSerializer(PulledRecord.`$serializer`, 1)
            20 -> return HashMapSerializer(StringSerializer, HashSetSerializer(PulledRecord.`$serializer`, 1), 1)
            21 -> return HashSetSerializer(AnimeEpSource.`$serializer`, 1)
            22 -> return HashSetSerializer(VideoPlayListMap.`$serializer`, 1)
            23 -> return HashSetSerializer(AnimeEpInfo.`$serializer`, 1)
            24 -> return HashSetSerializer(TimeLineData.`$serializer`, 1)
            25 -> return HashSetSerializer(VideoMainListBean.`$serializer`, 1)
            26 -> {
                // "all" entry followed by every year from the current one down to 1971
                val list = ArrayList<SiliFilterChildItem>()
                list.add(SiliFilterChildItem("\u5168\u90e8", ""))
                var year = LifecyclesKt.`toLocalDateTime$default`(LifecyclesKt.getCurTime()).value.year
                // For current year Y the loop adds Y down to 1971, giving Y−1969 entries in total,
                // and each entry uses the year text as both label and value. If Y is 1970 or
                // earlier, only the first entry remains.
                while (1970 < year) {
                    val s = year.toString()
                    list.add(SiliFilterChildItem(s, s))
                    year--
                }
                return list
            }
            27 -> return HashSetSerializer(TimeLine.`$serializer`, 1)
            28 -> {
                // This builds the same year list as variant 26, again as a new ArrayList on every
                // call.
                val list = ArrayList<SiliFilterChildItem>()
                list.add(SiliFilterChildItem("\u5168\u90e8", ""))
                var year = LifecyclesKt.`toLocalDateTime$default`(LifecyclesKt.getCurTime()).value.year
                while (1970 < year) {
                    val s = year.toString()
                    list.add(SiliFilterChildItem(s, s))
                    year--
                }
                return list
            }
            else -> return ObjectSerializer("moe.jalnono.app.nav.AboutPageRoute", AboutPageRoute.INSTANCE,
                arrayOf<Annotation>())
        }
    }
}
