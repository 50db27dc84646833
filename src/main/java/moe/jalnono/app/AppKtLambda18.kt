/*
 * Runs one of many no-argument callbacks picked by classId over a single MutableState, either
 * reading it or writing it. Reading branches cast the state to the type their caller expects, wrap
 * it as lazy list or grid content, or call a stored factory. Writing branches clear, set or toggle
 * the state.
 */
package moe.jalnono.app

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

import moe.jalnono.app.api.AppApi
import moe.jalnono.app.api.server.dto.VersionInfo

class AppKtLambda18(
    private val state: MutableState<Any?>,
    private val classId: Byte
) : () -> Any? {
    // classId selects which of the merged lambda bodies runs
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                state.value = null
            }

            1 -> {
                // Builds a new LazyListIntervalContent around the stored content lambda on every
                // call; branch 2 does the same for grids.
                return LazyListIntervalContent(state.value as Function1<LazyListScope, Unit>)
            }

            2 -> {
                return LazyGridIntervalContent(state.value as Function1<LazyGridScope, Unit>)
            }

            3 -> {
                // Invokes the stored factory each time, so every call gets that factory's current
                // result rather than a cached provider.
                return (state.value as () -> LazyLayoutItemProvider)()
            }

            4 -> {
                return state?.value as List<*>?
            }

            5 -> {
                return state.value as Boolean
            }

            6 -> {
                // Branches 6 to 8 throw IllegalStateException when no coordinates are stored,
                // unlike branch 11, which returns null.
                return state.value as LayoutCoordinates?
                    ?: error(message = "Required value was null.")
            }

            7 -> {
                return state.value as LayoutCoordinates?
                    ?: error(message = "Required value was null.")
            }

            8 -> {
                return state.value as LayoutCoordinates?
                    ?: error(message = "Required value was null.")
            }

            9 -> {
                state.value = Unit
            }

            10 -> {
                val current = (state.value as ExposedDropdownMenuAnchorType).name
                // Replaces the stored anchor type with one built from the name PrimaryEditable,
                // whatever it held before.
                state.value = ExposedDropdownMenuAnchorType("PrimaryEditable")
            }

            11 -> {
                return state.value as LayoutCoordinates?
            }

            // Opens the download URL only when a VersionInfo is stored; a null state does nothing.
            12 -> {
                (state.value as VersionInfo?)?.let { AppApi.openDownloadUrl(it.downloadUrl) }
            }

            13 -> {
                state.value = null
            }

            14 -> {
                state.value = false
            }

            15 -> {
                state.value = false
            }

            16 -> {
                state.value = false
            }

            17 -> {
                state.value = false
            }

            18 -> {
                state.value = true
            }

            19 -> {
                state.value = true
            }

            20 -> {
                state.value = true
            }

            21 -> {
                state.value = false
            }

            22 -> {
                state.value = false
            }

            23 -> {
                state.value = false
            }

            24 -> {
                // Toggles 24 to 26 and the final else fail if the state holds null or anything but
                // a Boolean.
                state.value = !(state.value as Boolean)
            }

            25 -> {
                state.value = !(state.value as Boolean)
            }

            26 -> {
                state.value = !(state.value as Boolean)
            }

            27 -> {
                state.value = false
            }

            28 -> {
                state.value = true
            }

            else -> {
                state.value = !(state.value as Boolean)
            }
        }
        // Writing branches end here, so invoke returns Unit for them, while reading branches
        // return the value taken from the state.
        return Unit
    }
}
