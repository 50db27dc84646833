/*
 * Supplies the column body for the video info section. It reads the current history, episode and
 * list data from the view model, builds two click callbacks and passes everything to
 * VideoInfoContent. The column scope, composer and changed flags arrive as the first, third and
 * fourth arguments.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState

import moe.jalnono.app.ui.search.SearchPageKtExternalSyntheticLambda0
import moe.jalnono.app.ui.video.vm.VideoInfoVM

/**
 * Column content that renders the video info section from the view model's current data.
 */
public class VideoInfoPageKtExternalSyntheticLambda19(
    @JvmField val index: Int,
    @JvmField val state: MutableState<String>,
    @JvmField val text: String?,
    @JvmField val onPrimary: Function1<*, *>?,
    @JvmField val onSecondary: Function1<*, *>?,
    @JvmField val vm: VideoInfoVM
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    public override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Unit {
        val columnScope: ColumnScopeInstance = p0 as ColumnScopeInstance
        val composer: Composer = p2 as Composer
        var changed: Int = p3 as Int
        // When the caller left bits 1 and 2 unset, they are filled in from whether the column
        // scope changed: 4 if it did, 2 if not.
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as GapComposer).changed(columnScope)) 4 else 2)
        }
        // With changed 130 the masked value equals 130 and the body may be skipped. Any other
        // combination of bits 0, 1 and 7, such as 132 after the scope changed, forces execution.
        val shouldRun: Boolean = (changed and 0x83) != 130
        val composer1: GapComposer = composer as GapComposer
        if (composer1.shouldExecute(shouldRun, changed and 1)) {
            val uri: String = state.value
            val imageUrl: String = vm.infoData?.img ?: ""
            val historyData = vm.historyData
            val historyList = vm.historyList
            val epInfoData = vm.animeEpInfoData
            val lookLook: Boolean = vm.lookLook
            val mangaList = vm.mangaList
            val bookList = vm.bookList
            val matterList = vm.matterList
            // This callback depends on no inputs, so it is created once and kept across
            // recompositions.
            var onClick: Any? = composer1.rememberedValue()
            val empty = Composer.Companion.Empty
            if (onClick == empty) {
                onClick = SearchPageKtExternalSyntheticLambda0(17.toByte())
                composer1.updateRememberedValue(onClick)
            }
            // onEpClick is rebuilt whenever the view model instance, text, index or either
            // callback changes. The state object is captured but not compared.
            val invalid: Boolean = composer1.changedInstance(vm) or
                composer1.changed(onPrimary) or
                composer1.changed(text) or
                composer1.changed(index) or
                composer1.changed(onSecondary)
            var onEpClick: Any? = composer1.rememberedValue()
            if (invalid || onEpClick == empty) {
                onEpClick = VideoInfoPageKtExternalSyntheticLambda29(index, state, text, onPrimary, onSecondary, vm)
                composer1.updateRememberedValue(onEpClick)
            }
            // Only bits 1 to 3 of changed are forwarded, carrying the column scope's change state
            // to VideoInfoContent.
            VideoInfoPageKt.VideoInfoContent(
                columnScope, historyData, historyList, epInfoData, mangaList, bookList,
                matterList, index, text, uri, imageUrl, lookLook, onClick as Function1<*, *>,
                onEpClick as Function1<*, *>, onSecondary, composer1, changed and 0xe
            )
        } else {
            composer1.skipToGroupEnd()
        }
    }
}
