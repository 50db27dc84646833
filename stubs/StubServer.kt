/*
 * Shared by the stand-ins in stubs/ (servers that can't be had here): a small HTTP server on this
 * machine, built on the JDK's com.sun.net.httpserver. Each stand-in registers its routes and serves
 * its own data; tests and RunProgram start them in-process on 127.0.0.1.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubRequest(val exchange: HttpExchange, val path: List<String>) {
    val method: String = exchange.requestMethod
    val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }
        .associate { it.substringBefore("=").decode() to it.substringAfter("=", "").decode() }
    val body: String by lazy { exchange.requestBody.readBytes().decodeToString() }
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    private fun String.decode() = URLDecoder.decode(this, Charsets.UTF_8)
}

class StubResponse(val status: Int, val body: ByteArray, val contentType: String) {
    companion object {
        fun json(text: String, status: Int = 200) = StubResponse(status, text.toByteArray(), "application/json; charset=utf-8")
        fun html(text: String, status: Int = 200) = StubResponse(status, text.toByteArray(), "text/html; charset=utf-8")
        fun text(text: String, status: Int = 200) = StubResponse(status, text.toByteArray(), "text/plain; charset=utf-8")
        fun bytes(data: ByteArray, contentType: String) = StubResponse(200, data, contentType)
        fun notFound() = text("not found", 404)
    }
}

/**
 * A stand-in server: [handle] answers every request; the port is fixed or picked by the system (0).
 * With [tls] it serves https on [host] with the stand-ins' own certificate (see [StubTls]); a
 * content source's stand-in listens that way on port 443 of its own loopback address, because the
 * app only takes bare https origins as source hosts.
 */
abstract class StubServer(private val port: Int, private val host: String = "127.0.0.1", private val tls: Boolean = false) {
    private var server: HttpServer? = null

    val actualPort: Int get() = server!!.address.port
    val baseUrl: String
        get() = if (tls) "https://$host" + (if (actualPort == 443) "" else ":$actualPort") else "http://$host:$actualPort"

    abstract fun handle(request: StubRequest): StubResponse

    fun start(): StubServer {
        val address = InetSocketAddress(host, port)
        val s = if (tls) StubTls.server(address) else HttpServer.create(address, 0)
        s.createContext("/") { exchange ->
            val response = try {
                handle(StubRequest(exchange, exchange.requestURI.path.split("/").filter { it.isNotEmpty() }))
            } catch (e: Exception) {
                e.printStackTrace()
                StubResponse.text(e.toString(), 500)
            }
            exchange.responseHeaders.add("Content-Type", response.contentType)
            exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
            if (response.body.isNotEmpty()) exchange.responseBody.use { it.write(response.body) }
            exchange.close()
        }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }
}
