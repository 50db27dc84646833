/*
 * A function object that ignores both its argument and classId and always returns an empty map.
 */
package moe.jalnono.app.ui

class EmptyMapFunction(
  val classId: Byte,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?) = emptyMap<Nothing?, Nothing?>()
}
