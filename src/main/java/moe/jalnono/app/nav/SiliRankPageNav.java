/*
 * Navigation key without fields, shared as INSTANCE; serializer() lazily fetches the
 * ObjectSerializer that RouteSupplier id 11 builds.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SiliRankPageNav implements NavKey {

    public static final SiliRankPageNav INSTANCE = new SiliRankPageNav();
    public static final Lazy $cachedSerializer$delegate;

    static {
        RouteSupplier supplier = new RouteSupplier((byte) 11);
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<SiliRankPageNav> serializer() {
        // The first call builds the serializer; every later call returns the same cached object.
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
