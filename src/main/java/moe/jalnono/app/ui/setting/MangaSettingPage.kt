/*
 * Builds the manga settings screen from two pickers and a column of switches. Each picker is a
 * fixed list of choices whose rows all write the same key. Each picker reads its key once per
 * composition through rememberSetting and writes it through saveSetting in a coroutine launched
 * from the page's scope, so a mark moves only after the store emits the new value. The boolean
 * rows are all delegated to SwitchSettingItem.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AdsClick
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.launch
import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import moe.jalnono.app.CHANGE_READER_DIRECTION
import moe.jalnono.app.HOME_MANGA_API
import moe.jalnono.app.MANGA_READER_CLICK_KEY
import moe.jalnono.app.MANGA_READER_CURL_ANIME
import moe.jalnono.app.MANGA_READER_DIRECTION_KEY
import moe.jalnono.app.MANGA_READER_FOLLOW_FINGER
import moe.jalnono.app.MANGA_READER_PAGE_KEY
import moe.jalnono.app.MANGA_READER_TOUCH_KEY
import moe.jalnono.app.MANGA_READER_VOLUME_KEY
import moe.jalnono.app.MANGA_READER_ZOOM
import moe.jalnono.app.ui.setting.MangaSettingPageContent as C

/**
 * 漫画设置: the manga home's source (HOME_MANGA_API "default" 拷贝漫画 / "rela" 热辣漫画, "default"
 * while absent), the default reading direction (CHANGE_READER_DIRECTION, MangaReaderDirection's
 * index, 0 while absent) and the reader's switches (MANGA_READER_*, all on while absent; the 3D curl
 * needs Android 13), read by the manga home and reader. A null key goes back.
 */
@Composable
fun MangaSettingPage(navigate: (NavKey?) -> Unit) {
    SettingPage("漫画设置", { navigate(null) }) {
        val scope = rememberCoroutineScope()
        // Every select lambda below captures this value, so the changed-source check compares the
        // tapped value with the source that was shown when the row was composed.
        val api = rememberSetting(HOME_MANGA_API, "default").value
        SettingGroupTitle("漫画首页")
        // Each Triple holds the stored value, the headline and supporting pair, and the icon. The
        // Switch works as a radio button: turning the lit switch off still calls select, which
        // saves the same value again, so one source stays on.
        listOf(
            Triple("default", textContent("拷贝漫画") to textContent("默认漫画首页，适合大多数人"), C.copyMangaIcon),
            Triple("rela", C.hotMangaText to C.hotMangaSupportingText, C.hotMangaIcon),
        ).forEach { (value, texts, icon) ->
            // Another source makes the manga home load again when it is next shown.
            val select = { scope.launch { saveSetting(HOME_MANGA_API, value); if (api != value) MangaStreetVM.needForceLoad = true } }
            ListItem(
                headlineContent = texts.first,
                modifier = Modifier.clickable { select() },
                supportingContent = texts.second,
                leadingContent = icon,
                trailingContent = { Switch(api == value, { select() }) },
            )
        }
        // The list's order is only the display order, because each entry carries the index it
        // stores. For example, the first row, webtoon, writes 4, not 0.
        val direction = rememberSetting(CHANGE_READER_DIRECTION, 0).value
        SettingGroupTitle("默认阅读方向")
        listOf(
            Triple(4, C.webtoonText, C.webtoonIcon),
            Triple(3, C.continuousVerticalText, C.continuousVerticalIcon),
            Triple(2, C.verticalText, C.verticalIcon),
            Triple(0, C.leftToRightText, C.leftToRightIcon),
            Triple(1, C.rightToLeftText, C.rightToLeftIcon),
        ).forEach { (index, text, icon) ->
            val select = { scope.launch { saveSetting(CHANGE_READER_DIRECTION, index) } }
            // As with the sources, the checkbox only ever selects: unchecking the checked row
            // saves its index again, so it stays checked.
            ListItem(
                headlineContent = text,
                modifier = Modifier.clickable { select() },
                leadingContent = icon,
                trailingContent = { Checkbox(direction == index, { select() }) },
            )
        }
        SettingGroupTitle("其它设置")
        SwitchSettingItem(MANGA_READER_ZOOM, true, { Text("双指捏合缩放") }, C.multiTouchZoomSupportingText, C.multiTouchZoomIcon)
        // Below Android 13 this row is greyed out and cannot be toggled, but the stored value
        // stays as it was, which is true while the key is absent.
        SwitchSettingItem(
            MANGA_READER_CURL_ANIME, true, ThemeSettingPageContent.pageCurlText,
            ThemeSettingPageContent.pageCurlSupportingText, ThemeSettingPageContent.pageCurlIcon, enabled = isAboveVersion(),
        )
        // Its text ties this switch to the 3D curl row above, but the two are separate keys:
        // turning curl off leaves this switch unchanged.
        SwitchSettingItem(
            MANGA_READER_FOLLOW_FINGER, true, { Text("3D翻页跟手效果") },
            { Text("翻页到上一页时，页面边缘直接出现在手指位置，仅限3D翻页模式有效") }, ThemeSettingPageContent.followFingerIcon,
        )
        SwitchSettingItem(MANGA_READER_TOUCH_KEY, true, C.swipeText, C.swipeSupportingText, C.swipeIcon)
        SwitchSettingItem(
            MANGA_READER_CLICK_KEY, true, C.tapToTurnText, { Text("触屏/鼠标皆可点击特定区域翻页") },
            { Icon(Icons.Default.AdsClick, "通过鼠标或者触屏点击特定区域翻页") },
        )
        SwitchSettingItem(MANGA_READER_DIRECTION_KEY, true, C.upDownKeyText, C.upDownKeySupportingText, C.upDownKeyIcon)
        SwitchSettingItem(MANGA_READER_PAGE_KEY, true, C.pageKeyText, C.pageKeySupportingText, C.pageKeyIcon)
        SwitchSettingItem(
            MANGA_READER_VOLUME_KEY, true, C.volumeKeyText, ThemeSettingPageContent.volumeKeySupportingText, C.volumeKeyIcon,
        )
    }
}
