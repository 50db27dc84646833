package moe.jalnono.app

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** Handles the system back action while [enabled]. */
@Composable
fun PlatformBackHandler(enabled: Boolean = true, onBack: () -> Unit) = BackHandler(enabled, onBack)
