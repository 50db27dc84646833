/*
 * Supplies a null content type for every list row.
 */
package moe.jalnono.app.ui.video

/**
 * 列表项的默认 contentType：按下标取出条目后返回 null。
 */
class ItemIndexLookup(
  private val items: List<*>,
) : (kotlin.Number) -> Any? {
  override fun invoke(index: kotlin.Number): Any? {
    // Throws for an index outside the list; a fractional index is truncated, so 2.7 reads item 2.
    items[index.toInt()]
    return null
  }
}
