package moe.jalnono.app.ui.book

import kotlinx.coroutines.runBlocking
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.ui.manga.MangaStandIn
import stubs.NovelApiStub

/** The novel API's stand-in for the tests, started once, and the app pointed at it the way the account server would. */
object NovelStandIn {
    private var running: NovelApiStub? = null

    /**
     * Starts the stand-in (each test stops it: Robolectric runs test classes in separate class
     * loaders, so this object can't share one server between them) and feeds the source-host list
     * with it as novel.copy2000, through SourceHosts' own API.
     */
    fun use(host: String = "127.0.0.4"): NovelApiStub {
        val stub = running ?: start(host).also { running = it }
        runBlocking { SourceHosts.applyRemote(SourceHostsResp(1, mapOf("novel.copy2000" to mapOf("default" to listOf(stub.baseUrl))))) }
        stub.requests.clear()
        stub.failNext = 0
        return stub
    }

    /** The last test's server may still hold the port for a moment (test classes take their own [host]s). */
    private fun start(host: String): NovelApiStub {
        repeat(50) { runCatching { return NovelApiStub(host = host).apply { start() } }; Thread.sleep(100) }
        return NovelApiStub(host = host).apply { start() }
    }

    fun stop() {
        running?.stop()
        running = null
    }

    fun waitUntil(what: String, done: () -> Boolean) = MangaStandIn.waitUntil(what, done)
}
