/*
 * Renders the reader's bottom settings panel inside a BoxScope. A scrollable upper part holds rows
 * for brightness, font size, line spacing and page colour, and a fixed row of four entries sits
 * below it. The panel keeps no settings of its own: it only remembers its scroll position and one
 * interaction source. Every value it shows is read from state the caller passes in
 * (readerPagerState, viewModel.textStyle, configState, pageColorState, accentState,
 * readerBoxState). Changes go back through direct property writes, viewModel update calls on the
 * given scope, a coroutine calling colorUtils, flipping the caller's MutableState flags, or
 * dispatching a DialogAction through onAction.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.SettingsSystemDaydream
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.ic_reader_chapter_list
import zenvalin.sharedui.generated.resources.ic_reader_curl_24dp
import zenvalin.sharedui.generated.resources.ic_reader_ltr_24dp
import zenvalin.sharedui.generated.resources.ic_reader_webtoon_24dp

import moe.jalnono.app.bean.config.BookReaderConfig
import moe.jalnono.app.ui.book.utils.ReadPageColorUtils
import moe.jalnono.app.ui.book.utils.ReadPageTextSizeUtils
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.widget.reader.BookReaderBoxState
import moe.jalnono.app.widget.reader.state.ReaderPagerState

import org.jetbrains.compose.resources.painterResource

import kotlin.math.roundToInt

/**
 * 安排菜单目录等
 */
@Composable
fun BoxScope.BookReadSettingsMenu(
    readerPagerState: ReaderPagerState,
    scope: CoroutineScope,
    onAction: DialogAction,
    configState: MutableState<BookReaderConfig>,
    textSizeUtils: ReadPageTextSizeUtils,
    viewModel: BookReadVM,
    colorUtils: ReadPageColorUtils,
    pageColorState: MutableState<Color>,
    accentState: MutableState<Color>,
    dayModeState: MutableState<Boolean>,
    nightModeState: MutableState<Boolean>,
    readerBoxState: BookReaderBoxState,
    directionState: MutableState<Boolean>
) {
    // The 160dp top padding comes before clip and background, so the gap above the panel stays
    // transparent and only the panel itself gets rounded top corners. The empty detectTapGestures
    // catches taps on blank parts of the panel, so they are handled here and not by whatever lies
    // under it. The navigation-bar inset padding keeps the bottom row above the system navigation
    // bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 160.dp)//拉大缝隙
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            .pointerInput(Unit) { detectTapGestures { } }
            .windowInsetsPadding(WindowInsets.navigationBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f, fill = false) lets this part take at most the height left over after the
        // divider and the bottom row, and shrink to its content when that is smaller.
        // verticalScroll then lets it scroll when the settings don't fit, and the bottom row below
        // never scrolls away.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            //亮度
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "亮度",
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier.padding(start = 16.dp)
                )

                //亮度调节条
                val interactionSource = remember { MutableInteractionSource() }
                // One colors object and one interactionSource are given to both the Slider and its
                // custom thumb. The thumb therefore uses the slider's palette and reacts to the
                // slider's own press and drag state; with separate instances it would not see
                // those interactions.
                val colors = SliderDefaults.colors()
                // Each drag step writes straight into readerPagerState.brightness, and the slider
                // reads its value back from the same property, so changes made elsewhere also move
                // the slider. valueRange keeps the value between 0.3 and 1, so the slider can
                // never set anything below 0.3.
                Slider(
                    value = readerPagerState.brightness,
                    onValueChange = { readerPagerState.brightness = it },
                    colors = colors,
                    interactionSource = interactionSource,
                    thumb = {
                        SliderDefaults.Thumb(interactionSource = interactionSource, colors = colors)
                    },
                    valueRange = 0.3f..1f,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp)
                )

                //绿眼模式
                if (configState.value.greenEyesMode) {
                    // configState.value.greenEyesMode only decides whether a filled or an outlined
                    // button is shown. Both variants dispatch the same ActionGreenMode(scope), so
                    // the toggling itself happens in the onAction handler. The button changes
                    // style only after that handler updates configState.
                    Button(
                        onClick = { onAction(ActionGreenMode(scope)) },
                        modifier = Modifier.padding(end = 16.dp)
                    ) { Text("关闭净眼") }
                } else {
                    OutlinedButton(
                        onClick = { onAction(ActionGreenMode(scope)) },
                        modifier = Modifier.padding(end = 16.dp)
                    ) { Text("开启净眼") }
                }
            }

            //字号
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "字号",
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier.padding(start = 16.dp)
                )
                // fontSize is read once per composition and used only for the enabled checks and
                // the number shown. The buttons are disabled when it equals the first or last
                // entry of fontSizes. For example, with fontSizes [14, 16, 18] and a current size
                // of 14, A- is disabled.
                val fontSize = viewModel.textStyle.fontSize
                // The click re-reads textStyle instead of using the captured fontSize, so it steps
                // from the size in effect at click time. If that size is not in fontSizes, indexOf
                // returns -1, index > 0 is false, and nothing happens, even though the button is
                // still enabled.
                Button(
                    enabled = fontSize != textSizeUtils.fontSizes.first(),
                    onClick = {
                        val index = textSizeUtils.fontSizes.indexOf(viewModel.textStyle.fontSize)
                        if (index > 0) viewModel.updateFontSize(scope, textSizeUtils.fontSizes[index - 1])
                    },
                    modifier = Modifier.padding(start = 16.dp)
                ) {//减少字号
                    Text("A-")
                }
                // The fixed 60dp width keeps both buttons in place as the number of digits
                // changes. The size is rounded to a whole number for display, e.g. 15.6sp shows as
                // 16.
                Box(modifier = Modifier.width(60.dp), contentAlignment = Alignment.Center) {
                    Text(
                        text = "${fontSize.value.roundToInt()}",
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }
                // The range 0 until lastIndex excludes -1 (size not in the list) and the last
                // index, so only an existing next entry is chosen. With three sizes, lastIndex is
                // 2, so only indices 0 and 1 step up, to 16 and 18 in the example above.
                Button(
                    enabled = fontSize != textSizeUtils.fontSizes.last(),
                    onClick = {
                        val index = textSizeUtils.fontSizes.indexOf(viewModel.textStyle.fontSize)
                        if (index in 0 until textSizeUtils.fontSizes.lastIndex) {
                            viewModel.updateFontSize(scope, textSizeUtils.fontSizes[index + 1])
                        }
                    },
                    modifier = Modifier.padding(end = 16.dp)
                ) {//增加字号
                    Text("A+")
                }
            }

            //行距
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "行距",
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier.padding(start = 16.dp)
                )
                // Builds one button per entry of textSizeUtils.lineHeight, each weighted equally.
                // The negative spacing makes neighbouring buttons overlap by 4dp. widthIn(max =
                // 400dp) comes before fillMaxWidth, so on wide screens the row fills the width but
                // stops at 400dp. The tinted background is drawn inside the 16dp outer padding,
                // and the inner 4dp padding insets the buttons from its edge.
                SingleChoiceSegmentedButtonRow(
                    modifier = Modifier
                        .widthIn(max = 400.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(
                            MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.3f),
                            MaterialTheme.shapes.extraLarge
                        )
                        .padding(horizontal = 4.dp),
                    space = (-4).dp,
                    content = {
                        textSizeUtils.lineHeight.forEachIndexed { i, f ->
                            Button(
                                elevation = null,
                                modifier = Modifier.weight(1f),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.Unspecified,
                                    contentColor = Color.Unspecified
                                ),
                                contentPadding = ButtonDefaults.ContentPadding, onClick = {
                                    viewModel.updateLineHeight(scope, f)
                                },
                                content = {
                                    val height = viewModel.textStyle.lineHeight
                                    Text(
                                        modifier = Modifier,
                                        text = when (i) {
                                            // Labels are chosen by position in lineHeight, not by
                                            // value. Only indices 0 to 3 get fixed text; a fifth
                                            // or later entry shows its index, so index 4 reads
                                            // "4".
                                            0 -> "小"
                                            1 -> "标准"
                                            2 -> "大"
                                            3 -> "更大"
                                            else -> i.toString()
                                        },
                                        style = if (f == height) {//粗体
                                            // An entry counts as selected only when it equals
                                            // viewModel.textStyle.lineHeight exactly. The selected
                                            // entry gets bold text and onBackground colour, the
                                            // others normal weight and onSurface. If the current
                                            // line height matches no entry, nothing is
                                            // highlighted.
                                            MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold)
                                        } else {//常规体
                                            MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Normal)
                                        },
                                        color = if (f == height) {
                                            MaterialTheme.colorScheme.onBackground
                                        } else {
                                            MaterialTheme.colorScheme.onSurface
                                        }
                                    )
                                })
                        }
                    }
                )
            }

            //背景
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "背景",
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier.padding(start = 16.dp)
                )
                // Both modifiers draw a 2dp rectangular frame in their own colour, primary for
                // selected and secondaryContainer otherwise. The clip comes after the padding, so
                // it shapes only what follows it in the chain, which is the page box drawn inside
                // the frame.
                val selectedModifier = Modifier
                    .background(MaterialTheme.colorScheme.primary, RectangleShape)
                    .padding(2.dp)
                    .clip(CircleShape)
                val unselectedModifier = Modifier
                    .background(MaterialTheme.colorScheme.secondaryContainer, RectangleShape)
                    .padding(2.dp)
                    .clip(CircleShape)
                // One clickable swatch for each entry of colorUtils.openPageColors, scrolling
                // horizontally with 16dp gaps and 16dp padding at both ends.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    //循环颜色
                    items(colorUtils.openPageColors) {
                        // The frame marks an entry as selected by comparing its pageColor with
                        // pageColorState.value. Two entries with the same pageColor would both be
                        // framed.
                        val modifier = if (pageColorState.value == it.pageColor) {
                            selectedModifier
                        } else {
                            unselectedModifier
                        }
                        // The check mark uses a different test from the frame: it compares
                        // accentColor with accentState.value. So the check and the frame can sit
                        // on different entries. The result is remembered per item and recomputed
                        // when either the accent state or the item changes.
                        val showCheck = remember(accentState.value, it) {
                            it.accentColor == accentState.value
                        }
                        Column(
                            modifier = Modifier.clickable {
                                // The click only starts onPageColorChanged on the caller's scope
                                // and does not wait for it. The frame, check mark and label colour
                                // change only once pageColorState or accentState are updated by
                                // their owner.
                                scope.launch {
                                    colorUtils.onPageColorChanged(it)
                                }
                            },
                            verticalArrangement = Arrangement.Center,//垂直
                            horizontalAlignment = Alignment.CenterHorizontally,//水平
                        ) {
                            // The entry and the chosen frame modifier go to ReadPageBox. The check
                            // icon uses the entry's own contentColor, so it is drawn in that
                            // page's text colour.
                            ReadPageBox(it, modifier) {//绘制盒子
                                if (showCheck) {
                                    Icon(
                                        imageVector = Icons.Default.Check,
                                        contentDescription = null,
                                        tint = it.contentColor
                                    )
                                }
                            }
                            // Labels come from the entry's id. Ids 1 to 3 have fixed text, and any
                            // other id shows as its number, e.g. id 7 reads "7".
                            Text(
                                modifier = Modifier,
                                text = when (it.id) {//题头
                                    1 -> "默认"
                                    2 -> "系统"
                                    3 -> "跟随"
                                    else -> it.id.toString()
                                },
                                style = MaterialTheme.typography.bodySmall.copy(
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium
                                ),
                                color = if (pageColorState.value == it.pageColor) {
                                    // The selected entry's label uses onBackground. Other labels
                                    // inherit LocalContentColor, which is whatever content colour
                                    // is in effect around this composable.
                                    MaterialTheme.colorScheme.onBackground
                                } else {
                                    LocalContentColor.current
                                }
                            )
                        }
                    }
                }
            }
        }
        // The divider and the row below lie outside the scrolling column, so the four entries stay
        // visible however far the settings above are scrolled.
        HorizontalDivider()

        //选择…模式
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            // This is the first of four equal-width 64dp cells. Tapping it only flips the caller's
            // dayModeState. Its icon and text come from configState.value.themeState: 1 and 2 have
            // their own icon and label, and any other value falls back to the third pair.
            Column(
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f)
                    .clickable { dayModeState.value = !dayModeState.value },
                verticalArrangement = Arrangement.Center,//垂直
                horizontalAlignment = Alignment.CenterHorizontally,//水平
            ) {
                Icon(
                    imageVector = when (configState.value.themeState) {
                        1 -> Icons.Default.WbSunny
                        2 -> Icons.Default.NightsStay
                        else -> Icons.Default.SettingsSystemDaydream
                    },
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.onBackground
                )
                Text(
                    text = when (configState.value.themeState) {
                        1 -> "白天模式"
                        2 -> "夜间模式"
                        else -> "跟随主题"
                    },
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onBackground
                )
            }
            // Tapping only flips the caller's nightModeState. The icon and text follow
            // readerBoxState.readerDirection: Animation and Rolling each have their own pair, and
            // every other direction shows the ltr icon.
            Column(
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f)
                    .clickable { nightModeState.value = !nightModeState.value },
                verticalArrangement = Arrangement.Center,//垂直
                horizontalAlignment = Alignment.CenterHorizontally,//水平
            ) {
                when (readerBoxState.readerDirection) {
                    ReaderDirection.Animation ->
                        Icon(
                            painter = painterResource(Res.drawable.ic_reader_curl_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(28.dp),
                            tint = MaterialTheme.colorScheme.onBackground
                        )
                    ReaderDirection.Rolling ->
                        Icon(
                            painter = painterResource(Res.drawable.ic_reader_webtoon_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(28.dp),
                            tint = MaterialTheme.colorScheme.onBackground
                        )
                    else ->
                        Icon(
                            painter = painterResource(Res.drawable.ic_reader_ltr_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(28.dp),
                            tint = MaterialTheme.colorScheme.onBackground
                        )
                }

                // The label uses the same three branches as the icon above, including the same
                // fallback, so icon and text always describe the same direction.
                Text(
                    text = when (readerBoxState.readerDirection) {
                        ReaderDirection.Animation -> "3D翻页"
                        ReaderDirection.Rolling -> "上下滑动"
                        else -> "覆盖翻页"
                    },
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onBackground
                )
            }
            // Tapping only flips the caller's directionState; the icon and label are fixed and do
            // not depend on any state.
            Column(
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f)
                    .clickable { directionState.value = !directionState.value },
                verticalArrangement = Arrangement.Center,//垂直
                horizontalAlignment = Alignment.CenterHorizontally,//水平
            ) {
                Icon(
                    painter = painterResource(Res.drawable.ic_reader_chapter_list),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.onBackground
                )
                Text(
                    text = "目录",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 13.sp
                )
            }
            // Uses the same onAction channel as the brightness-row button, sending
            // ActionShowWidget(WidgetType.Read). This cell neither reads nor changes any state
            // itself.
            Column(
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f)
                    .clickable { onAction(ActionShowWidget(WidgetType.Read)) },
                verticalArrangement = Arrangement.Center,//垂直
                horizontalAlignment = Alignment.CenterHorizontally,//水平
            ) {
                Icon(
                    imageVector = Icons.Default.VolumeUp,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.onBackground
                )
                Text(
                    text = "朗读",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 13.sp
                )
            }
        }
    }
}
