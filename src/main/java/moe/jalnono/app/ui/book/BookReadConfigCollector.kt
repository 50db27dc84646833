/*
 * Turns each preferences snapshot into a BookReaderConfig by filling in defaults for missing keys,
 * setting dark mode and page color on shared Compose states, updating the view model's text style,
 * copying the input and direction flags onto the reader box state, and then passing the config
 * downstream. All of this shared state is written before the emit, so downstream collectors see an
 * already updated reader.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import moe.jalnono.app.BOOK_READER_CLICK_KEY
import moe.jalnono.app.BOOK_READER_COLOR_MODE
import moe.jalnono.app.BOOK_READER_COLOR_MODE_NIGHT
import moe.jalnono.app.BOOK_READER_DIRECTION_KEY
import moe.jalnono.app.BOOK_READER_FONT_SIZE
import moe.jalnono.app.BOOK_READER_GREEN_EYES
import moe.jalnono.app.BOOK_READER_LINE_HEIGHT
import moe.jalnono.app.BOOK_READER_NIGHT_MODE
import moe.jalnono.app.BOOK_READER_ORIENTATION
import moe.jalnono.app.BOOK_READER_PAGE_KEY
import moe.jalnono.app.BOOK_READER_PREV_FOLLOW_FINGER
import moe.jalnono.app.BOOK_READER_TOUCH_KEY
import moe.jalnono.app.BOOK_READER_VOLUME_KEY
import moe.jalnono.app.bean.config.BookReaderConfig
import moe.jalnono.app.ui.book.utils.BookReaderDirection
import moe.jalnono.app.ui.book.utils.ReadPageColor
import moe.jalnono.app.ui.book.utils.ReadPageColorUtils
import moe.jalnono.app.ui.book.utils.ReadPageTextSizeUtils
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.utils.theme.Theme
import moe.jalnono.app.widget.reader.BookReaderBoxState

class BookReadConfigCollector(
    private val downstream: FlowCollector<BookReaderConfig>,
    private val pageFontSizeUtils: ReadPageTextSizeUtils,
    private val pageColorUtils: ReadPageColorUtils,
    private val vm: BookReadVM,
    private val bookReaderInDarkMode: MutableState<Boolean>,
    private val curColorConfig: MutableState<ReadPageColor>,
    private val readPagerBoxState: BookReaderBoxState
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // 读取阅读配置并应用到 readPagerBoxState
        val nightMode = value[BOOK_READER_NIGHT_MODE] ?: 0
        // Defaults apply only when a key is absent; a stored color name is handed to getPageColor
        // as it is.
        val colorMode = value[BOOK_READER_COLOR_MODE] ?: "yellow"
        val colorModeNight = value[BOOK_READER_COLOR_MODE_NIGHT] ?: "night"
        val greenEyes = value[BOOK_READER_GREEN_EYES] ?: false
        val fontSize = value[BOOK_READER_FONT_SIZE]?.sp ?: 23.sp
        // Line height falls back to the second entry of lineHeights, so that list must hold at
        // least two items.
        val lineHeight = value[BOOK_READER_LINE_HEIGHT]?.em
            ?: pageFontSizeUtils.lineHeights[1].lineHeight
        // Night mode 1 forces light and 2 forces dark, while 0 or any other value follows the app
        // theme; a missing key gives 0 and so uses Theme.getAppInDarkMode().
        bookReaderInDarkMode.value =
            when (nightMode) {
                1 -> {
                    false
                }

                2 -> {
                    true
                }

                else -> {
                    Theme.getAppInDarkMode()
                }
            }

        // Dark mode uses the night color name and light mode the day one, and both pass the dark
        // flag and greenEyes along.
        curColorConfig.value = if (bookReaderInDarkMode.value) {
            pageColorUtils.getPageColor(colorModeNight, bookReaderInDarkMode.value, greenEyes)
        } else {
            pageColorUtils.getPageColor(colorMode, bookReaderInDarkMode.value, greenEyes)
        }

        // copy keeps the rest of the text style and replaces only font size and line height.
        vm.textStyle = vm.textStyle.copy(fontSize = fontSize, lineHeight = lineHeight)

        // Each input flag defaults to enabled when unset.
        val directionKey = value[BOOK_READER_DIRECTION_KEY] ?: true
        val pageKey = value[BOOK_READER_PAGE_KEY] ?: true
        val volumeKey = value[BOOK_READER_VOLUME_KEY] ?: true
        val touchKey = value[BOOK_READER_TOUCH_KEY] ?: true
        val clickKey = value[BOOK_READER_CLICK_KEY] ?: true
        val prevSmart = value[BOOK_READER_PREV_FOLLOW_FINGER] ?: true
        val bookOrientation = value[BOOK_READER_ORIENTATION] ?: 0
        // Orientation 1 maps to VerticalSliding, 2 to RealPage, and 0 or any unknown value to
        // HorizontalPage.
        val readerDirection = when (bookOrientation) {
            0 -> {
                BookReaderDirection.HorizontalPage
            }

            1 -> {
                BookReaderDirection.VerticalSliding
            }

            2 -> {
                BookReaderDirection.RealPage
            }

            else -> {
                BookReaderDirection.HorizontalPage
            }
        }

        // Arguments are positional, so their order must match the BookReaderConfig constructor;
        // directionKey and volumeKey sit in the middle here, not in the order they were read.
        val config = BookReaderConfig(
            nightMode,
            colorMode,
            colorModeNight,
            greenEyes,
            clickKey,
            touchKey,
            directionKey, // 按键翻页
            volumeKey, // 音量键翻页
            pageKey,
            prevSmart,
            readerDirection
        )

        // Only input and direction fields go to the box state; colors and text style reach the
        // reader through the states set above.
        readPagerBoxState.directionKey = config.directionKey
        readPagerBoxState.pageKey = config.pageKey
        readPagerBoxState.volumeKey = config.volumeKey
        readPagerBoxState.touchKey = config.touchKey
        readPagerBoxState.clickKey = config.clickKey
        readPagerBoxState.prevPageFollowFinger = config.prevPageFollowFinger
        readPagerBoxState.readerDirection = config.readerDirection

        downstream.emit(config)
    }

}
