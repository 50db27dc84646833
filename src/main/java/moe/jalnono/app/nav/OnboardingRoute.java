/*
 * Field-free navigation key exposed as INSTANCE, with serializer() supplying the ObjectSerializer
 * that RouteSupplier id 9 creates on first call.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class OnboardingRoute implements NavKey {

    public static final OnboardingRoute INSTANCE = new OnboardingRoute();
    public static final Lazy $cachedSerializer$delegate;

    static {
        RouteSupplier supplier = new RouteSupplier((byte) 9);
        // In PUBLICATION mode, concurrent first calls may both run the supplier, and the first
        // result wins.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<OnboardingRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
