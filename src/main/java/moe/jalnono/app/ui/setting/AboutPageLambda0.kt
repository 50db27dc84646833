/*
 * Holds one of two composable bodies, picked by the id each constructor sets: 0 draws the update
 * section, and 1 draws a chip for the MangaChapterInfo passed as invoke's first argument. Both
 * take the composer from the second argument and a bit-flag Int from the third. When shouldExecute
 * returns false, both call skipToGroupEnd instead of drawing. The four fields are shared, so what
 * each one holds depends on id, and each branch casts them back to its own types.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffsetKt
import com.ixtenia.shared.bean.manga.MangaChapterInfo
import moe.jalnono.app.api.server.dto.VersionInfo
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.ui.manga.MangaInfoPageLambda22
import moe.jalnono.app.ui.sharedInfoLayout.InfoChip

/**
 * Shared composable body: id 0 draws the update section of the about page,
 * id 1 draws a chapter chip that is highlighted when it is the one being read.
 */
@Suppress("UNCHECKED_CAST")
class AboutPageLambda0 : Function3<Any?, Any?, Any?, Any?> {
    val id: Byte
    /**
     * For id 0 this is a VersionInfo; for id 1 it is the PlayHistory whose playingPageUrl marks
     * the current chapter.
     */
    val codeInfo: Any?
    val canUpdate: Boolean
    /**
     * For id 0 this is the first Function0 given to the constructor, which goes to
     * CheckUpdateItem; for id 1 it is a nullable String passed to MangaInfoPageLambda22 and
     * checked with changed.
     */
    val onUpdateLog: Any?
    val onOpenDownloadUrl: Function<*>

    constructor(versionInfo: VersionInfo?, z: Boolean, function0: Function0<*>, function02: Function0<*>) {
        this.id = 0
        this.codeInfo = versionInfo
        this.canUpdate = z
        this.onUpdateLog = function0
        this.onOpenDownloadUrl = function02
    }

    constructor(z: Boolean, playHistory: PlayHistory?, str: String?, function1: Function1<*, *>) {
        this.id = 1
        this.canUpdate = z
        this.codeInfo = playHistory
        this.onUpdateLog = str
        this.onOpenDownloadUrl = function1
    }

    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (id.toInt()) {
            0 -> {
                val versionInfo = codeInfo as VersionInfo?
                val function02 = onUpdateLog as Function0<Unit>
                val function0 = onOpenDownloadUrl as Function0<Unit>
                val composer = p1 as Composer
                val iIntValue = p2 as Int
                // Bit 0 forces a run; otherwise a masked value of 16 lets shouldExecute skip. For
                // example, p2 = 16 gives z2 false, while p2 = 17 masks to 17 and gives z2 true.
                val z2 = (iIntValue and 17) != 16
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(z2, iIntValue and 1)) {
                    CheckUpdateItem(versionInfo, canUpdate, function02, true, gapComposer, 3072)
                    AboutItem(IntOffsetKt.getHistory(), "更新日志", false, updateLogContent, function0, gapComposer, 3120, 4)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val playHistory = codeInfo as PlayHistory?
                val str = onUpdateLog as String?
                val function1 = onOpenDownloadUrl as Function1<*, *>
                val mangaChapterInfo = p0 as MangaChapterInfo
                val composer2 = p1 as Composer
                var iIntValue2 = p2 as Int
                // When bits 1 and 2 are both clear, nothing is known yet about the chapter, so the
                // composer is asked. Bit 3 selects changedInstance over changed, and the answer
                // adds 4 for changed or 2 for same; for example, p2 = 0 with an unchanged chapter
                // becomes 2.
                if ((iIntValue2 and 6) == 0) {
                    iIntValue2 = iIntValue2 or (if (if ((iIntValue2 and 8) == 0) (composer2 as GapComposer).changed(mangaChapterInfo) else (composer2 as GapComposer).changedInstance(mangaChapterInfo)) 4 else 2)
                }
                // Mask 19 keeps bit 0, bits 1 and 2, and bit 4. Only 18 (an unchanged chapter with
                // bit 4 set) lets shouldExecute skip, while 2 or 4 alone give z2 true.
                val z2 = (iIntValue2 and 19) != 18
                val gapComposer2 = composer2 as GapComposer
                if (gapComposer2.shouldExecute(z2, iIntValue2 and 1)) {
                    val modifierFillMaxWidth = Modifier.fillMaxWidth(1.0f)
                    val str2 = mangaChapterInfo.name
                    // The chip is highlighted only when canUpdate is true and
                    // playHistory?.playingPageUrl equals the chapter's uuid.
                    val z3 = canUpdate && playHistory?.playingPageUrl == mangaChapterInfo.uuid
                    // The non-short-circuit or runs both changed calls on every pass. The chapter
                    // counts as changed when the flags hold 4, or when bit 3 is set and
                    // changedInstance reports a new instance.
                    val zChanged = gapComposer2.changed(str) or gapComposer2.changed(function1) or
                        ((iIntValue2 and 14) == 4 || (iIntValue2 and 8) != 0 && gapComposer2.changedInstance(mangaChapterInfo))
                    var objRememberedValue = gapComposer2.rememberedValue()
                    // The click lambda is rebuilt only on such a change or when nothing is stored
                    // yet, so otherwise InfoChip gets the same remembered instance across
                    // recompositions.
                    if (zChanged || objRememberedValue === Composer.Empty) {
                        objRememberedValue = MangaInfoPageLambda22(str, function1, mangaChapterInfo, 1.toByte())
                        gapComposer2.updateRememberedValue(objRememberedValue)
                    }
                    InfoChip(384, 16, gapComposer2, modifierFillMaxWidth, str2, objRememberedValue as Function0<Unit>, z3, false)
                } else {
                    gapComposer2.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
