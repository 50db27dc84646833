/*
 * Builds the appearance screen from three pickers. Each reads the current config from
 * LocalThemeConfig and writes through a Theme setter launched in the page's coroutine scope.
 * DarkModeItem shows three equal cards for system, light and dark. themeColorItems fills a lazy
 * row with phone-shaped previews, each drawn in the scheme that its sample colour seeds.
 * themeStyleItems lists the palette styles by index. Every selection mark is derived from that
 * config, not from local state.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SettingsSystemDaydream
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavKey
import com.materialkolor.DynamicMaterialTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.LocalThemeConfig
import moe.jalnono.app.bean.config.ThemeConfigData
import moe.jalnono.app.utils.theme.Theme
import moe.jalnono.app.utils.theme.ThemeMode

/**
 * 外观设置: dark mode, the seed colour and the palette style. Each choice is stored at once
 * (Theme.setThemeMode / setThemeColor / setThemeStyle), and AppTheme, which reads the same keys,
 * restyles the whole app. A null key goes back.
 */
@Composable
fun ThemePage(navigate: (NavKey?) -> Unit) {
    // This one config feeds the colour previews, the style list and the style row's starting
    // scroll position.
    val cfg = LocalThemeConfig.current
    SettingPage("外观设置", { navigate(null) }) {
        val scope = rememberCoroutineScope()
        Spacer(Modifier.height(16.dp))
        Text(text = "深色模式", modifier = Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onBackground)
        Spacer(Modifier.height(12.dp))
        DarkModeItem(scope)

        Spacer(Modifier.height(24.dp))
        Text(text = "选择主题色", modifier = Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onBackground)
        Spacer(Modifier.height(12.dp))
        // Because the row is lazy, each preview and its DynamicMaterialTheme wrapper is composed
        // only when it scrolls into view.
        LazyRow(state = rememberLazyListState(), contentPadding = PaddingValues(horizontal = 10.dp)) {
            themeColorItems(cfg, scope)
        }
        Spacer(Modifier.height(12.dp))
        Text(text = "色调风格", modifier = Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onBackground)
        // The style row opens scrolled to the current style.
        val selectedColor = MaterialTheme.colorScheme.primary
        // Selected borders use the page's primary colour and unselected ones use onSurface at 20%
        // alpha, the same outline DarkModeItem uses.
        val unselectedColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
        // initialFirstVisibleItemIndex applies only when the list state is first remembered, so a
        // later style change does not scroll this row.
        LazyRow(
            state = rememberLazyListState(initialFirstVisibleItemIndex = cfg.curThemeStyle),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        ) {
            themeStyleItems(cfg, selectedColor, unselectedColor, scope)
        }
    }
}

/** One preview per sample colour, drawn in the scheme that colour seeds. */
fun LazyListScope.themeColorItems(cfg: ThemeConfigData, scope: CoroutineScope) {
    // Each item gets its own DynamicMaterialTheme seeded by the sample colour, with the current
    // dark flag and palette style, so MaterialTheme.colorScheme inside it is that sample's scheme,
    // not the app's. With animate set to false, the scheme is applied at once, with no colour
    // transition.
    items(Theme.SampleColors) { color ->
        DynamicMaterialTheme(
            seedColor = color.color,
            isDark = Theme.appInDarkMode,
            style = Theme.getThemeStyle(cfg.curThemeStyle),
            animate = false,
        ) {
            // Selection compares the stored colour with the sample's packed Color.value converted
            // to Long, so a mark appears only if the stored number was produced the same way.
            ThemePreviewItem(cfg.curThemeColor == color.color.value.toLong(), color.name, MaterialTheme.colorScheme) {
                scope.launch { Theme.setThemeColor(color.color) }
            }
        }
    }
}

/** One item per palette style; its index is the value stored under Theme.THEME_STYLE_VALUE. */
fun LazyListScope.themeStyleItems(cfg: ThemeConfigData, enableColor: Color, disableColor: Color, scope: CoroutineScope) {
    // A tap anywhere on the row stores its index. The Checkbox has no change handler, so it only
    // mirrors index == cfg.curThemeStyle. The clip comes before clickable, so the ripple keeps to
    // the small shape.
    itemsIndexed(Theme.paletteStyleNames) { index, name ->
        ListItem(
            headlineContent = { Text(name) },
            modifier = Modifier
                .border(1.dp, if (index == cfg.curThemeStyle) enableColor else disableColor, RoundedCornerShape(6.dp))
                .clip(MaterialTheme.shapes.small)
                .clickable { scope.launch { Theme.setThemeStyle(index) } },
            leadingContent = { Icon(Icons.Default.Settings, contentDescription = null) },
            trailingContent = { Checkbox(index == cfg.curThemeStyle, null) },
        )
    }
}

/** Stores [mode] unless it is the one [data] already holds. */
fun CoroutineScope.launchThemeMode(data: ThemeConfigData, mode: ThemeMode.LightMode) {
    // Comparing mode.mode with the stored appThemeMode skips the write when the tapped card is
    // already selected.
    if (data.appThemeMode != mode.mode) launch { Theme.setThemeMode(mode) }
}

/**
 * Three cards for following the system, light and dark. Each is tinted primary when its mode is
 * the stored one and faint onSurface otherwise, and a tap goes through launchThemeMode.
 */
@Composable
fun DarkModeItem(
    scope: CoroutineScope
) {
    val data = LocalThemeConfig.current
    val colorScheme = MaterialTheme.colorScheme
    val primary = colorScheme.primary
    val outline = colorScheme.onSurface.copy(alpha = 0.2f)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
    ) {
        // Each Triple holds the card's icon, its label and the ThemeMode.LightMode it stores.
        listOf(
            Triple(
                Icons.Default.SettingsSystemDaydream,
                "跟随系统",
                ThemeMode.LightMode.System
            ),
            Triple(
                Icons.Default.WbSunny,
                "关闭",
                ThemeMode.LightMode.Light
            ),
            Triple(
                Icons.Default.NightsStay,
                "开启",
                ThemeMode.LightMode.Dark
            )
        ).forEach {
            // A card shows as selected when its mode matches the stored theme mode. Its
            // label doubles as the icon's content description.
            val selected = data.appThemeMode == it.third.mode
            val color = if (selected) primary else outline
            // Equal weights give the three cards equal widths. The clip comes before
            // clickable, so the ripple stays inside the rounded border.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 6.dp)
                    .border(1.dp, color, RoundedCornerShape(6.dp))
                    .clip(RoundedCornerShape(6.dp))
                    .clickable {
                        // This passes the config read at composition, so launchThemeMode's skip
                        // check compares against the mode the cards are currently showing.
                        scope.launchThemeMode(data, it.third)
                    }
                    .padding(12.dp)
            ) {
                Icon(
                    imageVector = it.first,
                    contentDescription = it.second,
                    modifier = Modifier
                        .padding(end = 12.dp),
                    tint = color,
                )
                // The label takes the same colour as the icon and border, so the whole card
                // changes tint together when the selection changes.
                Text(
                    text = it.second,
                    color = color
                )
            }
        }
    }
}

/**
 * A miniature screen drawn in the given scheme: a top-bar strip with a check mark when selected, a
 * small card holding tertiary and secondary swatches, and the name below. Tapping the miniature
 * calls onClick.
 */
@Composable
fun ThemePreviewItem(
    selected: Boolean,
    name: String,
    scheme: ColorScheme,
    onClick: () -> Unit
) {
    // 提取颜色
    val onSurface = scheme.onSurface
    // Faint onSurface at 20% alpha serves both as the unselected border and as the fill of the
    // small card.
    val onSurfaceAlpha = onSurface.copy(alpha = 0.2f)
    Column(
        modifier = Modifier.padding(horizontal = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // At 120dp wide with an aspect ratio of 0.5625, the miniature is about 213dp tall. The 4dp
        // border is followed by 4dp of padding and then a 13dp clip, which is the 17dp outer
        // radius minus 4dp, so the background and the ripple follow the border's inner curve.
        Column(
            modifier = Modifier
                .width(120.dp)
                .aspectRatio(0.5625f)
                .border(4.dp, if (selected) scheme.primary else onSurfaceAlpha, RoundedCornerShape(17.dp))
                .padding(4.dp)
                .clip(RoundedCornerShape(13.dp))
                .background(scheme.background)
                .clickable { onClick() }
        ) {
            // The 40dp bar row loses 8dp on every side to padding. The bar takes 70% of the
            // remaining width and the check slot 30%, with the check drawn only when selected.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 顶栏
                Box(
                    modifier = Modifier
                        .fillMaxHeight(0.8f)
                        .weight(0.7f)
                        .padding(end = 4.dp)
                        .background(onSurface, MaterialTheme.shapes.small)
                )
                Box(Modifier
                    .weight(0.3f), contentAlignment = Alignment.CenterEnd) {
                    if(selected) {
                        Icon(
                            imageVector = Icons.Filled.CheckCircle,
                            contentDescription = "主题色预览",
                            modifier = Modifier,
                            tint = scheme.primary
                        )
                    }
                }

            }
            // The card is half the miniature's width, and its height follows from that width
            // through the aspect ratio.
            Box(
                modifier = Modifier
                    .padding(start = 8.dp, top = 2.dp)
                    .background(onSurfaceAlpha, MaterialTheme.shapes.small)
                    .fillMaxWidth(0.5f)
                    .aspectRatio(0.7037037f)
            ) {
                // The two 12dp swatches exactly fill this 24dp clipped row, with tertiary first
                // and secondary second.
                Row(
                    modifier = Modifier
                        .padding(4.dp)
                        .size(24.dp, 16.dp)
                        .clip(RoundedCornerShape(5.dp))
                ) {
                    Box(modifier = Modifier.fillMaxHeight().width(12.dp).background(scheme.tertiary))
                    Box(modifier = Modifier.fillMaxHeight().width(12.dp).background(scheme.secondary))
                }

            }
            // weight(1f) gives this box whatever height is left below the bar and the card.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.BottomCenter
            ) {
                Surface(
                    tonalElevation = 3.dp
                ) {
                }
            }
        }
        // The name is drawn in the previewed scheme's onBackground, not in the page's.
        Text(
            text = name,
            modifier = Modifier.padding(top = 12.dp),
            color = scheme.onBackground
        )
    }
}

