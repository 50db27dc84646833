package moe.jalnono.app.ui.book

import kotlinx.coroutines.runBlocking
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.source.SourceHosts
import moe.jalnono.app.ui.manga.MangaStandIn
import stubs.NovelApiStub

/** The novel API's stand-in for the tests, started once, and the app pointed at it the way the account server would. */
object NovelStandIn {
    val stub: NovelApiStub by lazy { NovelApiStub().apply { start() } }

    /** Feeds the source-host list with the stand-in as novel.copy2000, through SourceHosts' own API. */
    fun use(): NovelApiStub {
        runBlocking { SourceHosts.applyRemote(SourceHostsResp(1, mapOf("novel.copy2000" to mapOf("default" to listOf(stub.baseUrl))))) }
        stub.requests.clear()
        stub.failNext = 0
        return stub
    }

    fun waitUntil(what: String, done: () -> Boolean) = MangaStandIn.waitUntil(what, done)
}
