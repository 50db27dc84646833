package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class AnimeTimePageNav implements NavKey {
    public static final AnimeTimePageNav INSTANCE = new AnimeTimePageNav();
    /**
     * Tag 2 of the shared lambda yields this route's serializer, which is created once on first
     * use.
     */
    public static final Lazy $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSerializerLambda((byte) 2));

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
