/*
 * Runs one of many small pieces of Compose UI or state packing, chosen by the byte id fixed at
 * construction; every call goes through invoke, which switches on that id. Most ids are content
 * bodies that take the Composer and changed flags, decide through shouldExecute whether to emit or
 * skip, and then draw an icon, a text, a grid or a delegated composable. Ids 0, 4 and 5 return the
 * top app bar window insets inside a replace group. Id 18 and every id outside 0 to 28 ignore the
 * composer and pack fields of a state object into a list. The only state written is the static
 * icon cache in case 12 and the remembered grid content in case 17.
 */
package moe.jalnono.app.widget

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LimitInsets
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.`TabKt$$ExternalSyntheticOutline0`
import androidx.compose.material3.TextKt
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.IntOffsetKt
import androidx.compose.ui.unit.IntSizeKt
import androidx.compose.ui.unit.TextUnitKt

import coil3.network.ConnectivityCheckerKt

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import moe.jalnono.app.ui.search.SearchPageLambda0
import moe.jalnono.app.ui.setting.AboutPageKt
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionsKt
import moe.jalnono.app.utils.SystemValueState
import moe.jalnono.app.widget.reader.BookReaderBoxState

import okhttp3.Headers

import org.slf4j.helpers.Util

// Shared lambda class; classId selects which composable body or saver runs.
class PageTopBarLambda0(@JvmField val classId: Byte) : Function2<Any?, Any?, Any?> {

    /**
     * Discards its Int argument and forwards only classId, so two instances built with the same id
     * behave identically whatever Int was passed.
     */
    constructor(unused: Int, classId: Byte) : this(classId)

    /**
     * Dispatches on classId widened to Int; because Byte is signed, ids from -128 to -1 and from
     * 29 to 127 all reach the else branch. Each branch casts p1 and p2 to the types it needs, so
     * passing the wrong argument types for an id throws ClassCastException instead of returning a
     * value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                p1 as Composer
                p2 as Int
                val result: LimitInsets

                val composer: GapComposer = p1 as GapComposer
                // Wraps the insets lookup in a replace group whose key differs from those of cases
                // 4 and 5, so each call site keeps its own group identity; end(false) closes the
                // group before the insets are returned.
                composer.startReplaceGroup(-1313873503)
                // The LimitInsets returned here is the branch's result, unlike the Unit that
                // content branches return; the caller receives it as Any?.
                val windowInsets: LimitInsets = TopAppBarDefaults.getWindowInsets(composer)
                composer.end(false)
                result = windowInsets
                result
            }
            1 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                // p2 carries the changed flags; when bits 0 and 1 equal 2 the caller reported
                // nothing changed, so changed is false only in that case. shouldExecute also uses
                // bit 0; for example p2 = 2 gives changed = false and bit 0 = 0, so the composer
                // may skip the body.
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // Emits the fixed caption "continue playing video while not in the
                    // foreground", passing no modifier or style.
                    TextKt.Text_Nvy7gAk("不在前台时，继续播放视频。", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    // Skipping consumes the group that the body would have written, so the
                    // composer's position stays aligned with the previous composition.
                    composer.skipToGroupEnd()
                }
                // Content bodies return Unit, so the Any? result carries data only for the insets
                // branches and the list branches.
                result = Unit
                result
            }
            2 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // Play-circle icon whose content description asks whether playback pauses when
                    // the app is not in the foreground.
                    IconKt.Icon_ww6aTOc_2(IntOffsetKt.getPlayCircle(), "不在前台时，是否暂停播放。", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            3 -> {
                p1 as Composer
                p2 as Int
                val result: Unit
                // Delegates entirely to AboutPageKt.LoadingState; the incoming p2 flags are
                // ignored and Updater.updateChangedFlags(1) is passed instead, so the callee gets
                // the same flags on every invocation.
                AboutPageKt.LoadingState(Updater.updateChangedFlags(1), p1)
                result = Unit
                result
            }
            4 -> {
                p1 as Composer
                p2 as Int
                val result: LimitInsets

                val composer: GapComposer = p1 as GapComposer
                // Same insets lookup as case 0 under a different group key; cases 0, 4 and 5 are
                // otherwise identical, so a change to the insets source has to be made in all
                // three.
                composer.startReplaceGroup(1534167709)
                val windowInsets: LimitInsets = TopAppBarDefaults.getWindowInsets(composer)
                composer.end(false)
                result = windowInsets
                result
            }
            5 -> {
                p1 as Composer
                p2 as Int
                val result: LimitInsets

                val composer: GapComposer = p1 as GapComposer
                composer.startReplaceGroup(405627432)
                val windowInsets: LimitInsets = TopAppBarDefaults.getWindowInsets(composer)
                composer.end(false)
                result = windowInsets
                result
            }
            6 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // iOS-style back arrow labelled "返回上一层"; cases 8, 23 and 24 emit the same icon
                    // and label, and case 10 differs only in its label text.
                    IconKt.Icon_ww6aTOc_2(ConnectivityCheckerKt.getArrowBackIosNew(), "返回上一层", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            7 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // Tint comes from the current MaterialTheme's colorScheme.onBackground through
                    // consume, which records a read of the theme composition local so this body
                    // recomposes when the theme changes; case 21 draws the same share icon but
                    // passes 0L instead.
                    IconKt.Icon_ww6aTOc_2(Util.getShare(), "分享", null, (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onBackground, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            8 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    IconKt.Icon_ww6aTOc_2(ConnectivityCheckerKt.getArrowBackIosNew(), "返回上一层", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            9 -> {
                p1 as Composer
                p2 as Int
                val result: Unit
                // Like case 3, forwards to InfoSectionsKt.InfoActionDivider with constant flags
                // and the composer, ignoring p2.
                InfoSectionsKt.InfoActionDivider(Updater.updateChangedFlags(1), p1)
                result = Unit
                result
            }
            10 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    IconKt.Icon_ww6aTOc_2(ConnectivityCheckerKt.getArrowBackIosNew(), "返回到上一页", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            11 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // Close icon for the episode list ("关闭选集"), drawn with an explicit Color.White
                    // tint rather than a theme colour; case 12 uses the same tint.
                    IconKt.Icon_ww6aTOc_2(ConnectivityCheckerKt.getClose(), "关闭选集", null, Color.White, composer, 3120, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            12 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // Builds the MyLocation icon once and caches it.
                    var vector: ImageVector? = ConnectivityCheckerKt._myLocation
                    // The cache check is a plain null test on a static field, so the first
                    // composition pays for building the path and every later one, from any
                    // instance of this class, reuses the stored vector.
                    if (vector == null) {
                        // Declares a 24 by 24 default size over a 24 by 24 viewport, so the path
                        // coordinates below map one to one onto dp at the default size.
                        val builder = ImageVector.Builder("Filled.MyLocation", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val color = SolidColor(Color.Black)
                        // Starts the first subpath at (12, 8), the top of the inner dot; the next
                        // curve moves by (-4, 4) to (8, 12), and the three reflective curves pass
                        // through (12, 16) and (16, 12) back to (12, 8), giving a disc of radius 4
                        // centred on (12, 12).
                        val pathBuilder: Headers.Builder = `TabKt$$ExternalSyntheticOutline0`.m(12.0f, 8.0f)
                        pathBuilder.curveToRelative(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                        pathBuilder.reflectiveCurveToRelative(1.79f, 4.0f, 4.0f, 4.0f)
                        pathBuilder.reflectiveCurveToRelative(4.0f, -1.79f, 4.0f, -4.0f)
                        pathBuilder.reflectiveCurveToRelative(-1.79f, -4.0f, -4.0f, -4.0f)
                        pathBuilder.close()
                        // The second subpath traces the outer outline with four tick marks: from
                        // (20.94, 11) it curves to (13, 3.06), runs up to y = 1, across to x = 11
                        // and back down to 3.06, and each quarter repeats this, so the outline
                        // sits 8.94 units from the centre between ticks that reach 11 units out.
                        pathBuilder.moveTo(20.94f, 11.0f)
                        pathBuilder.curveToRelative(-0.46f, -4.17f, -3.77f, -7.48f, -7.94f, -7.94f)
                        pathBuilder.lineTo(13.0f, 1.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.verticalLineToRelative(2.06f)
                        pathBuilder.curveTo(6.83f, 3.52f, 3.52f, 6.83f, 3.06f, 11.0f)
                        pathBuilder.lineTo(1.0f, 11.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(2.06f)
                        pathBuilder.curveToRelative(0.46f, 4.17f, 3.77f, 7.48f, 7.94f, 7.94f)
                        pathBuilder.lineTo(11.0f, 23.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.verticalLineToRelative(-2.06f)
                        pathBuilder.curveToRelative(4.17f, -0.46f, 7.48f, -3.77f, 7.94f, -7.94f)
                        pathBuilder.lineTo(23.0f, 13.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.horizontalLineToRelative(-2.06f)
                        pathBuilder.close()
                        // The third subpath is a circle of radius 7 about (12, 12), starting at
                        // its lowest point (12, 19) and passing (5, 12), (12, 5) and (19, 12).
                        pathBuilder.moveTo(12.0f, 19.0f)
                        pathBuilder.curveToRelative(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f)
                        pathBuilder.reflectiveCurveToRelative(3.13f, -7.0f, 7.0f, -7.0f)
                        pathBuilder.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f)
                        pathBuilder.reflectiveCurveToRelative(-3.13f, 7.0f, -7.0f, 7.0f)
                        pathBuilder.close()
                        // All three subpaths are added as one path with a solid black fill; black
                        // is only the path colour, and the Icon call below applies its own tint.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, pathBuilder.namesAndValues, color)
                        vector = builder.build()
                        // Stored only after the vector is fully built, so the cache never holds a
                        // partly built vector.
                        ConnectivityCheckerKt._myLocation = vector
                    }
                    // Labelled "定位当前播放" (locate the current playback) and tinted white like case
                    // 11.
                    IconKt.Icon_ww6aTOc_2(vector, "定位当前播放", null, Color.White, composer, 3120, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            13 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // Uses the ArrowBack vector from Util rather than the iOS-style arrow of cases
                    // 6, 8, 10, 23 and 24; case 15 is identical.
                    IconKt.Icon_ww6aTOc_2(Util.getArrowBack(), "返回上一层", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            14 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // Video settings icon; case 16 repeats it exactly.
                    IconKt.Icon_ww6aTOc_2(ConnectivityCheckerKt.getVideoSettings(), "视频播放设置", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            15 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    IconKt.Icon_ww6aTOc_2(Util.getArrowBack(), "返回上一层", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            16 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    IconKt.Icon_ww6aTOc_2(ConnectivityCheckerKt.getVideoSettings(), "视频播放设置", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            17 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // The grid fills all available space, with 10 dp of content padding on every
                    // side.
                    val modifier: FillElement = SizeKt.FillWholeMaxSize
                    // Adaptive columns of at least 150 dp: a 400 dp wide grid loses 20 dp to side
                    // padding, leaving 380 dp, and 380 / 150 rounds down to 2 columns, each
                    // widened to 190 dp.
                    val columns = GridCells.Adaptive(150.0f)
                    val contentPadding = PaddingValuesImpl(10.0f, 10.0f, 10.0f, 10.0f)
                    // The grid content lambda is created once per position and kept in the slot
                    // table. On first composition rememberedValue returns Composer.Empty, so a
                    // SearchPageLambda0 with id 29 is built and saved; later recompositions get
                    // the same instance back, giving the grid a stable content argument.
                    var content: Any? = composer.rememberedValue()
                    if (content === Composer.Companion.Empty) {
                        content = SearchPageLambda0(29.toByte())
                        composer.updateRememberedValue(content)
                    }
                    // The cast relies on the remembered slot holding the Function1 stored above;
                    // anything else there throws ClassCastException.
                    IntOffsetKt.LazyVerticalGrid(columns, modifier, null, contentPadding, false, null, null, null, false, null, content as Function1<*, *>, composer, 3120, 6, 1012)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            18 -> {
                p2 as SystemValueState
                val result: List<Any?>
                // Ignores p1 and reads p2 as SystemValueState, packing timePattern, timeText and
                // batteryProgress in that order; each value is known only by its index, so
                // reordering changes which value sits at each position.
                result = listOf(p2.timePattern, p2.timeText, p2.batteryProgress)
                result
            }
            19 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                // Emits nothing when it runs; only the skip path does any work, keeping the group
                // position aligned when the flags allow skipping.
                if (!composer.shouldExecute(changed, p2 and 1)) {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            20 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // Search icon tinted from the theme's onBackground like case 7; case 22 shows
                    // the same icon and label with 0L in place of the tint.
                    IconKt.Icon_ww6aTOc_2(ConnectivityCheckerKt.getSearch(), "全局搜索", null, (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onBackground, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            21 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // Same share icon and label as case 7, but with 0L passed where case 7 passes
                    // the theme colour.
                    IconKt.Icon_ww6aTOc_2(Util.getShare(), "分享", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            22 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    IconKt.Icon_ww6aTOc_2(ConnectivityCheckerKt.getSearch(), "全局搜索", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            23 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    IconKt.Icon_ww6aTOc_2(ConnectivityCheckerKt.getArrowBackIosNew(), "返回上一层", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            24 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    IconKt.Icon_ww6aTOc_2(ConnectivityCheckerKt.getArrowBackIosNew(), "返回上一层", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            25 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    // Chevron left labelled "向前滑动" (swipe forward); case 26 is the matching
                    // chevron right "向后滑动" (swipe backward), and cases 27 and 28 repeat the pair
                    // unchanged.
                    IconKt.Icon_ww6aTOc_2(IntSizeKt.getChevronLeft(), "向前滑动", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            26 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    IconKt.Icon_ww6aTOc_2(TextUnitKt.getChevronRight(), "向后滑动", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            27 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    IconKt.Icon_ww6aTOc_2(IntSizeKt.getChevronLeft(), "向前滑动", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            28 -> {
                p1 as Composer
                p2 as Int
                val result: Unit

                val composer: GapComposer = p1 as GapComposer
                val changed: Boolean = (p2 and 3) != 2
                if (composer.shouldExecute(changed, p2 and 1)) {
                    IconKt.Icon_ww6aTOc_2(TextUnitKt.getChevronRight(), "向后滑动", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                result = Unit
                result
            }
            else -> {
                // Catches every id not matched above, so any out-of-range byte is treated as a
                // request to pack a BookReaderBoxState.
                p2 as BookReaderBoxState
                val result: List<Any?>
                // Captures eight reader settings in a fixed order, from showGUI to
                // prevPageFollowFinger; as in case 18, each value is known only by its index, and
                // any field of the state not named here is left out of the result.
                result = listOf(p2.showGUI, p2.touchKey, p2.pageKey, p2.directionKey, p2.volumeKey, p2.clickKey, p2.readerDirection, p2.prevPageFollowFinger)
                result
            }
        }
    }
}
