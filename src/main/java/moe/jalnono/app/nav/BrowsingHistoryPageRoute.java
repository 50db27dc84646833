/*
 * Provides a stateless NavKey accessed through INSTANCE; serializer() reads a Lazy that builds the
 * serializer via RouteSupplier on first use and caches it.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class BrowsingHistoryPageRoute implements NavKey {
    public static final BrowsingHistoryPageRoute INSTANCE = new BrowsingHistoryPageRoute();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier((byte) 4));

    public final KSerializer<BrowsingHistoryPageRoute> serializer() {
        // The raw Lazy holds its value untyped, hence the cast to KSerializer here.
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
