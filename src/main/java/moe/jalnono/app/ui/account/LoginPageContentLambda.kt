/*
 * Renders one of seven composable bodies for the account, book and manga pages, selected by
 * classId, and each body reads its input from the single captured state. Each branch casts its
 * arguments to the composer and the change flags, plus the scope or entry where it takes one. It
 * then either emits its content or skips the group when shouldExecute reports that nothing
 * changed. Click handlers and matchers are held in the composer's remembered slots and created on
 * first composition, so later recompositions reuse them instead of allocating new ones.
 */
package moe.jalnono.app.ui.account

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme.Values
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonScopeWrapper
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.TextUnitKt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwnerKt
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.`SceneSetupNavEntryDecorator$$ExternalSyntheticLambda0`
import coil3.disk.`DiskLruCache$$ExternalSyntheticLambda0`
import coil3.util.LifecyclesKt
import com.ixtenia.shared.bean.BookInfoGroupBean
import com.ixtenia.shared.bean.MangaInfoGroupBean
import com.ixtenia.shared.bean.manga.MangaTopicInfoBean
import moe.jalnono.app.AppLambda18
import moe.jalnono.app.ui.book.BookInfoPageKt
import moe.jalnono.app.ui.book.BookInfoPageLambda7
import moe.jalnono.app.ui.main.watching.FavoritePageKt
import moe.jalnono.app.ui.manga.MangaInfoPageKt
import okhttp3.Headers

/** Composable content lambdas that read one [state]; [classId] selects which one runs. */
class LoginPageContentLambda(val state: MutableState<*>, val classId: Byte) : (Any?, Any?, Any?) -> Any {
    /**
     * Returns Unit in every branch. p1 is the scope or entry, and branches 3, 5 and else never
     * read it. p2 is the composer and p3 the change flags.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // The composer returns this marker for a remembered slot that was never filled, so
        // comparing against it decides whether a lambda must still be created.
        val empty = Composer.Companion.Empty
        return when (classId) {
            0.toByte() -> {
                val scope = p1 as SingleChoiceSegmentedButtonScopeWrapper
                val composer = p2 as GapComposer
                var dirty = p3 as Int
                // Bits 0x6 carry the scope's change state. When they are zero the state is
                // unknown, so composer.changed picks 4 for changed or 2 for unchanged.
                if ((dirty and 0x6) == 0) {
                    dirty = dirty or if (composer.changed(scope)) 4 else 2
                }
                // The body is skipped only when the flags report the scope unchanged and no
                // recomposition is forced; otherwise both buttons are emitted.
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // Both buttons share one Boolean: the first is selected while it is false and
                    // the second while it is true, so exactly one of them is selected.
                    val first = !(state.value as Boolean)
                    val local = MaterialThemeKt._localMaterialTheme
                    val shape = (composer.consume(local) as Values).shapes.extraLarge
                    val transparent = Color.Transparent
                    // A zero-width transparent border, so neither button draws a visible outline.
                    val border = ImageKt.BorderStroke_cXLIe8U(transparent, 0.0f)
                    val colors = SegmentedButtonDefaults.colors(composer)
                    // Each rememberedValue call reads the next slot of this group, so the two
                    // handler lookups are matched to their buttons purely by call order.
                    var onFirstClick = composer.rememberedValue()
                    // Created only on first composition. The handler captures the state object
                    // itself, so the remembered instance stays valid on every later recomposition.
                    if (onFirstClick === empty) {
                        onFirstClick = AppLambda18(state, 27.toByte())
                        composer.updateRememberedValue(onFirstClick)
                    }
                    // Carries the scope's change bits into both SegmentedButton calls, together
                    // with fixed flags for the remaining arguments.
                    val buttonFlags = dirty and 0xE or 0xC00180
                    CardKt.SegmentedButton(scope, first, onFirstClick as () -> Unit, shape, null, false, colors, border, null, null, LoginPageKt.`lambda$1279062948`, composer, buttonFlags, 0x398)
                    val second = state.value as Boolean
                    val secondShape = (composer.consume(local) as Values).shapes.extraLarge
                    val secondBorder = ImageKt.BorderStroke_cXLIe8U(transparent, 0.0f)
                    val secondColors = SegmentedButtonDefaults.colors(composer)
                    var onSecondClick = composer.rememberedValue()
                    if (onSecondClick === empty) {
                        onSecondClick = AppLambda18(state, 28.toByte())
                        composer.updateRememberedValue(onSecondClick)
                    }
                    CardKt.SegmentedButton(scope, second, onSecondClick as () -> Unit, secondShape, null, false, secondColors, secondBorder, null, null, LoginPageKt.`_lambda$_1836570611`, composer, buttonFlags, 0x398)
                } else {
                    // Nothing changed, so the buttons emitted earlier are kept as they are.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1.toByte() -> {
                val entry = p1 as NavEntry<*>
                val composer = p2 as GapComposer
                var dirty = p3 as Int
                if ((dirty and 0x6) == 0) {
                    dirty = dirty or if (composer.changed(entry)) 4 else 2
                }
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // The state holds the list that decides whether this entry counts as active.
                    val entries = state.value as List<*>
                    var matcher = composer.rememberedValue()
                    // The matcher captures the entry, so it is rebuilt when the entry's change
                    // bits read 4 (changed) as well as on first composition. Without this, a
                    // matcher built for an earlier entry would keep deciding the lifecycle.
                    if ((dirty and 0xE) == 4 || matcher === empty) {
                        matcher = `DiskLruCache$$ExternalSyntheticLambda0`(entry, 12.toByte())
                        composer.updateRememberedValue(matcher)
                    }
                    val predicate = matcher as (Any?) -> Boolean
                    // The entry's lifecycle is only resumed while it matches one of the listed entries
                    val lifecycleState = if (entries.any { predicate(it) }) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
                    // The owner obtained for the computed state is provided as
                    // LocalLifecycleOwner. The content lambda, remembered under a fixed composable
                    // key, then renders the entry beneath it.
                    val lifecycleOwner = LifecyclesKt.rememberLifecycleOwner(lifecycleState, composer)
                    Updater.CompositionLocalProvider(
                        LocalLifecycleOwnerKt.LocalLifecycleOwner.`defaultProvidedValue$runtime`(lifecycleOwner),
                        Expect_jvmKt.rememberComposableLambda(-1713684244, `SceneSetupNavEntryDecorator$$ExternalSyntheticLambda0`(entry, 3.toByte()), composer),
                        composer,
                        0x38
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            2.toByte() -> {
                val scope = p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                var dirty = p3 as Int
                if ((dirty and 0x6) == 0) {
                    dirty = dirty or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // Only the scope's change bits are passed on. The bean comes from reading
                    // state.value here, so a new value makes this lambda recompose through the
                    // state read.
                    BookInfoPageKt.BookGlassItems(scope, state.value as BookInfoGroupBean, composer, dirty and 0xE)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            3.toByte() -> {
                val composer = p2 as GapComposer
                val dirty = p3 as Int
                // This branch takes no scope, so only the bits under 0x11 decide whether to skip.
                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    var onClick = composer.rememberedValue()
                    // The chip's click handler is created once, then reused from the remembered
                    // slot.
                    if (onClick === empty) {
                        onClick = BookInfoPageLambda7(state, 29.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    FavoritePageKt.NewCollectionChip(onClick as () -> Unit, composer, 0x6)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            4.toByte() -> {
                val scope = p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                var dirty = p3 as Int
                if ((dirty and 0x6) == 0) {
                    dirty = dirty or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // Combines the bean class's stability flag, shifted left by three into the
                    // second parameter's bits, with the scope's change bits.
                    MangaInfoPageKt.MangaGlassItems(scope, state.value as MangaInfoGroupBean, composer, (MangaInfoGroupBean.`$stable` shl 3) or (dirty and 0xE))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            5.toByte() -> {
                val composer = p2 as GapComposer
                val dirty = p3 as Int
                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    // Flags of zero leave the topic bean's change state unknown to TopicInfoItem.
                    MangaInfoPageKt.TopicInfoItem(state.value as MangaTopicInfoBean, composer, 0x0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                val composer = p2 as GapComposer
                val dirty = p3 as Int
                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    // Sort order label; the "Filled.SortByAlpha" vector is built once and cached
                    var icon: ImageVector? = TextUnitKt._sortByAlpha
                    // Built only while the shared cache is null. After the first build, every
                    // composition reuses the same vector.
                    if (icon == null) {
                        // Default size and viewport are both 24 by 24, so the path coordinates
                        // below are in icon units.
                        val builder = ImageVector.Builder("Filled.SortByAlpha", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val color = SolidColor(Color.Black)
                        val path = Headers.Builder(1.toByte())
                        // Each moveTo starts a separate closed subpath, and all of them are later
                        // filled with the same black color.
                        path.moveTo(14.94f, 4.66f)
                        path.horizontalLineToRelative(-4.72f)
                        path.lineToRelative(2.36f, -2.36f)
                        path.close()
                        path.moveTo(10.25f, 19.37f)
                        path.horizontalLineToRelative(4.66f)
                        path.lineToRelative(-2.33f, 2.33f)
                        path.close()
                        path.moveTo(6.1f, 6.27f)
                        path.lineTo(1.6f, 17.73f)
                        path.horizontalLineToRelative(1.84f)
                        path.lineToRelative(0.92f, -2.45f)
                        path.horizontalLineToRelative(5.11f)
                        path.lineToRelative(0.92f, 2.45f)
                        path.horizontalLineToRelative(1.84f)
                        path.lineTo(7.74f, 6.27f)
                        path.lineTo(6.1f, 6.27f)
                        path.close()
                        path.moveTo(4.97f, 13.64f)
                        path.lineToRelative(1.94f, -5.18f)
                        path.lineToRelative(1.94f, 5.18f)
                        path.lineTo(4.97f, 13.64f)
                        path.close()
                        path.moveTo(15.73f, 16.14f)
                        path.horizontalLineToRelative(6.12f)
                        path.verticalLineToRelative(1.59f)
                        path.horizontalLineToRelative(-8.53f)
                        path.verticalLineToRelative(-1.29f)
                        path.lineToRelative(5.92f, -8.56f)
                        path.horizontalLineToRelative(-5.88f)
                        path.verticalLineToRelative(-1.6f)
                        path.horizontalLineToRelative(8.3f)
                        path.verticalLineToRelative(1.26f)
                        path.lineToRelative(-5.93f, 8.6f)
                        path.close()
                        // Adds every collected subpath as one path filled black, leaving the other
                        // path attributes at their defaults.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, color)
                        icon = builder.build()
                        // Stores the vector so later compositions skip the construction above.
                        TextUnitKt._sortByAlpha = icon
                    }
                    val white = Color.White
                    // The icon has no content description and is tinted white; the label next to
                    // it carries the meaning.
                    IconKt.Icon_ww6aTOc_2(icon, null, null, white, composer, 0xC30, 0x4)
                    // Shows descending order when the state is true and ascending order otherwise,
                    // in white to match the icon.
                    TextKt.Text_Nvy7gAk(if (state.value as Boolean) "倒序" else "正序", null, white, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x180, 0x0, 0x3FFFA)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
