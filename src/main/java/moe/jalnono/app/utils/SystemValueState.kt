/*
 * Holds the reader's clock pattern, formatted time text and battery level as Compose state, so
 * writes recompose readers, while rememberSystemValueState keeps one instance across
 * recompositions.
 */
package moe.jalnono.app.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

class SystemValueState(
    time: String,
) {
    var timePattern: String by mutableStateOf(time)
    var timeText: String by mutableStateOf("")
    var batteryProgress: Int by mutableIntStateOf(0)
}

/** The reader's clock and battery readout, shown as HH:mm. */
@Composable
fun rememberSystemValueState(): SystemValueState = remember { SystemValueState("HH:mm") }
