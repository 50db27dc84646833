/*
 * Wraps coil3's defaultContentKey in a one-argument function object that fits wherever an (Any?)
 * -> Any? function is expected. Each instance carries a classId byte, but invoke never reads it.
 * As a result, all thirty shared instances in the companion give the same key for the same
 * argument.
 */
package moe.jalnono.app.ui

import coil3.util.defaultContentKey

/**
 * classId only tells instances apart. A Byte holds -128..127, so the companion's ids 0x0 through
 * 0x1d (0 to 29) all fit without overflow.
 */
class ContentKeyFunction(
  val classId: Byte,
) : Function1<Any?, Any?> {
  /**
   * p1 is passed on as is, null included, and the result type is narrowed from the interface's
   * Any? to non-null Any.
   */
  override fun invoke(p1: Any?): Any = defaultContentKey(p1)

  /**
   * INSTANCE_n holds classId n, so each hex literal matches its name's suffix; for example,
   * INSTANCE_10 holds 0xa and INSTANCE_29 holds 0x1d.
   */
  companion object {
    val INSTANCE: ContentKeyFunction = ContentKeyFunction(0x0)
    val INSTANCE_1: ContentKeyFunction = ContentKeyFunction(0x1)
    val INSTANCE_2: ContentKeyFunction = ContentKeyFunction(0x2)
    val INSTANCE_3: ContentKeyFunction = ContentKeyFunction(0x3)
    val INSTANCE_4: ContentKeyFunction = ContentKeyFunction(0x4)
    val INSTANCE_5: ContentKeyFunction = ContentKeyFunction(0x5)
    val INSTANCE_6: ContentKeyFunction = ContentKeyFunction(0x6)
    val INSTANCE_7: ContentKeyFunction = ContentKeyFunction(0x7)
    val INSTANCE_8: ContentKeyFunction = ContentKeyFunction(0x8)
    val INSTANCE_9: ContentKeyFunction = ContentKeyFunction(0x9)
    val INSTANCE_10: ContentKeyFunction = ContentKeyFunction(0xa)
    val INSTANCE_11: ContentKeyFunction = ContentKeyFunction(0xb)
    val INSTANCE_12: ContentKeyFunction = ContentKeyFunction(0xc)
    val INSTANCE_13: ContentKeyFunction = ContentKeyFunction(0xd)
    val INSTANCE_14: ContentKeyFunction = ContentKeyFunction(0xe)
    val INSTANCE_15: ContentKeyFunction = ContentKeyFunction(0xf)
    val INSTANCE_16: ContentKeyFunction = ContentKeyFunction(0x10)
    val INSTANCE_17: ContentKeyFunction = ContentKeyFunction(0x11)
    val INSTANCE_18: ContentKeyFunction = ContentKeyFunction(0x12)
    val INSTANCE_19: ContentKeyFunction = ContentKeyFunction(0x13)
    val INSTANCE_20: ContentKeyFunction = ContentKeyFunction(0x14)
    val INSTANCE_21: ContentKeyFunction = ContentKeyFunction(0x15)
    val INSTANCE_22: ContentKeyFunction = ContentKeyFunction(0x16)
    val INSTANCE_23: ContentKeyFunction = ContentKeyFunction(0x17)
    val INSTANCE_24: ContentKeyFunction = ContentKeyFunction(0x18)
    val INSTANCE_25: ContentKeyFunction = ContentKeyFunction(0x19)
    val INSTANCE_26: ContentKeyFunction = ContentKeyFunction(0x1a)
    val INSTANCE_27: ContentKeyFunction = ContentKeyFunction(0x1b)
    val INSTANCE_28: ContentKeyFunction = ContentKeyFunction(0x1c)
    val INSTANCE_29: ContentKeyFunction = ContentKeyFunction(0x1d)
  }
}
