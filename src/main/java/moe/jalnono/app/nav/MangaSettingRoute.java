/*
 * Stateless navigation key shared as INSTANCE; its serializer is the ObjectSerializer from
 * RouteSupplier id 7, created on first use.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class MangaSettingRoute implements NavKey {

    public static final MangaSettingRoute INSTANCE = new MangaSettingRoute();
    public static final Lazy $cachedSerializer$delegate;

    static {
        RouteSupplier supplier = new RouteSupplier((byte) 7);
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<MangaSettingRoute> serializer() {
        // getValue builds once, then returns the cached object; the raw cast to KSerializer is
        // unchecked.
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
