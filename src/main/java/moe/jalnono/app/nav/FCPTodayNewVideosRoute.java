package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class FCPTodayNewVideosRoute implements NavKey {
    public static final FCPTodayNewVideosRoute INSTANCE = new FCPTodayNewVideosRoute();
    /**
     * Tag 5 of the shared lambda; the serializer is built on demand, not when the class loads.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier((byte) 5));

    public final KSerializer<FCPTodayNewVideosRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
