/*
 * Draws the small pieces of the settings screen as one Function2: card bodies, setting titles,
 * descriptions and icons, with classId choosing the piece drawn on each call. Compose calls it
 * with the composer and the changed-flags Int. Every branch except 0 and 1 reads those flags and
 * then either emits its single Text or Icon or skips to the end of its group. The Restore and
 * VpnLock vectors are built on first use and kept in shared top-level fields, so later
 * compositions and other instances reuse them. Branch 23 is the only one that checks the platform
 * version, and it picks between two replace groups.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.IntOffsetKt
import androidx.compose.ui.unit.IntSizeKt
import androidx.compose.ui.unit.TextUnitKt
import androidx.compose.ui.unit.dp
import kotlin.math.MathKt
import zenvalin.sharedui.generated.resources.Drawable0_commonMainKt
import okhttp3.Headers
import org.jetbrains.compose.resources.ImageResourcesKt

/**
 * Composable content of the setting pages; [classId] selects which content is drawn.
 */
class SettingComposableLambda(@JvmField val classId: Byte) : Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor that drops its Int argument and keeps only classId, so both
     * constructors give the same behaviour for the same classId.
     */
    constructor(ignored: Int, classId: Byte) : this(classId)

    /**
     * Compose calls this with the current composer as the first argument and the caller's
     * changed-flags Int as the second. The result is always Unit, so the work is only the UI
     * emitted into the composer.
     */
    override fun invoke(composerObject: Any?, changedObject: Any?): Any? {
        // classId is a Byte widened to Int. Values 0 through 28 have their own branch. Every other
        // value, including negative bytes, falls through to the else branch.
        when (classId.toInt()) {
            0 -> {
                // This branch and branch 1 ignore changedObject. Each passes freshly computed
                // flags from updateChangedFlags(1) to the card composable and casts the composer
                // only to Composer, not to GapComposer.
                BrandCard(Updater.updateChangedFlags(1), composerObject as Composer)
            }
            1 -> {
                // Same pattern as branch 0, but the body is the disclaimer card, so the two cards
                // differ only in which composable receives the flags.
                DisclaimerCard(Updater.updateChangedFlags(1), composerObject as Composer)
            }
            2 -> {
                // The cast throws ClassCastException if the caller passes anything other than an
                // Int, so every branch from 2 onward requires real changed flags.
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                // The low two bits of changed tell whether anything changed. For changed = 2, (2
                // and 3) is 2, so the first argument is false and bit 0 is 0, and the group may be
                // skipped. For changed = 1, (1 and 3) is 1, so the first argument is true and the
                // content is emitted.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Chevron icon with no content description. The trailing 48 and 12 are passed
                    // the same way in every vector Icon call here.
                    IconKt.Icon_ww6aTOc_2(TextUnitKt.getChevronRight(), null, null, 0L, composer, 48, 12)
                } else {
                    // Skipping moves the composer past this group's stored slots, so the icon
                    // emitted earlier stays in place without being drawn again.
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Emits exactly the same chevron as branch 2. The two classIds give identical
                    // output.
                    IconKt.Icon_ww6aTOc_2(TextUnitKt.getChevronRight(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Title text for the global HTTP proxy setting. Every plain Text call here
                    // passes the same trailing 6, 0 and 262142, changing only the string.
                    TextKt.Text_Nvy7gAk("全局HTTP代理", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Description for the auto-restore option: when recoverable progress is found,
                    // jump to it directly without asking.
                    TextKt.Text_Nvy7gAk("发现有可恢复进度时，不再询问，直接跳转", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The "Restore" icon is built once and cached.
                    var vector = IntSizeKt._restore
                    // The field is null only until the first build. After the assignment at the
                    // end of this block, every later call from any instance skips the build and
                    // reuses the stored vector.
                    if (vector == null) {
                        // A 24 by 24 dp icon with a 24 by 24 viewport, so one path unit maps to
                        // one dp.
                        val builder = ImageVector.Builder("Filled.Restore", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                        val color = SolidColor(Color.Black)
                        val pathBuilder = Headers.Builder(1.toByte())
                        // Absolute moveTo starts the first subpath at (13, 3). The relative curve
                        // that follows ends at (13 - 9, 3 + 9) = (4, 12).
                        pathBuilder.moveTo(13.0f, 3.0f)
                        pathBuilder.curveToRelative(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                        pathBuilder.lineTo(1.0f, 12.0f)
                        pathBuilder.lineToRelative(3.89f, 3.89f)
                        pathBuilder.lineToRelative(0.07f, 0.14f)
                        pathBuilder.lineTo(9.0f, 12.0f)
                        pathBuilder.lineTo(6.0f, 12.0f)
                        pathBuilder.curveToRelative(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
                        pathBuilder.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f)
                        pathBuilder.reflectiveCurveToRelative(-3.13f, 7.0f, -7.0f, 7.0f)
                        pathBuilder.curveToRelative(-1.93f, 0.0f, -3.68f, -0.79f, -4.94f, -2.06f)
                        pathBuilder.lineToRelative(-1.42f, 1.42f)
                        pathBuilder.curveTo(8.27f, 19.99f, 10.51f, 21.0f, 13.0f, 21.0f)
                        pathBuilder.curveToRelative(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
                        pathBuilder.reflectiveCurveToRelative(-4.03f, -9.0f, -9.0f, -9.0f)
                        // Closing here ends the first subpath before moveTo starts a separate
                        // second one.
                        pathBuilder.close()
                        pathBuilder.moveTo(12.0f, 8.0f)
                        // From (12, 8) a vertical move of 5 reaches (12, 13). The following
                        // relative lines step to (16.28, 15.54) and then (17, 14.33).
                        pathBuilder.verticalLineToRelative(5.0f)
                        pathBuilder.lineToRelative(4.28f, 2.54f)
                        pathBuilder.lineToRelative(0.72f, -1.21f)
                        pathBuilder.lineToRelative(-3.5f, -2.08f)
                        pathBuilder.lineTo(13.5f, 8.0f)
                        pathBuilder.lineTo(12.0f, 8.0f)
                        pathBuilder.close()
                        // Both subpaths become one path with a solid black fill.
                        builder.addPath(pathBuilder.namesAndValues, fill = color)
                        vector = builder.build()
                        IntSizeKt._restore = vector
                    }
                    // The cached vector is drawn with no content description.
                    IconKt.Icon_ww6aTOc_2(vector, null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk("服务器地址", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk("请输入代理服务器地址", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk("账号", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk("请输入账号名", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk("密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk("请输入密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The "VpnLock" icon is built once and cached.
                    var vector = IntOffsetKt._vpnLock
                    // Same build-once rule as the Restore icon, but this vector is stored in a
                    // separate field on IntOffsetKt.
                    if (vector == null) {
                        val builder = ImageVector.Builder("Filled.VpnLock", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                        val color = SolidColor(Color.Black)
                        val pathBuilder = Headers.Builder(1.toByte())
                        // The first of four subpaths, each starting with moveTo and ending with
                        // close. The relative vertical line moves (22, 4) to (22, 3.5).
                        pathBuilder.moveTo(22.0f, 4.0f)
                        pathBuilder.verticalLineToRelative(-0.5f)
                        pathBuilder.curveTo(22.0f, 2.12f, 20.88f, 1.0f, 19.5f, 1.0f)
                        pathBuilder.reflectiveCurveTo(17.0f, 2.12f, 17.0f, 3.5f)
                        pathBuilder.lineTo(17.0f, 4.0f)
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        pathBuilder.verticalLineToRelative(4.0f)
                        pathBuilder.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        pathBuilder.horizontalLineToRelative(5.0f)
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        pathBuilder.lineTo(23.0f, 5.0f)
                        pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        pathBuilder.close()
                        // The second subpath starts at (21.2, 4). The horizontal move of -3.4
                        // reaches (17.8, 4), and the vertical move then reaches (17.8, 3.5).
                        pathBuilder.moveTo(21.2f, 4.0f)
                        pathBuilder.horizontalLineToRelative(-3.4f)
                        pathBuilder.verticalLineToRelative(-0.5f)
                        pathBuilder.curveToRelative(0.0f, -0.94f, 0.76f, -1.7f, 1.7f, -1.7f)
                        pathBuilder.reflectiveCurveToRelative(1.7f, 0.76f, 1.7f, 1.7f)
                        pathBuilder.lineTo(21.2f, 4.0f)
                        pathBuilder.close()
                        // The third subpath starts at (18.92, 12), which is how the last relative
                        // horizontal line can close near its starting x.
                        pathBuilder.moveTo(18.92f, 12.0f)
                        pathBuilder.curveToRelative(0.04f, 0.33f, 0.08f, 0.66f, 0.08f, 1.0f)
                        pathBuilder.curveToRelative(0.0f, 2.08f, -0.8f, 3.97f, -2.1f, 5.39f)
                        pathBuilder.curveToRelative(-0.26f, -0.81f, -1.0f, -1.39f, -1.9f, -1.39f)
                        pathBuilder.horizontalLineToRelative(-1.0f)
                        pathBuilder.verticalLineToRelative(-3.0f)
                        pathBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        pathBuilder.lineTo(7.0f, 13.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        pathBuilder.lineTo(10.0f, 8.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        pathBuilder.lineTo(14.0f, 3.46f)
                        pathBuilder.curveToRelative(-0.95f, -0.3f, -1.95f, -0.46f, -3.0f, -0.46f)
                        pathBuilder.curveTo(5.48f, 3.0f, 1.0f, 7.48f, 1.0f, 13.0f)
                        pathBuilder.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                        pathBuilder.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        pathBuilder.curveToRelative(0.0f, -0.34f, -0.02f, -0.67f, -0.05f, -1.0f)
                        pathBuilder.horizontalLineToRelative(-2.03f)
                        pathBuilder.close()
                        // The fourth subpath starts at (10, 20.93). It is the last one added
                        // before the path is built.
                        pathBuilder.moveTo(10.0f, 20.93f)
                        pathBuilder.curveToRelative(-3.95f, -0.49f, -7.0f, -3.85f, -7.0f, -7.93f)
                        pathBuilder.curveToRelative(0.0f, -0.62f, 0.08f, -1.21f, 0.21f, -1.79f)
                        pathBuilder.lineTo(8.0f, 16.0f)
                        pathBuilder.verticalLineToRelative(1.0f)
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        pathBuilder.verticalLineToRelative(1.93f)
                        pathBuilder.close()
                        // All four subpaths go into one path and share the black fill.
                        builder.addPath(pathBuilder.namesAndValues, fill = color)
                        vector = builder.build()
                        IntOffsetKt._vpnLock = vector
                    }
                    // Unlike the Restore icon, this icon carries a content description, "代理设置"
                    // (proxy settings).
                    IconKt.Icon_ww6aTOc_2(vector, "代理设置", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Title for the crash-exit recovery toggle. The next branch supplies its
                    // description.
                    TextKt.Text_Nvy7gAk("启用异常退出恢复", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            15 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The description says that if the app is killed in the background during
                    // video, novel or comic reading, the next launch asks whether to resume.
                    TextKt.Text_Nvy7gAk("正在播放视频或阅读小说、漫画时，切入后台后应用被系统杀死，则下次启动询问是否恢复继续", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            16 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // History icon taken from a getter instead of built inline, with no content
                    // description.
                    IconKt.Icon_ww6aTOc_2(IntOffsetKt.getHistory(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Title for restoring automatically at startup. Branch 5 holds its matching
                    // description text.
                    TextKt.Text_Nvy7gAk("启动时自动恢复", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Section or page label text. It uses the same Text call as every other label
                    // here.
                    TextKt.Text_Nvy7gAk("拷贝漫画", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            19 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Description for tap-to-turn pages: touch or mouse clicks on certain areas
                    // turn the page.
                    TextKt.Text_Nvy7gAk("触屏/鼠标皆可点击特定区域翻页", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            20 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Description marking this comic home page as the default suited to most
                    // users.
                    TextKt.Text_Nvy7gAk("默认漫画首页，适合大多数人", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            21 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Click icon with a content description that repeats the tap-zone paging
                    // description.
                    IconKt.Icon_ww6aTOc_2(TextUnitKt.getAdsClick(), "通过鼠标或者触屏点击特定区域翻页", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            22 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Title for the 3D page-turn option. Branch 23 draws its description, which
                    // depends on the platform version.
                    TextKt.Text_Nvy7gAk("3D翻页", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // When isAboveVersion returns true, the plain description is shown. Otherwise
                    // a warning says the system is below Android 13 and the effect cannot be
                    // enabled.
                    if (io.ktor.util.TextKt.isAboveVersion()) {
                        // Each branch opens its own replace group with a distinct key and closes
                        // it with end(false). Switching branches then replaces the stored content
                        // instead of reusing the other branch's slots. Dropping either end call
                        // would leave the group structure unbalanced.
                        composer.startReplaceGroup(-831394413)
                        TextKt.Text_Nvy7gAk("启用3D翻页效果", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-831316448)
                        // Reads the current MaterialTheme through composer.consume and colors the
                        // warning with its error color. This is the only Text call here with an
                        // explicit color, and its mask is 262138 instead of 262142.
                        TextKt.Text_Nvy7gAk(
                            "系统版本低于安卓13，无法启用该效果",
                            null,
                            (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.error,
                            0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            24 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Painter-based Icon overload. The drawable is resolved through
                    // painterResource from the lazily initialized resource delegate, with the
                    // composer passed along.
                    IconKt.Icon_ww6aTOc(
                        ImageResourcesKt.painterResource(Drawable0_commonMainKt.`ic_reader_curl_24dp$delegate`.value, composer),
                        "3D翻页", null, 0L, composer, 56, 12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Title for the follow-finger 3D page-turn option. The next branch gives its
                    // description.
                    TextKt.Text_Nvy7gAk("3D翻页跟手效果", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            26 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The description says that when turning back to the previous page, the page
                    // edge appears at the finger position, and only in 3D page-turn mode.
                    TextKt.Text_Nvy7gAk("翻页到上一页时，页面边缘直接出现在手指位置，仅限3D翻页模式有效", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Swipe icon whose content description repeats the title text of branch 25.
                    IconKt.Icon_ww6aTOc_2(MathKt.getSwipe(), "3D翻页跟手效果", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            28 -> {
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Title for the pinch-to-zoom option. It is the last explicitly numbered
                    // branch.
                    TextKt.Text_Nvy7gAk("双指捏合缩放", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The fallback covers classId 29 and above as well as negative bytes. It shows the
                // volume-key paging hint: volume up goes to the previous page, volume down to the
                // next.
                val changed = changedObject as Int
                val composer = composerObject as GapComposer
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk("音量+: 上一页, 音量-: 下一页", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch, including the skipped ones, returns Unit, as Compose expects from a
        // composable lambda.
        return Unit
    }
}
