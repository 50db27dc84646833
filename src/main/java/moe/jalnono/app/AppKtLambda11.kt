/*
 * Calls App with the three stored values and the given composer on each invocation, always passing
 * Updater.updateChangedFlags(1) as the changed argument.
 */
package moe.jalnono.app

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

class AppKtLambda11(
    private val stringArg: String,
    private val longArg: Long,
    private val booleanArg: Boolean,
    changedFlags: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        App(stringArg, longArg, booleanArg, composer, Updater.updateChangedFlags(1))
    }
}
