/*
 * Lazy-list item content for the vertical reader that takes the item at the given index, looks up
 * its stored ratio and renders it through VerticalListContent. Ratios live in the shared ratioMaps
 * under "uuid_pageIndex" keys. A remembered ReaderVerticalListRatioCallback writes newly reported
 * ratios back into that map, so later compositions of the same page read them. All four arguments
 * arrive untyped and are cast to the item scope, index, GapComposer and change flags.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import com.ixtenia.shared.bean.manga.ChapterPageContent

class ReaderVerticalListItemContent(
    private val items: List<Any?>,
    private val ratioMaps: HashMap<String, Float>,
    private val classId: Byte,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override operator fun invoke(
        scope: Any?,
        index: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        val itemScope = scope as LazyItemScopeImpl
        val itemIndex = (index as Number).toInt()
        val gapComposer = composer as GapComposer
        val changedFlags = (changed as Number).toInt()
        val flags: Int
        val scopeFlags: Int
        // When the caller left the bits under 0x6 at zero, they are filled from
        // composer.changed(itemScope), giving 4 if it changed and 2 if not; the index bits under
        // 0x30 get 0x20 or 0x10 the same way.
        if ((changedFlags and 0x6) == 0) {
            scopeFlags =
                changedFlags.or(if (gapComposer.changed(itemScope)) 4 else 2)
        } else {
            scopeFlags = changedFlags
        }
        if ((changedFlags and 0x30) == 0) {
            flags = scopeFlags.or(if (gapComposer.changed(itemIndex)) 0x20 else 0x10)
        } else {
            flags = scopeFlags
        }
        // Skipping is possible only when flags masked by 0x93 equal 0x92; with scope and index
        // both unchanged (2 and 0x10), that also needs bit 0x80 from the caller.
        val notSkippable = (flags and 0x93) != 0x92
        if (gapComposer.shouldExecute(notSkippable, flags and 1)) {

            lateinit var jumpToPage: Any

            val item = items[itemIndex]
            when (classId) {
                0.toByte() -> {
                    gapComposer.startReplaceGroup(3244272)
                }

                else -> {
                    gapComposer.startReplaceGroup(-201259719)
                }
            }
            val itemData = item
            // Items that are not ChapterPageContent, and pages with no stored ratio, render with
            // ratio 1.0f.
            var ratio = 1.0f
            when (itemData) {
                is ChapterPageContent -> {
                    ratio =
                        ratioMaps[itemData.uuid + "_" + itemData.pageIndex] ?: 1.0f
                }
            }
            // The callback is rebuilt when either the item or the map instance changes, so the
            // remembered lambda always writes for the current item into the current map.
            val inputsChanged =
                (gapComposer.changedInstance(itemData) or gapComposer.changedInstance(ratioMaps))
            var rememberedValue = gapComposer.rememberedValue()
            if (inputsChanged || rememberedValue === Composer.Empty) {
                val lambda = ReaderVerticalListRatioCallback(itemData, ratioMaps, classId)
                rememberedValue = lambda
                gapComposer.updateRememberedValue(lambda)
            }
            jumpToPage = rememberedValue
            VerticalListContent(
                itemData,
                ratio,
                jumpToPage as (Any?) -> Unit,
                gapComposer,
                0,
            )
            gapComposer.end(false)
        } else {
            // With nothing changed, the group's earlier output is kept as it is.
            gapComposer.skipToGroupEnd()
        }
        return Unit
    }
}
