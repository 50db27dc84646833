/*
 * Provides a field-less NavKey exposed as INSTANCE, with a serializer created lazily by
 * RouteSupplier and reused after the first call.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class AppSettingRoute implements NavKey {
    public static final AppSettingRoute INSTANCE = new AppSettingRoute();
    /**
     * PUBLICATION allows concurrent first calls to each build a serializer; the first one stored
     * wins.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier((byte) 3));

    public final KSerializer<AppSettingRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
