/*
 * Small top-level helpers for string building, hash combining, map filling, warning logs, media3
 * format output and Compose color values, plus two identical routines that release a resource by
 * its runtime type. Each helper stands alone: none keeps state or relies on another being called
 * first. The string helpers append to a StringBuilder in argument order. The hash helpers all use
 * the shape (hashCode + i) * i2. The two release routines test types in a fixed order and stop at
 * the first match.
 */
package androidx.compose.material3

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.StaticProvidableCompositionLocal
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.internal.throwIllegalStateExceptionForNullCheck
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.util.throwNoSuchElementException
import androidx.media3.common.Format
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.media3.extractor.TrackOutput
import coil3.network.HttpException
import moe.ixtenia.meets.MainActivityLambda3
import okhttp3.Headers
import okio.`Path$$ExternalSyntheticBUOutline1`
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

/**
 * Example: i = 1 and i2 = 31 give (s.hashCode() + 1) * 31. Int overflow wraps silently rather than
 * throwing.
 */
inline fun hashIntStringInt(i: Int, s: String, i2: Int): Int {
    return (s.hashCode() + i) * i2
}

/**
 * Appends to the caller's builder, so any earlier contents stay and the builder keeps the new text
 * after return. The result is the builder's whole text.
 */
inline fun appendIntAndString(builder: StringBuilder, n: Int, s: String): String {
    builder.append(n)
    builder.append(s)
    return builder.toString()
}

/**
 * The format is built at call time, so later changes to the builder do not reach the output.
 */
inline fun outputFormat(builder: Format.Builder, output: TrackOutput) {
    output.format(builder.build())
}

inline fun runIfNonNull(value: Any?) {
    if (value == null) return
    MainActivityLambda3.run()
}

/**
 * Returns nothing, so the caller reads the builder. Example: 3, "x", 4, "y" appends "3x4y".
 */
inline fun appendIntStringPair(builder: StringBuilder, n1: Int, s1: String, n2: Int, s2: String) {
    builder.append(n1)
    builder.append(s1)
    builder.append(n2)
    builder.append(s2)
}

inline fun newHttpExceptionOnFailure(result: Any?): HttpException {
    return HttpException()
}

inline fun logIntsMaxRadix(i: Int, i2: Int, i3: Int, i4: Int, i5: Int) {
    Util.intToStringMaxRadix(i)
    Util.intToStringMaxRadix(i2)
    Util.intToStringMaxRadix(i3)
    Util.intToStringMaxRadix(i4)
    Util.intToStringMaxRadix(i5)
}

// The long is the packed color value, not an ARGB int.
inline fun provideColorDefault(colorLong: Long, local: StaticProvidableCompositionLocal<Color>): ProvidedValue<Color> {
    // toULong keeps every bit, so a long with its top bit set is passed through as is, neither
    // clamped nor rejected.
    return local provides Color(colorLong.toULong())
}

/**
 * Types are tested in order, and AutoCloseable comes first. An object that is also one of the
 * later types is therefore closed and never recycled or released.
 */
fun closeResourceSafely(resource: kotlin.AutoCloseable?) {
    if (resource is AutoCloseable) {
        resource.close()
        return
    }
    if (resource is ExecutorService) {
        // The shared common pool is left running.
        if (resource !== ForkJoinPool.commonPool()) {
            var terminated = resource.isTerminated()
            if (!terminated) {
                var interrupted: Boolean = false
                resource.shutdown()
                while (!terminated) {
                    try {
                        // Waits in one-day slices, and the loop exits only once the executor
                        // reports termination.
                        terminated = resource.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        // Only the first interrupt escalates to shutdownNow. Later interrupts are
                        // swallowed and waiting goes on.
                        if (!interrupted) {
                            resource.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    // Restores the interrupt status that the catch cleared, so callers can still
                    // see it.
                    Thread.currentThread().interrupt()
                }
            }
        }
        return
    }
    if (resource is TypedArray) {
        resource.recycle()
        return
    }
    if (resource is MediaMetadataRetriever) {
        resource.release()
        return
    }
    if (resource is MediaDrm) {
        resource.release()
        return
    }
    `Path$$ExternalSyntheticBUOutline1`.m()
}

inline fun logWarnConcat(s: String, s2: String, s3: String) {
    // The third argument is the tag, and the message is s followed by s2.
    Log.w(s3, StringBuilder(s).append(s2).toString())
}

/**
 * The string comes first: 5 and "n=" give "n=5".
 */
inline fun buildLongString(j: Long, s: String): String {
    return StringBuilder(s).append(j).toString()
}

/**
 * A null value is stored as a null entry. If key2 equals key, v1 overwrites value.
 */
fun HashMap<String, Any?>.putBoxedAndInt(key: String, value: Int?, v1: Int, key2: String) {
    put(key, value)
    put(key2, v1)
}

/**
 * If key equals key2, v1 replaces v0.
 */
fun putIntPairs(v0: Int, map: HashMap<String, Any?>, key: String, v1: Int, key2: String) {
    map.put(key, v0)
    map.put(key2, v1)
}

inline fun concatIntsAndStrings(n1: Int, n2: Int, s: String, s2: String): String {
    // Example: 1, 2, "a", "b" give "a1b2".
    return StringBuilder(s).append(n1).append(s2).append(n2).toString()
}

inline fun reportKeyCodes(keyCode: Int, keyCode1: Int, keyCode2: Int, keyCode3: Int, keyCode4: Int) {
    Key(keyCode)
    Key(keyCode1)
    Key(keyCode2)
    Key(keyCode3)
    Key(keyCode4)
}

inline fun hashIntsAndList(i: Int, i2: Int, list: List<*>): Int {
    // The list's hash depends on its elements, so equal lists give equal results.
    return (list.hashCode() + i) * i2
}

inline fun concatStrings(s: String, s2: String): String {
    return StringBuilder(s).append(s2).toString()
}

inline fun logWarnWithCount(n: Int, s: String, s2: String) {
    // Example: n = 3, s = "count " logs "count 3" under tag s2.
    Log.w(s2, StringBuilder(s).append(n).toString())
}

inline fun newHttpExceptionNoSuchElement(s: String): HttpException {
    throwNoSuchElementException(s)
    return HttpException()
}

fun hashTextStyle(thisRef: TextStyle, p1: Int, p2: Int): Int {
    // Uses the same combining formula as hashIntStringInt.
    return (thisRef.hashCode() + p1) * p2
}

inline fun endComposerWithColor(composer: GapComposer, v1: Boolean, colorLong: Long): Color {
    // The composer group is ended before the color is built.
    composer.end(v1)
    return Color(colorLong.toULong())
}

inline fun newHttpExceptionForNullString(s: String): HttpException {
    throwIllegalStateExceptionForNullCheck(s)
    return HttpException()
}

inline fun newBuilderWithLong(j: Long, s: String, s2: String): StringBuilder {
    // Returns the builder rather than a string, so the caller can keep appending. Example: 7, "a",
    // "b" give "a7b".
    return StringBuilder(s).append(j).append(s2)
}

inline fun startHeaderPath(x: Float, y: Float): Headers.Builder {
    val builder = Headers.Builder(1.toByte())
    builder.moveTo(x, y)
    return builder
}

/**
 * Runs the same type dispatch as closeResourceSafely, step for step.
 */
fun closeResource(resource: kotlin.AutoCloseable?) {
    if (resource is AutoCloseable) {
        resource.close()
        return
    }
    if (resource is ExecutorService) {
        if (resource !== ForkJoinPool.commonPool()) {
            var terminated = resource.isTerminated()
            if (!terminated) {
                var interrupted: Boolean = false
                resource.shutdown()
                while (!terminated) {
                    try {
                        terminated = resource.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            resource.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
        return
    }
    if (resource is TypedArray) {
        resource.recycle()
        return
    }
    if (resource is MediaMetadataRetriever) {
        resource.release()
        return
    }
    if (resource is MediaDrm) {
        resource.release()
        return
    }
    `Path$$ExternalSyntheticBUOutline1`.m()
}
