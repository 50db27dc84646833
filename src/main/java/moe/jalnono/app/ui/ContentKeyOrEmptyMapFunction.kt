/*
 * Picks, per instance and by classId, between coil3's defaultContentKey and an empty map, as an
 * (Any?) -> Any function object.
 */
package moe.jalnono.app.ui

import coil3.util.defaultContentKey

class ContentKeyOrEmptyMapFunction(
  val classId: Byte,
) : Function1<Any?, Any> {
  /**
   * Ids 0, 1 and 2 pass p1 to defaultContentKey; any other id, such as 3, ignores p1 and returns
   * an empty map.
   */
  override fun invoke(p1: Any?): Any = when (classId) {
    0x0.toByte(), 0x1.toByte(), 0x2.toByte() -> defaultContentKey(p1)
    else -> emptyMap<Nothing?, Nothing?>()
  }

  /**
   * All three shared instances use ids 0 to 2, so each one delegates.
   */
  companion object {
    val INSTANCE: ContentKeyOrEmptyMapFunction = ContentKeyOrEmptyMapFunction(0)
    val INSTANCE_1: ContentKeyOrEmptyMapFunction = ContentKeyOrEmptyMapFunction(1)
    val INSTANCE_2: ContentKeyOrEmptyMapFunction = ContentKeyOrEmptyMapFunction(2)
  }
}
