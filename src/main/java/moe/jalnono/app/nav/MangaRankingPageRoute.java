/*
 * A field-free navigation key used through its singleton INSTANCE; serializer() lazily obtains
 * RouteSupplier id 6's ObjectSerializer and caches it in the delegate.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class MangaRankingPageRoute implements NavKey {

    public static final MangaRankingPageRoute INSTANCE = new MangaRankingPageRoute();
    public static final Lazy $cachedSerializer$delegate;

    static {
        // Id 6 must stay matched to the MangaRankingPageRoute case in RouteSupplier.invoke.
        RouteSupplier supplier = new RouteSupplier((byte) 6);
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier);
    }

    public final KSerializer<MangaRankingPageRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
