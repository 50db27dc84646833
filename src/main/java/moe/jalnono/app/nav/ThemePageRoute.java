/*
 * Field-free navigation key exposed as INSTANCE; serializer() lazily obtains and caches the
 * ObjectSerializer from RouteSupplier id 14.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class ThemePageRoute implements NavKey {

    public static final ThemePageRoute INSTANCE = new ThemePageRoute();
    public static final Lazy $cachedSerializer$delegate;

    static {
        RouteSupplier supplier = new RouteSupplier((byte) 14);
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<ThemePageRoute> serializer() {
        // The Lazy value is typed Object, so the result is cast unchecked to KSerializer here.
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
