package moe.jalnono.app.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Collects the events of [model] and passes each one to [handler]. */
@Composable
fun UiEvents(
    model: BaseViewModel,
    handler: (BaseMsgData) -> Unit,
) {
    LaunchedEffect(Unit) {
        // Collection runs while this composable stays in composition and is cancelled when
        // it leaves.
        model.uiEvent.collect {
            handler(it)
        }
    }
}
