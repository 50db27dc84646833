/*
 * Runs the splash sequence: it swaps the stored splash picture, then decides where to navigate.
 * After a system kill, if a saved route and meta both parse, it either jumps there at once or
 * shows a resume card and counts down first. Otherwise it waits briefly and opens MainRoute. The
 * caller owns the mutable states the card uses.
 */
package moe.jalnono.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation3.runtime.NavKey
import coil3.util.DebugLogger
import com.ixtenia.bangumi.bean.other.PictureUrls
import com.ixtenia.shared.data.getDataStore
import com.ixtenia.shared.utils.json
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import moe.jalnono.app.AUTO_RESUME_ENABLED
import moe.jalnono.app.LAST_RESUMABLE_META_DATA
import moe.jalnono.app.LAST_RESUMABLE_ROUTE_DATA
import moe.jalnono.app.RESUME_LOGIC_ENABLED
import moe.jalnono.app.api.server.DeviceIdStoreEditBlock
import moe.jalnono.app.nav.MainRoute
import moe.jalnono.app.utils.theme.ThemeMappedFlow
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.ResumableMeta

suspend fun splashPageSplash(
    vm: AppVM,
    naviTo: (NavKey) -> Unit,
    resumeMeta: MutableState<ResumableMeta?>,
    resumeRoute: MutableState<NavKey?>,
    showResumeCard: MutableState<Boolean>,
    countdown: MutableIntState
) {
    // With no preferences snapshot the function returns without navigating anywhere.
    val prefs = getDataStore().data.firstOrNull() ?: return
    val current = ThemeMappedFlow(getDataStore().data, 2).firstOrNull() as String?
    val newUrl = PictureUrls.imgs.filter { it != current }.random()
    // prefs was read before this write, so it does not see newUrl.
    DebugLogger.edit(getDataStore(), DeviceIdStoreEditBlock(newUrl, null, 13))


    // Resume logic is on unless stored false; auto resume is off unless stored true.
    val resumeLogicEnabled = prefs[RESUME_LOGIC_ENABLED] ?: true
    val autoResumeEnabled = prefs[AUTO_RESUME_ENABLED] ?: false
    val lastRouteDataStr = prefs[LAST_RESUMABLE_ROUTE_DATA]
    val lastMetaStr = prefs[LAST_RESUMABLE_META_DATA]


    if (resumeLogicEnabled && vm.isSystemKill && !lastRouteDataStr.isNullOrBlank() && !lastMetaStr.isNullOrBlank()) {
        // A parse failure becomes null; only the meta error is printed.
        val meta = try {
            json.decodeFromString<ResumableMeta>(lastMetaStr)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val route = try {
            json.decodeFromString<NavKey>(lastRouteDataStr)
        } catch (_: Exception) {
            null
        }

        // Both must parse, else control falls through to the normal path below.
        if (meta != null && route != null) {
            if (autoResumeEnabled) {
                // 自动续播开启，直接跳转
                splashPageGo(vm, naviTo, route)
                return
            } else {
                // 显示卡片等待确认
                resumeMeta.value = meta
                resumeRoute.value = route
                showResumeCard.value = true
                // 等待倒计时结束
                while (countdown.intValue > 0) {
                    kotlinx.coroutines.delay(1.toDuration(DurationUnit.SECONDS))
                    countdown.intValue -= 1
                }
                splashPageGo(vm, naviTo, route)
                return
            }
        }
    }
    // Normal path: wait half a second, then open MainRoute.
    delay(500.toDuration(DurationUnit.MILLISECONDS))
    splashPageGo(vm, naviTo, MainRoute)


}
