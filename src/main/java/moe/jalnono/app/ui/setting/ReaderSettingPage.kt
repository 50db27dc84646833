/*
 * Builds the novel-reader settings screen. It shows a warning, then a three-way page-mode picker
 * whose rows each write their own list position, then boolean rows delegated to SwitchSettingItem
 * under two group titles. Writes run through saveSetting in coroutines from the page's scope, and
 * the selection marks follow the stored value as rememberSetting emits it.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.launch
import moe.jalnono.app.BOOK_READER_CLICK_KEY
import moe.jalnono.app.BOOK_READER_DIRECTION_KEY
import moe.jalnono.app.BOOK_READER_ORIENTATION
import moe.jalnono.app.BOOK_READER_PAGE_KEY
import moe.jalnono.app.BOOK_READER_PREV_FOLLOW_FINGER
import moe.jalnono.app.BOOK_READER_TOUCH_KEY
import moe.jalnono.app.BOOK_READER_VOLUME_KEY
import moe.jalnono.app.ui.setting.ThemeSettingPageContent as C

/**
 * 轻小说设置: the page mode stored under BOOK_READER_ORIENTATION (0 覆盖翻页, 1 上下滑动, 2 3D翻页, as
 * BookReaderDirection's index; 3D needs Android 13), follow-finger and the paging inputs
 * (BOOK_READER_*_KEY, all on while absent), which the novel reader reads when it opens. A null
 * key goes back.
 */
@Composable
fun ReaderSettingPage(navigate: (NavKey?) -> Unit) {
    SettingPage("轻小说设置", { navigate(null) }) {
        val scope = rememberCoroutineScope()
        val orientation = rememberSetting(BOOK_READER_ORIENTATION, 0).value
        SettingGroupTitle("翻页方式")
        Text(
            text = "请注意，请谨慎设置翻页方式，错误的设置，将会无法正常阅读轻小说！",
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.tertiary,
            fontSize = 13.sp,
        )
        listOf(
            Triple(C.coverPageText, C.coverPageSupportingText, C.coverPageIcon),
            Triple(textContent("上下滑动"), textContent("上下滑动阅读内容"), C.verticalScrollIcon),
            Triple(C.pageCurlText, C.pageCurlSupportingText, C.pageCurlIcon),
        ).forEachIndexed { mode, (headline, supporting, icon) ->
            val enabled = mode != 2 || isAboveVersion()
            val select = { scope.launch { saveSetting(BOOK_READER_ORIENTATION, mode) } }
            // The Switch acts as a radio button: switching the selected row off saves its own mode
            // again, so it stays selected.
            ListItem(
                headlineContent = headline,
                modifier = Modifier.clickable(enabled) { select() },
                supportingContent = supporting,
                leadingContent = icon,
                trailingContent = { Switch(orientation == mode, { select() }, enabled = enabled) },
            )
        }
        SwitchSettingItem(BOOK_READER_PREV_FOLLOW_FINGER, true, C.followFingerText, C.followFingerSupportingText, C.followFingerIcon)
        SettingGroupTitle("其它设置")
        SwitchSettingItem(BOOK_READER_TOUCH_KEY, true, { Text("触屏滑动") }, C.touchScreenSupportingText, C.swipeIcon)
        SwitchSettingItem(BOOK_READER_CLICK_KEY, true, C.tapToTurnText, C.tapToTurnSupportingText, C.tapToTurnIcon)
        SwitchSettingItem(BOOK_READER_DIRECTION_KEY, true, C.upDownKeyText, C.upDownKeySupportingText, C.upDownKeyIcon)
        SwitchSettingItem(BOOK_READER_PAGE_KEY, true, C.pageKeyText, C.pageKeySupportingText, C.pageKeyIcon)
        SwitchSettingItem(BOOK_READER_VOLUME_KEY, true, C.volumeKeyText, C.volumeKeySupportingText, C.volumeKeyIcon)
    }
}
