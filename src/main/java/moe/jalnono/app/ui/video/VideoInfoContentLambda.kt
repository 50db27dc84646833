/*
 * Captures every argument VideoInfoContent needs and forwards them unchanged, in constructor
 * order, when invoked. This lets the call be passed around as a plain composable lambda. The
 * column scope is stored as a field and passed as the first argument instead of arriving as a
 * lambda receiver.
 */
package moe.jalnono.app.ui.video

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.ixtenia.shared.bean.BangumiInfoBean
import moe.jalnono.app.db.entity.PlayHistory

private class VideoInfoContentLambda(
    private val instance: ColumnScope,
    private val history: PlayHistory,
    private val list: List<BangumiInfoBean>,
    private val list1: List<SourceItemBean>,
    private val list2: List<SourceItemBean>,
    private val list3: List<BangumiInfoBean>,
    private val list4: List<RadarInfoBean>,
    private val i: Int,
    private val s: String,
    private val s1: String,
    private val s2: String,
    private val z: Boolean,
    private val function: (Boolean) -> Unit,
    private val function1: (Boolean) -> Unit,
    private val function2: (SourceItemBean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Argument order must match VideoInfoContent's parameters exactly. Several arguments share
        // types: three strings, two Boolean callbacks and two SourceItemBean lists. A swap among
        // them would still compile.
        VideoInfoContent(
            instance,
            history,
            list,
            list1,
            list2,
            list3,
            list4,
            i,
            s,
            s1,
            s2,
            z,
            function,
            function1,
            function2
        )
    }
}
