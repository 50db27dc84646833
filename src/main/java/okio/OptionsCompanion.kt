/*
 * Combines an abstract kotlinx.serialization encoder with a companion of standalone helpers: a
 * Compose bottom sheet, a StringBuilder append rule, building an OkHttp Handshake from an
 * SSLSession, date arithmetic, progression bounds, a checked cast and a trie encoder over
 * ByteStrings. In the encoder, every primitive encodeX call passes the boxed value to encodeValue,
 * which throws unless a subclass overrides it. Every encodeXElement first calls the encodeElement
 * hook with the descriptor and index, then the matching single-value method. Structures and inline
 * values reuse the same instance, so a subclass needs to override only encodeValue, plus
 * encodeElement if it tracks field positions. The trie builder writes 32-bit ints into a Buffer
 * and recurses, appending child nodes after their parent so that absolute offsets can be computed
 * in advance.
 */
@file:OptIn(ExperimentalSerializationApi::class, ExperimentalTime::class)

package okio

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.SettingsSystemDaydream
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import coil3.network.HttpException
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.asTimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import moe.jalnono.app.LocalThemeConfig
import moe.jalnono.app.bean.silisili.SiliFilterChildItem
import moe.jalnono.app.bean.silisili.SiliFilterItem
import moe.jalnono.app.utils.theme.ThemeMode
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.TlsVersion
import okhttp3.internal.toImmutableList
import java.io.IOException
import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.reflect.KClass
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * Implements Encoder and CompositeEncoder on one object, so beginStructure and encodeInline can
 * return this and nested values flow through the same methods.
 */
abstract class `Options$Companion` : Encoder, CompositeEncoder {

    companion object {

        @OptIn(ExperimentalMaterial3Api::class)
        @JvmStatic
        @Composable
        fun BookBasicSheet(title: String, onDissmiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
            // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
            // stopping half expanded.
            val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

            // The status-bar inset padding keeps the sheet below the status bar, and the title
            // Text is emitted before the caller's content in the sheet's column.
            ModalBottomSheet(
                onDismissRequest = onDissmiss,
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                sheetState = bottomSheetState,
                content = {
                    Text(title)
                    content()
                }
            )
        }

        @JvmStatic
        fun <T> StringBuilder.appendElement(element: T, transform: ((T) -> CharSequence)?) {
            // Branch order matters: a supplied transform wins even for null or Char elements, null
            // goes to the CharSequence? overload (StringBuilder appends the text null), a Char
            // uses the char overload, and anything else falls back to toString.
            when {
                transform != null -> append(transform(element))
                element == null || element is CharSequence -> append(element as CharSequence?)
                element is Char -> append(element)
                else -> append(element.toString())
            }
        }

        /**
         * The null cipher suite under its TLS_ name; get rejects a session reporting it.
         */
        const val CIPHER_SUITE_INVALID = "TLS_NULL_WITH_NULL_NULL"

        /**
         * The same null suite under its SSL_ prefix, also rejected by get.
         */
        const val CIPHER_SUITE_WRONG_NAME_BUG = "SSL_NULL_WITH_NULL_NULL"

        @JvmStatic
        fun get(sslSocketSession: SSLSession): Handshake {
            // checkNotNull throws IllegalStateException with this message when the session reports
            // no suite, before any name parsing.
            val cipherSuiteString = checkNotNull(sslSocketSession.cipherSuite) { "cipherSuite == null" }

            if (cipherSuiteString == CIPHER_SUITE_INVALID || cipherSuiteString == CIPHER_SUITE_WRONG_NAME_BUG) {
                throw IOException("cipherSuite == $cipherSuiteString")
            }

            val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)

            val tlsVersionString = checkNotNull(sslSocketSession.protocol) { "tlsVersion == null" }

            // "NONE" marks a session with no negotiated protocol, so it is rejected before
            // TlsVersion.forJavaName has to parse it.
            if ("NONE" == tlsVersionString) {
                throw IOException("tlsVersion == NONE")
            }
            val tlsVersion = TlsVersion.forJavaName(tlsVersionString)

            // An unverified peer yields an empty list instead of an exception, and the list is
            // captured once so the lambda handed to Handshake returns the same snapshot on each
            // call.
            val peerCertificates = try {
                sslSocketSession.peerCertificates.toImmutableList()
            } catch (e: SSLPeerUnverifiedException) {
                emptyList()
            }
            val peerCertificatesFun: (() -> List<Certificate>) = { peerCertificates }

            // Only the peer side catches SSLPeerUnverifiedException, so local certificates are
            // read without a fallback.
            val localCertificates = sslSocketSession.localCertificates.toImmutableList()

            return Handshake(tlsVersion, cipherSuite, localCertificates, peerCertificatesFun)
        }
        /** Returns true if an HTTP request for [method] is permitted to have a body. */
        @JvmStatic
        fun permitsRequestBody(method: String, ): Boolean =
            !(method == "GET" || method == "HEAD")

        /**
         * Adds the day-based amount to the date part only and reattaches the original wall-clock
         * time, so no time zone is consulted; adding 3 days to day 30 of a 31-day month at 10:00
         * gives day 2 of the next month at 10:00.
         */
        @JvmStatic
        fun plus(
            value: LocalDateTime,
            number: Long,
            unit: DateTimeUnit.DayBased
        ): LocalDateTime {
            val date = value.date.plus(number, unit)
            val time = value.time
            return LocalDateTime(date, time)
        }

        /**
         * Always throws, naming the element index that the caller did not recognise.
         */
        @JvmStatic
        fun throwUnknownIndexException(index: Int) {
            throw SerializationException("An unknown field for index $index")
        }

        @JvmStatic
        fun toLocalDateTimeFailing(instant: Instant, timeZone: UtcOffset): LocalDateTime =
            try {
                // toLocalDateTime throws IllegalArgumentException when the instant lies outside
                // the range LocalDateTime can represent; that case is caught below with the
                // original kept as cause.
                instant.toLocalDateTime(timeZone.asTimeZone())
            } catch (e: IllegalArgumentException) {
                throw HttpException("Can not convert instant $instant to LocalDateTime to perform computations", e)
            }

        /**
         * Returns the last value a progression from start toward end actually reaches, which can
         * fall short of end; a zero step throws.
         */
        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int =
            if (step > 0) {
                // When start >= end, the range is empty or has one element, and end is returned
                // unchanged.
                if (start < end)
                    // With start 1, end 10 and step 4: 10.mod(4)=2, 1.mod(4)=1, (2-1).mod(4)=1, so
                    // the result is 9 (1, 5, 9); mod instead of % keeps the remainders
                    // non-negative for negative bounds.
                    end - (end.mod(step) - start.mod(step)).mod(step)
                else
                    end
            } else if (step < 0) {
                if (start > end)
                    // Mirror case for a negative step: start 10, end 1, step -4 gives 10.mod(4)=2,
                    // 1.mod(4)=1, (2-1).mod(4)=1, so the result is 2 (10, 6, 2).
                    end + (start.mod(-step) - end.mod(-step)).mod(-step)
                else
                    end
            } else throw IllegalArgumentException("Step is zero.")

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T : Any> cast(`class`: KClass<T>, o: Any?) : T {
            // isInstance is false for null, so a null o always throws even though the message
            // names only the target class.
            if(!`class`.isInstance(o)) {
                throw ClassCastException("Value cannot be cast to ${`class`.qualifiedName}")
            }
            return o as T
        }

        /**
         * Encodes byteStrings[fromIndex, toIndex) from byte position byteStringOffset, where
         * trieBytes[i] is the result for string i, and relies on strings that share a byte at this
         * offset sitting next to each other. A select node is count, prefixIndex, count bytes,
         * then count results; a scan node is -length, prefixIndex, length bytes, then one result.
         * A non-negative result is a value, and a negative one is minus a child node's absolute
         * int offset.
         */
        @JvmStatic
        fun buildTrieRecursive(
            nodeOffset: Long,
            node: okio.Buffer,
            byteStringOffset: Int,
            byteStrings: ArrayList<ByteString>,
            fromIndex: Int,
            toIndex: Int,
            trieBytes: ArrayList<Int>
        ) {
            // Rejects an empty range and any string shorter than the offset, since parent nodes
            // have already consumed those bytes.
            require(fromIndex < toIndex)

            for (i in fromIndex until toIndex) {
                val byteString = byteStrings[i]
                require(byteString.size >= byteStringOffset)
            }

            var from = byteStrings[fromIndex]
            val to = byteStrings[toIndex - 1]

            // prefixIndex stays -1 unless a string ends exactly at this offset; it then holds that
            // string's value and the string is removed from further branching.
            var prefixIndex = -1
            var start = fromIndex

            // Only the first string of the range is checked for ending here.
            if (byteStringOffset == from.size) {
                prefixIndex = trieBytes[start]
                start++
                from = byteStrings[start]
            }

            // Different bytes on the first and last strings mean several branches start here, so a
            // select node is written; otherwise a scan node over the shared bytes is written.
            if (from[byteStringOffset] != to[byteStringOffset]) {
                // Peek ahead to find the number of options in this selection.
                var selectChoiceCount = 1
                // Counts the runs of equal bytes at this offset; each run becomes one choice.
                for (i in start + 1 until toIndex) {
                    if (byteStrings[i - 1][byteStringOffset] != byteStrings[i][byteStringOffset]) {
                        selectChoiceCount++
                    }
                }

                // Compute the total size of the children, to allow skipping to later select nodes.
                // node size, plus prefixIndex, plus the actual node data size.
                val childNodeOffset =
                    nodeOffset + node.size / 4 + 2 + selectChoiceCount * 2

                // For three choices the node takes 2 header ints, 3 byte ints and 3 result ints,
                // so its children start 8 ints after the node's own start, as childNodeOffset
                // computed.
                node.writeInt(selectChoiceCount)
                node.writeInt(prefixIndex)

                for (i in start until toIndex) {
                    val rangeByte = byteStrings[i][byteStringOffset]
                    if (i == start || rangeByte != byteStrings[i - 1][byteStringOffset]) {
                        // Bytes are stored unsigned, so 0xC3 is written as 195 and not as a
                        // negative int.
                        node.writeInt(rangeByte.toInt() and 0xff)
                    }
                }

                // Children are buffered separately and appended after all results, because the
                // results refer to child offsets that depend on this node's full size.
                val childNodes = Buffer()
                var rangeStart = start

                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart][byteStringOffset]

                    // Finds where the run of strings sharing rangeByte ends.
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStrings[i][byteStringOffset]) {
                            rangeEnd = i
                            break
                        }
                    }

                    // A direct value is written only when the run holds a single string that ends
                    // right after this byte.
                    if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].size) {
                        // The result is a single option. Emit that option as a pair in the select,
                        // finishing the select with that value.
                        node.writeInt(trieBytes[rangeStart])
                    } else {
                        // The result is a continued range. Add a nested range, then add it as the
                        // next value in the select.
                        node.writeInt((childNodeOffset + childNodes.size / 4).toInt() * -1)
                        // The negative offset is computed from childNodes' size before the
                        // recursive call, so the child is written exactly where that number
                        // points.
                        buildTrieRecursive(
                            childNodeOffset,
                            childNodes,
                            byteStringOffset + 1,
                            byteStrings,
                            rangeStart,
                            rangeEnd,
                            trieBytes
                        )
                    }

                    rangeStart = rangeEnd
                }

                // The children follow this node directly, which matches the offsets already
                // written.
                node.writeAll(childNodes)
            } else {
                // Compute the shared prefix of the ByteStrings.
                var prefixLength = 0
                // The prefix is measured between the first and last strings of the range, starting
                // at the current offset; it is at least 1 because their bytes at the offset are
                // equal.
                val sharedPrefix = minOf(from.size, to.size)
                for (i in byteStringOffset until sharedPrefix) {
                    if (from[i] == to[i]) prefixLength++
                    else break
                }

                // Compute the total size of the children, to allow skipping to later select nodes.
                val childNodeOffset = nodeOffset + node.size / 4 + 2 + prefixLength + 1

                // The negative length marks a scan node and separates it from a select node, whose
                // first int is a positive count.
                node.writeInt(-prefixLength)
                node.writeInt(prefixIndex)

                for (i in byteStringOffset until byteStringOffset + prefixLength) {
                    node.writeInt(from[i].toInt() and 0xff)
                }

                if (start + 1 == toIndex) {
                    // Only one ByteString remains. Emit its value to be returned.
                    check(byteStringOffset + prefixLength == byteStrings[start].size)
                    // A single remaining string must end right after the prefix (checked above),
                    // and its value closes the node.
                    node.writeInt(trieBytes[start])
                } else {
                    // More than one ByteString remains. Make a nested select to choose the next one.
                    val childNodes = Buffer()
                    // childNodes is still empty here, so the child sits at childNodeOffset, after
                    // 2 header ints, prefixLength bytes and this 1 result.
                    node.writeInt((childNodeOffset + childNodes.size / 4).toInt() * -1)
                    // Recurses past the prefix, where the strings either differ or one of them
                    // ends.
                    buildTrieRecursive(
                        childNodeOffset,
                        childNodes,
                        byteStringOffset + prefixLength,
                        byteStrings,
                        start,
                        toIndex,
                        trieBytes
                    )
                    node.writeAll(childNodes)
                }
            }
        }
    }

    /**
     * Returns this, so fields of nested classes go through the same encodeElement and encodeValue
     * pair, and endStructure has nothing to close.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder = this

    /**
     * Boxes the value and hands it to encodeValue; each primitive below follows the same pattern.
     */
    override fun encodeBoolean(value: Boolean) = encodeValue(value)

    /**
     * Each element variant calls encodeElement first, so a subclass can act on the field's
     * descriptor and index before the value is written.
     */
    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        encodeElement(descriptor, index)
        encodeBoolean(value)
    }

    override fun encodeByte(value: Byte) = encodeValue(value)

    override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        encodeElement(descriptor, index)
        encodeByte(value)
    }

    override fun encodeChar(value: Char) = encodeValue(value)

    override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        encodeElement(descriptor, index)
        encodeChar(value)
    }

    override fun encodeDouble(value: Double) = encodeValue(value)

    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        encodeElement(descriptor, index)
        encodeDouble(value)
    }

    /**
     * Empty by default; an override runs before every element value.
     */
    open fun encodeElement(descriptor: SerialDescriptor, index: Int) {
    }

    /**
     * Enums are written as their index in the descriptor, not by name.
     */
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) = encodeValue(index)

    override fun encodeFloat(value: Float) = encodeValue(value)

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        encodeElement(descriptor, index)
        encodeFloat(value)
    }

    /**
     * Inline value classes are written by this same encoder, so their underlying value reaches
     * encodeValue directly.
     */
    override fun encodeInline(descriptor: SerialDescriptor): Encoder = this

    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        encodeElement(descriptor, index)
        // Passes the element's own descriptor, not the descriptor of the containing class.
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    override fun encodeInt(value: Int) = encodeValue(value)

    override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        encodeElement(descriptor, index)
        encodeInt(value)
    }

    override fun encodeLong(value: Long) = encodeValue(value)

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        encodeElement(descriptor, index)
        encodeLong(value)
    }

    override fun encodeNull() {
        // Null always fails here unless a subclass overrides encodeNull.
        throw SerializationException("'null' is not supported by default")
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        encodeElement(descriptor, index)
        // A serializer that accepts null receives the value, null included; otherwise a null value
        // goes to encodeNull, which throws by default.
        if (serializer.descriptor.isNullable) {
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            return
        }
        if (value == null) {
            encodeNull()
            return
        }
        encodeSerializableValue(serializer, value)
    }

    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        encodeElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun encodeShort(value: Short) = encodeValue(value)

    override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        encodeElement(descriptor, index)
        encodeShort(value)
    }

    override fun encodeString(value: String) = encodeValue(value)

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        encodeElement(descriptor, index)
        encodeString(value)
    }

    /**
     * Default target for every primitive, enum index and string; it throws and names both the
     * value's class and this encoder's class.
     */
    open fun encodeValue(value: Any): Unit =
        throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")

    /**
     * No closing marker is written, so structure boundaries leave no output here.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
    }
}
