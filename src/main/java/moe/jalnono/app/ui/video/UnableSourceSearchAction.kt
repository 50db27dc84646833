/*
 * Opens the search page, querying by the series part of the held name.
 */
package moe.jalnono.app.ui.video

import moe.jalnono.app.nav.SearchPageRoute
import moe.jalnono.app.utils.extractSeriesName

/**
 * 由名称提取系列名后跳转到搜索页。
 */
class UnableSourceSearchAction(
  private val naviTo: (SearchPageRoute) -> Unit,
  private val name: String,
) {
  suspend fun run() {
    naviTo(SearchPageRoute(name.extractSeriesName(-1)))
  }
}
