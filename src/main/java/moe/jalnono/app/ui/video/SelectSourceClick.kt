/*
 * Click handler that hands its fixed source to the dismiss callback.
 */
package moe.jalnono.app.ui.video

import moe.jalnono.app.bean.AnimeEpSource

class SelectSourceClick(
  private val onDismissRequest: (AnimeEpSource) -> Unit,
  private val source: AnimeEpSource,
) : Function0<Unit> {
  override fun invoke() {
    onDismissRequest(source)
  }
}
