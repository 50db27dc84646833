/*
 * Stateless navigation key shared as INSTANCE; serializer() returns RouteSupplier id 16's
 * ObjectSerializer, built on first call and reused afterward.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class VideoSettingRoute implements NavKey {

    public static final VideoSettingRoute INSTANCE = new VideoSettingRoute();
    public static final Lazy $cachedSerializer$delegate;

    static {
        // Id 16 ties this class to its case in RouteSupplier.invoke.
        RouteSupplier supplier = new RouteSupplier((byte) 16);
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<VideoSettingRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
