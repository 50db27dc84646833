/*
 * Captures the arguments of one of four composable calls and replays it when invoked with a
 * Composer. The constructors set classId and spread their arguments over the slots and `$changed`.
 * invoke casts them back for Slider, TriStateCheckbox, DockedSearchBarLayoutImpl or
 * ReaderVerticalPager. The meaning of each slot depends on classId, so a constructor and the
 * branch for its classId must agree on positions. For classId 3, `$changed` carries the page index
 * rather than flags.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.state.ToggleableState
import moe.jalnono.app.ui.manga.MangaInfoPageKt
import moe.jalnono.app.widget.reader.state.MangaReaderState

/**
 * The declaration order differs from the slot numbering: slot3 and slot4 come before slot2. Every
 * secondary constructor passes them by name, so the order matters only to positional calls.
 */
class SliderLambda7 private constructor(
    val classId: Byte,
    val slot0: Any?,
    val `$changed`: Int,
    val slot1: Any?,
    val slot3: Any?,
    val slot4: Any?,
    val slot2: Boolean,
    val slot5: Any?,
    val slot6: Any?,
) : (Any?, Any?) -> Any? {
    /**
     * Pager variant (classId 3). page is stored in `$changed`, and branch 3 supplies its own
     * flags, so the changed argument is not kept.
     */
    constructor(
        pagerState: PagerState,
        page: Int,
        finalPages: List<*>,
        state: MangaReaderState,
        isLoadingMap: HashMap<*, *>,
        enabled: Boolean,
        onPageChanged: Function1<*, *>,
        onClickReload: Function1<*, *>,
        changed: Int
    ): this(
        classId = 3,
        slot0 = pagerState,
        `$changed` = page,
        slot1 = finalPages,
        slot3 = state,
        slot4 = isLoadingMap,
        slot2 = enabled,
        slot5 = onPageChanged,
        slot6 = onClickReload
    ) {
    }

    /**
     * Slider variant (classId 0). The state takes slot0, the Modifier slot1 and the colors slot3,
     * matching the casts in branch 0.
     */
    constructor(
        state: SliderState,
        modifier: Modifier,
        enabled: Boolean,
        colors: SliderColors,
        interactionSource: MutableInteractionSourceImpl,
        thumb: ComposableLambdaImpl,
        track: Function3<SliderState, Composer, Int, Unit>,
        i: Int
    ): this(
        classId = 0,
        slot0 = state,
        `$changed` = i,
        slot1 = modifier,
        slot3 = colors,
        slot4 = interactionSource,
        slot2 = enabled,
        slot5 = thumb,
        slot6 = track
    ) {
    }

    /**
     * Tri-state checkbox variant (classId 1). onClick goes to slot3 and colors to slot6, and
     * TriStateCheckbox reads its Modifier from slot1 as its fifth argument.
     */
    constructor(
        state: ToggleableState,
        onClick: Function0<*>,
        checkStroke: Stroke,
        borderStroke: Stroke,
        modifier: Modifier,
        enabled: Boolean,
        colors: CheckboxColors,
        i: Int
    ): this(
        classId = 1,
        slot0 = state,
        `$changed` = i,
        slot1 = modifier,
        slot3 = onClick,
        slot4 = checkStroke,
        slot2 = enabled,
        slot5 = borderStroke,
        slot6 = colors
    ) {
    }

    /**
     * Docked search bar variant (classId 2). inputField goes to slot5, content to slot6 and the
     * SearchBarState to slot3.
     */
    constructor(
        shape: Shape,
        state: SearchBarState,
        inputField: ComposableLambdaImpl,
        modifier: Modifier,
        colors: SearchBarColors,
        enabled: Boolean,
        content: ComposableLambdaImpl,
        i: Int
    ): this(
        classId = 2,
        slot0 = shape,
        `$changed` = i,
        slot1 = modifier,
        slot3 = state,
        slot4 = colors,
        slot2 = enabled,
        slot5 = inputField,
        slot6 = content
    ) {
    }


    override fun invoke(p1: Any?, p2: Any?): Any? {
        // All branches share these three locals, and their names fit none of them. slot0 is a
        // SliderState, ToggleableState, Shape or PagerState depending on classId.
        val trailingIcon = slot3
        val windowInsets = slot1
        val modifier = slot0
        when(classId.toInt()) {
            0 -> {
                SliderKt.Slider(
                    modifier as SliderState,
                    windowInsets as Modifier,
                    slot2,
                    trailingIcon as SliderColors,
                    slot4 as MutableInteractionSourceImpl,
                    slot5 as ComposableLambdaImpl,
                    slot6 as Function3<SliderState, Composer, Int, Unit>,
                    p1 as Composer,
                    Updater.updateChangedFlags(`$changed` or 1)
                )
            }

            1 -> {
                // As in branches 0 and 2, bit 0 is set on the stored flags before
                // updateChangedFlags; only the pager branch differs.
                CardKt.TriStateCheckbox(
                    modifier as ToggleableState,
                    trailingIcon as Function0<*>,
                    slot4 as Stroke,
                    slot5 as Stroke,
                    windowInsets as Modifier,
                    slot2,
                    slot6 as CheckboxColors,
                    p1 as Composer,
                    Updater.updateChangedFlags(
                        `$changed` or 1
                    )
                )
            }

            2 -> {
                SearchBarKt.DockedSearchBarLayoutImpl_1tP8Re8(
                    modifier as Shape,
                    trailingIcon as SearchBarState,
                    slot5 as ComposableLambdaImpl,
                    windowInsets as Modifier,
                    slot4 as SearchBarColors,
                    slot2,
                    slot6 as ComposableLambdaImpl,
                    p1 as Composer,
                    Updater.updateChangedFlags(`$changed` or 1)
                )
            }

            else -> {
                // Any classId other than 0, 1 and 2 lands here. `$changed` is passed as the page
                // Int, and updateChangedFlags gets a fixed value instead of stored flags.
                MangaInfoPageKt.ReaderVerticalPager(
                    modifier as PagerState,
                    `$changed`,
                    windowInsets as List<*>,
                    trailingIcon as MangaReaderState,
                    slot4 as HashMap<*, *>,
                    slot2,
                    slot5 as Function1<*, *>,
                    slot6 as Function1<*, *>,
                    p1 as Composer,
                    Updater.updateChangedFlags(12582913)
                )
            }
        }
        return Unit
    }
}
