/*
 * Copies each value collected from a flow into a single Compose MutableState, casting it first to
 * the type chosen by classId. The flow's elements must match that type, otherwise the cast throws
 * inside emit.
 */
package moe.jalnono.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import moe.jalnono.app.api.server.dto.VersionInfo
import moe.jalnono.app.favorite.FavoriteStatus

// Writes each emitted value into the given state; classId selects the expected value type.
class StateSetterCollector(
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // classId 0 expects VersionInfo. Classid 1 and every other value expect FavoriteStatus, so
        // ids above 1 behave exactly like 1.
        when (classId.toInt()) {
            0 -> run {
                val v = value as VersionInfo
                state.value = v
            }

            1 -> run {
                val v = value as FavoriteStatus
                state.value = v
            }

            else -> run {
                val v = value as FavoriteStatus
                state.value = v
            }
        }
    }
}
