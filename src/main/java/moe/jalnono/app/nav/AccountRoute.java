/*
 * Provides a stateless NavKey reached through INSTANCE, whose serializer() hands back a lazily
 * created serializer that is then cached.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class AccountRoute implements NavKey {
    public static final AccountRoute INSTANCE = new AccountRoute();
    /**
     * Under contention the supplier may run twice, yet only the first result is kept.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSupplier((byte) 1));

    public final KSerializer<AccountRoute> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
