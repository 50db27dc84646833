/*
 * A navigation key without data, used through INSTANCE; serializer() hands back the
 * ObjectSerializer that RouteSupplier id 15 creates once and caches.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class VersionHistoryPageRoute implements NavKey {
    public static final VersionHistoryPageRoute INSTANCE = new VersionHistoryPageRoute();
    public static final Lazy $cachedSerializer$delegate;

    static {
        RouteSupplier supplier = new RouteSupplier((byte) 15);
        // PUBLICATION mode may run the supplier more than once under contention but keeps only the
        // first result.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<VersionHistoryPageRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
