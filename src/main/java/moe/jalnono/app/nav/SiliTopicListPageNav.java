/*
 * A stateless navigation key used through INSTANCE; serializer() returns RouteSupplier id 12's
 * ObjectSerializer, created lazily and held in the static delegate field.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SiliTopicListPageNav implements NavKey {

    public static final SiliTopicListPageNav INSTANCE = new SiliTopicListPageNav();
    public static final Lazy $cachedSerializer$delegate;

    static {
        RouteSupplier supplier = new RouteSupplier((byte) 12);
        // Wrapping the supplier in Lazy defers building the serializer until serializer() is first
        // called.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<SiliTopicListPageNav> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
