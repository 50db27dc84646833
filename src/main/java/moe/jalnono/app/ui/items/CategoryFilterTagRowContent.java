/*
 * Draws one filter tag's name as text inside a Row, acting as a Compose content lambda that
 * receives a RowScope, a Composer and the changed mask. Only the captured bean's tagName is read.
 * Both values of $id run the same code.
 */
package moe.jalnono.app.ui.items;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.unit.TextUnitKt;

import com.ixtenia.shared.bean.video.FilterTagItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CategoryFilterTagRowContent implements Function3 {
    public final byte $id;
    public final FilterTagItemBean $bean;

    public CategoryFilterTagRowContent(FilterTagItemBean bean, byte id) {
        this.$id = id;
        this.$bean = bean;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.$id) {
            case 0:
                RowScope rowScope = (RowScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                // The cast plus getClass rejects a null scope. The scope is not otherwise used.
                rowScope.getClass();
                // 0x11 keeps bits 0 and 4, and the result equals 16 only when bit 4 is set and bit
                // 0 is clear. For example, changed 16 gives false, while 17 or 0 give true.
                boolean shouldRender = (changed & 0x11) != 16;
                GapComposer gapComposer = (GapComposer) composer;
                // When shouldExecute returns false, no text is emitted and skipToGroupEnd skips
                // the rest of this group.
                if (gapComposer.shouldExecute(shouldRender, changed & 1)) {
                    // Text gets the tag name with 13 sp and 15 sp sizes, and nulls or zeros for
                    // the other style arguments, all passed by position.
                    TextKt.Text_Nvy7gAk(this.$bean.tagName, null, 0L, TextUnitKt.getSp(13), null, 0L, null, TextUnitKt.getSp(15), 0, false, 0, 0, null, gapComposer, 24576, 48, 260078);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                RowScope rowScope2 = (RowScope) p1;
                Composer composer2 = (Composer) p2;
                int changed2 = (Integer) p3;
                rowScope2.getClass();
                boolean shouldRender2 = (changed2 & 0x11) != 16;
                GapComposer gapComposer2 = (GapComposer) composer2;
                if (gapComposer2.shouldExecute(shouldRender2, changed2 & 1)) {
                    TextKt.Text_Nvy7gAk(this.$bean.tagName, null, 0L, TextUnitKt.getSp(13), null, 0L, null, TextUnitKt.getSp(15), 0, false, 0, 0, null, gapComposer2, 24576, 48, 260078);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
