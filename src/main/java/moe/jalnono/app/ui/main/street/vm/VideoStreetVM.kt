/*
 * Keeps a page index, starting at zero, as Compose state that triggers recomposition when changed.
 */
package moe.jalnono.app.ui.main.street.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import moe.jalnono.app.base.BaseViewModel

class VideoStreetVM : BaseViewModel() {
    // 记录分页状态
    var pageIndex by mutableStateOf(0)
}
