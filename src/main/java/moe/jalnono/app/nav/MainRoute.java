/*
 * A field-free navigation key used via INSTANCE; serializer() returns an ObjectSerializer that
 * RouteSupplier id 0 builds on first request.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class MainRoute implements NavKey {
    public static final MainRoute INSTANCE = new MainRoute();
    public static final Lazy $cachedSerializer$delegate;

    static {
        RouteSupplier supplier = new RouteSupplier((byte) 0);
        // PUBLICATION lets racing first calls each build one, but all callers get the first value
        // stored.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<MainRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
