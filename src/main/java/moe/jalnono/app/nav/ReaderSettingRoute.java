/*
 * A navigation key holding no data, used via its single INSTANCE; serializer() returns the
 * ObjectSerializer from RouteSupplier id 10, built once and cached.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class ReaderSettingRoute implements NavKey {

    public static final ReaderSettingRoute INSTANCE = new ReaderSettingRoute();
    public static final Lazy $cachedSerializer$delegate;

    static {
        // Id 10 must equal the ReaderSettingRoute case in RouteSupplier, or serializer() gets a
        // different object.
        RouteSupplier supplier = new RouteSupplier((byte) 10);
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<ReaderSettingRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
