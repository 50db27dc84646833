/*
 * Provides a stateless NavKey used via INSTANCE; serializer() returns a serializer built lazily on
 * first call.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class AboutPageRoute implements NavKey {
    public static final AboutPageRoute INSTANCE = new AboutPageRoute();
    /**
     * PUBLICATION mode may run the supplier on racing threads, but all callers get the first
     * stored value.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier((byte) 30));

    public final KSerializer<AboutPageRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
