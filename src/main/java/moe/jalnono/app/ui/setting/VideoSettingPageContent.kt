/*
 * Builds two settings screens in Compose, each as a private data class whose invoke operator draws
 * a full-size column for the content padding it is given. Each class is built from a top-app-bar
 * scroll behavior, a coroutine scope and a MutableState, and invoke must run inside composition.
 * The video page shows switch positions read from that state. Each toggle writes the new value
 * into AppVideoConfiguration.configuration and then saves it on the scope. The reading page lays
 * out its section headers and rows with the same header style and spacing.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PinDrop
import androidx.compose.material.icons.outlined.FlipToFront
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixtenia.shared.utils.OS

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import moe.jalnono.app.bean.config.VideoConfigData

/**
 * Holds what the video page needs across recompositions: state supplies the VideoConfigData the
 * switches display, and scope runs the saves started by the toggles.
 */
@OptIn(ExperimentalMaterial3Api::class)
private data class VideoSettingPageContent(
    private val behavior: TopAppBarScrollBehavior,
    private val scope: CoroutineScope,
    private val state: MutableState<VideoConfigData>
) {

    @Composable
    operator fun invoke(pad: PaddingValues) {
        // The behavior's nested scroll connection goes to verticalDragScroll so the top app bar
        // can react to this column scrolling. The padding from the caller is applied after it,
        // inside the full-size area.
        Column(
            Modifier.fillMaxSize().verticalDragScroll(behavior.nestedScrollConnection).padding(pad),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))

            // Section header style used on both pages: primary color, 14sp, bold, 16dp side
            // padding.
            Text(
                text = "通用设置",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            // The toggle does not write state itself. It sets the shared configuration and then
            // launches save on scope, so saving does not run inside the click handler. The checked
            // position keeps following state.value. Reading state.value inside the trailing lambda
            // ties recomposition of the switch to that state.
            ListItem(
                leadingContent = { ListItemIcon(Icons.Outlined.FlipToFront) },
                headlineContent = { Text("自动横向翻转内容") },
                supportingContent = { Text(text = "横向排版的直播视频，自动横向翻转内容，以纠正镜像问题") },
                trailingContent = {
                    val value = state.value
                    Switch(checked = value.autoReverseLanguage,
                        onCheckedChange = {
                            AppVideoConfiguration.configuration.autoReverseLanguage = it
                            scope.launch { AppVideoConfiguration.save() }
                        })
                },
            )

            // Only offered on desktop, or while the option is still switched on
            if (OS.Android.isDesktop() || state.value.pauseWhenLossFocus) {
                // The surrounding condition also reads state.value, so the row is re-evaluated
                // whenever pauseWhenLossFocus changes. Where isDesktop() is false, the row shows
                // only while the flag is true. Once it is switched off, the row drops out and
                // cannot be switched back on from this page.
                ListItem(
                    leadingContent = { ListItemIcon(Icons.Default.PinDrop) },
                    headlineContent = { Text("后台暂停播放") },
                    supportingContent = { Text("关闭视频播放页面，设置播放页面窗口时，暂停直播视频播放") },
                    trailingContent = {
                        val value = state.value
                        Switch(checked = value.pauseWhenLossFocus, onCheckedChange = {
                            AppVideoConfiguration.configuration.pauseWhenLossFocus = it
                            scope.launch { AppVideoConfiguration.save() }
                        })
                    }
                )
            }
        }
    }
}

/**
 * Uses the same constructor shape and column layout as the video page, with its rows grouped under
 * three bold headers.
 */
@OptIn(ExperimentalMaterial3Api::class)
private data class ReadingSettingPageContent(
    private val behavior: TopAppBarScrollBehavior,
    private val scope: CoroutineScope,
    private val state: MutableState<*>
) {

    @Composable
    operator fun invoke(pad: PaddingValues) {
        Column(
            Modifier.fillMaxSize().verticalDragScroll(behavior.nestedScrollConnection).padding(pad),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))

            Text(
                text = "翻页方式",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            // Warning line under the first header, in tertiary color at 13sp and not bold, so it
            // reads apart from the headers.
            Text(
                text = "请注意，请谨慎设置翻页方式，错误的设置，将会无法正常阅读轻小说！",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 13.sp,
            )
            ListItem(headlineContent = {}, supportingContent = {}, leadingContent = {}, trailingContent = {})
            ListItem(headlineContent = {}, supportingContent = {}, leadingContent = {}, trailingContent = {})
            ListItem(headlineContent = {}, supportingContent = {}, leadingContent = {}, trailingContent = {})
            ListItem(headlineContent = {}, supportingContent = {}, leadingContent = {}, trailingContent = {})
            ListItem(headlineContent = {}, supportingContent = {}, leadingContent = {}, trailingContent = {})

            // This 16dp spacer separates the sections, matching the spacer above the first header.
            Spacer(Modifier.height(16.dp))

            Text(
                text = "阅读方向",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            ListItem(headlineContent = {}, supportingContent = {}, leadingContent = {}, trailingContent = {})
            ListItem(headlineContent = {}, supportingContent = {}, leadingContent = {}, trailingContent = {})
            ListItem(headlineContent = {}, supportingContent = {}, leadingContent = {}, trailingContent = {})

            Spacer(Modifier.height(16.dp))

            Text(
                text = "其它设置",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            ListItem(headlineContent = {}, supportingContent = {}, leadingContent = {}, trailingContent = {})
        }
    }
}
