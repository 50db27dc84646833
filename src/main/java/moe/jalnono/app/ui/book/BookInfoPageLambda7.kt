/*
 * Performs one fixed action on a captured Compose state chosen by classId: most cases write a
 * constant true or false, case 4 flips the current Boolean, cases 27 and 28 clear the state to
 * null, and case 26 reads the topic count of a manga home bean. Only case 26 returns something
 * other than Unit.
 */
package moe.jalnono.app.ui.book

import androidx.compose.runtime.MutableState
import com.ixtenia.shared.bean.manga.MangaHomeDataBean

// Shared state updater; classId selects the value written (case 26 returns the topic count instead).
class BookInfoPageLambda7(
    @JvmField val `$it`: MutableState<*>,
    @JvmField val classId: Byte,
) : () -> Any {
  public override operator fun invoke(): Any {
    // The casts are unchecked because of erasure, so writing a constant succeeds whatever the
    // state's declared element type; a mismatch surfaces only when a Boolean or bean is read back.
    @Suppress("UNCHECKED_CAST")
    when (classId) {
      0.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      1.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      2.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      3.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      // Toggle: reads the current value and stores its negation, so true becomes false and false
      // becomes true; a state not holding a Boolean throws ClassCastException on the read.
      4.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = !(`$it` as
            MutableState<kotlin.Boolean>).value
      }
      5.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      6.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      7.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      8.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      9.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      10.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      11.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      12.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      13.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      14.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      15.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      16.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      17.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      18.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      19.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      20.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      21.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      22.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      23.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
      24.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      25.toByte() -> {
        (`$it` as MutableState<kotlin.Boolean>).value = false
      }
      26.toByte() -> {
        // Returns the size of topics.list from the bean held in the state; a null value, or one
        // that is not a MangaHomeDataBean, throws instead of returning.
        return (`$it` as MutableState<MangaHomeDataBean>).value.topics.list.size
      }
      27.toByte() -> {
        (`$it` as MutableState<kotlin.Any?>).value = null
      }
      28.toByte() -> {
        (`$it` as MutableState<kotlin.Any?>).value = null
      }
      else -> {
        (`$it` as MutableState<kotlin.Boolean>).value = true
      }
    }
    // Reached by every case except 26, giving Unit as the result.
    return Unit
  }
}
