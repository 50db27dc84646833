/*
 * A navigation key with no state, used via INSTANCE; serializer() returns the ObjectSerializer
 * that RouteSupplier id 13 builds on first request.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SplashRoute implements NavKey {

    public static final SplashRoute INSTANCE = new SplashRoute();
    public static final Lazy $cachedSerializer$delegate;

    static {
        // Id 13 selects the SplashRoute case in RouteSupplier.invoke; a mismatched id would return
        // another object.
        RouteSupplier supplier = new RouteSupplier((byte) 13);
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<SplashRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
