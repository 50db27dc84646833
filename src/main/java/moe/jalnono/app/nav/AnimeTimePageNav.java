/*
 * Provides a field-less NavKey with one shared INSTANCE; its serializer is made by RouteSupplier
 * on first request and cached.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class AnimeTimePageNav implements NavKey {
    public static final AnimeTimePageNav INSTANCE = new AnimeTimePageNav();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier((byte) 2));

    public final KSerializer<AnimeTimePageNav> serializer() {
        // The cast is unchecked because the Lazy delegate is declared without a type argument.
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
