/*
 * Supplies a content-type callback for lazy list items: given an index, it reads that element of
 * the captured list and answers null, so items built with it carry no content type. The classId
 * field is matched against 0 through 28 and a default, and every branch does the same read and
 * return, so the value of classId never changes the outcome.
 */
package moe.jalnono.app.ui.book

// Content type lookup for lazy items: touches the item (bounds check) and reports no type.
class BookInfoContentItems3(
    @JvmField val `$list`: List<*>,
    @JvmField val classId: Byte,
) : (Int) -> Any? {
  /**
   * An index outside 0 until the list size makes the get call throw (IndexOutOfBoundsException for
   * standard lists) before null is returned. For example, with a three-element list, index 3
   * throws while index 2 returns null.
   */
  public override operator fun invoke(index: Int): Any? {
    when (classId) {
      0.toByte() -> {
        // The element read is discarded; only the access itself has an effect.
        `$list`.get(index)
        return null
      }
      1.toByte() -> {
        `$list`.get(index)
        return null
      }
      2.toByte() -> {
        `$list`.get(index)
        return null
      }
      3.toByte() -> {
        `$list`.get(index)
        return null
      }
      4.toByte() -> {
        `$list`.get(index)
        return null
      }
      5.toByte() -> {
        `$list`.get(index)
        return null
      }
      6.toByte() -> {
        `$list`.get(index)
        return null
      }
      7.toByte() -> {
        `$list`.get(index)
        return null
      }
      8.toByte() -> {
        `$list`.get(index)
        return null
      }
      9.toByte() -> {
        `$list`.get(index)
        return null
      }
      10.toByte() -> {
        `$list`.get(index)
        return null
      }
      11.toByte() -> {
        `$list`.get(index)
        return null
      }
      12.toByte() -> {
        `$list`.get(index)
        return null
      }
      13.toByte() -> {
        `$list`.get(index)
        return null
      }
      14.toByte() -> {
        `$list`.get(index)
        return null
      }
      15.toByte() -> {
        `$list`.get(index)
        return null
      }
      16.toByte() -> {
        `$list`.get(index)
        return null
      }
      17.toByte() -> {
        `$list`.get(index)
        return null
      }
      18.toByte() -> {
        `$list`.get(index)
        return null
      }
      19.toByte() -> {
        `$list`.get(index)
        return null
      }
      20.toByte() -> {
        `$list`.get(index)
        return null
      }
      21.toByte() -> {
        `$list`.get(index)
        return null
      }
      22.toByte() -> {
        `$list`.get(index)
        return null
      }
      23.toByte() -> {
        `$list`.get(index)
        return null
      }
      24.toByte() -> {
        `$list`.get(index)
        return null
      }
      25.toByte() -> {
        `$list`.get(index)
        return null
      }
      26.toByte() -> {
        `$list`.get(index)
        return null
      }
      27.toByte() -> {
        `$list`.get(index)
        return null
      }
      28.toByte() -> {
        `$list`.get(index)
        return null
      }
      else -> {
        // Covers any classId outside 0 to 28, including negative bytes, with the same
        // read-then-null behavior.
        `$list`.get(index)
        return null
      }
    }
  }
}
