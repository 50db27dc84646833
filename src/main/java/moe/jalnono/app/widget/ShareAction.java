/*
 * Click callback that asks its provider for a ShareBean at call time and shares it through
 * UrlExtKt.share using the stored context. All three classId branches run the same call, so the
 * byte does not change behavior.
 */
package moe.jalnono.app.widget;

import android.content.Context;

import moe.jalnono.app.UrlExtKt;

import com.ixtenia.shared.bean.ShareBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareAction implements Function0 {
    // Selects which of the shared lambda bodies invoke() runs.
    public final byte classId;
    /**
     * The field is held as Object but cast back to Context on use; the only constructor accepts a
     * Context.
     */
    public final Object context;
    public final Function0 shareProvider;

    public ShareAction(Context context, Function0 function0, byte b) {
        this.classId = b;
        this.context = context;
        this.shareProvider = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.shareProvider;
        Object obj = this.context;
        switch (this.classId) {
            case 0:
                // The provider runs on every invocation, so the shared data reflects its state at
                // that moment; a result that is not a ShareBean throws ClassCastException.
                UrlExtKt.share((Context) obj, (ShareBean) function0.invoke());
                return unit;
            case 1:
                UrlExtKt.share((Context) obj, (ShareBean) function0.invoke());
                return unit;
            default:
                UrlExtKt.share((Context) obj, (ShareBean) function0.invoke());
                return unit;
        }
    }
}
