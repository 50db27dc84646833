/*
 * A navigation key with no state, reached through INSTANCE; serializer() returns RouteSupplier id
 * 8's ObjectSerializer, built lazily and kept in the static delegate.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class MangaTopicsPageRoute implements NavKey {

    public static final MangaTopicsPageRoute INSTANCE = new MangaTopicsPageRoute();
    public static final Lazy $cachedSerializer$delegate;

    static {
        RouteSupplier supplier = new RouteSupplier((byte) 8);
        // Only stores the supplier; the serializer is not built during class loading.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<MangaTopicsPageRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
