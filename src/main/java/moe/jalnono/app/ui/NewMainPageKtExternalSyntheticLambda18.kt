/*
 * Wraps a target and two ints as a no-argument callback. For classId 0 or 1 the target must be an
 * int callback and receives the sum of the two ints. Any other classId treats the target as an
 * HTTP/2 connection and writes a ping acknowledgement. If that write throws an IOException, the
 * connection is closed with a protocol error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app.ui

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection

// One class serves several lambdas; classId selects which body runs.
class NewMainPageKtExternalSyntheticLambda18(
    val target: Any,
    val first: Int,
    val second: Int,
    val classId: Byte,
) : Function0<Unit> {
    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                // For example, first 3 and second 4 deliver 7; the sum is plain Int addition, so
                // it wraps on overflow.
                @Suppress("UNCHECKED_CAST")
                (target as (Int) -> Unit).invoke(first + second)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Int) -> Unit).invoke(first + second)
            }
            else -> {
                val connection = target as Http2Connection
                try {
                    // Answers a ping with an acknowledgement carrying both payloads.
                    connection.writer.ping(true, first, second)
                } catch (e: IOException) {
                    // The same error code is used for both the connection and its streams, and the
                    // IOException is passed as the cause.
                    val code = ErrorCode.PROTOCOL_ERROR
                    connection.close(code, code, e)
                }
            }
        }
    }
}
