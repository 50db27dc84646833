/*
 * Holds one deferred action behind a no-argument function, and each constructor picks which action
 * it is. The first scrolls a lazy list to an item, the second builds an array of enum element
 * descriptors, and the third sends an HTTP/2 stream reset. Nothing runs at construction; the work
 * happens only when invoke is called, and each call repeats it.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import java.io.IOException

class BookReadPageLambda10 : () -> Any {
    constructor(scope: CoroutineScope, state: LazyListState, index: Int) {
        // launch returns at once, so invoke does not wait for the scroll animation, and the
        // explicit Unit keeps the Job from being returned.
        launchCallback = {
            scope.launch { state.animateScrollToItem(index) }
            Unit
        }
    }

    @OptIn(InternalSerializationApi::class)
    constructor(count: Int, name: String, enumDescriptor: EnumDescriptor) {
        // One descriptor per enum element, named "<enum name>.<element name>"
        launchCallback = {
            Array<SerialDescriptor>(count) {
                // For an enum "E" with element "A" this builds an OBJECT-kind descriptor named "E.A".
                buildSerialDescriptor(name + '.' + enumDescriptor.getElementName(it), StructureKind.OBJECT)
            }
        }
    }

    /**
     * invoke writes a reset frame for streamId with the given code.
     */
    constructor(connection: Http2Connection, streamId: Int, errorCode: ErrorCode) {
        launchCallback = {
            try {
                connection.writer.rstStream(streamId, errorCode)
            } catch (e: IOException) {
                // If writing the reset fails, the whole connection is closed, with PROTOCOL_ERROR
                // as both error codes and the IOException passed as the cause.
                connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
            }
            Unit
        }
    }

    /**
     * This initializer runs before each constructor body, so every constructor here replaces the
     * empty default.
     */
    private var launchCallback: () -> Any = {}

    /**
     * The result depends on the constructor: Unit for the scroll and the reset, the descriptor
     * array for the enum case.
     */
    override fun invoke(): Any {
        return launchCallback()
    }
}
