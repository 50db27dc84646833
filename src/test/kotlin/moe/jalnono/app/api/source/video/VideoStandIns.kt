/*
 * Holds one local server per video source, each started lazily on first access and kept for the
 * rest of the test run. use() registers their base URLs as the sources' hosts and resets their
 * switches. Building the host map reads every baseUrl, so the first call to use() starts all five
 * servers.
 */
package moe.jalnono.app.api.source.video

import kotlinx.coroutines.runBlocking
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.source.SourceHosts
import stubs.FcdmpStub
import stubs.SakuraStub
import stubs.SilisiliStub
import stubs.XifanStub

/** The video sources' stand-ins for the tests, started once, and the app pointed at them the way the account server would. */
object VideoStandIns {
    val xifan: XifanStub by lazy { XifanStub().apply { start() } }
    val fcdmp: FcdmpStub by lazy { FcdmpStub().apply { start() } }
    val sili: SilisiliStub by lazy { SilisiliStub().apply { start() } }
    val sakura: SakuraStub by lazy { SakuraStub().apply { start() } }
    val sakura2: SakuraStub by lazy { SakuraStub(SakuraStub.yinhuadm, "127.0.0.9").apply { start() } }

    /**
     * Applies the hosts as a remote host list keyed by source id and role. Xifan has separate site
     * and api entries; the others have one default entry. It then clears the outage flags,
     * allHotLists and the request logs, so a test that broke a server leaves nothing behind for
     * the next one.
     */
    fun use() {
        val hosts = mapOf(
            "anime.xifan" to mapOf("site" to listOf(xifan.baseUrl), "api" to listOf(xifan.baseUrl)),
            "anime.fcdmp" to mapOf("default" to listOf(fcdmp.baseUrl)),
            "anime.silisili" to mapOf("default" to listOf(sili.baseUrl)),
            "anime.sakura" to mapOf("default" to listOf(sakura.baseUrl)),
            "anime.sakura2" to mapOf("default" to listOf(sakura2.baseUrl)),
        )
        runBlocking { SourceHosts.applyRemote(SourceHostsResp(1, hosts)) }
        xifan.apiDown = false
        xifan.htmlDown = false
        xifan.requests.clear()
        fcdmp.requests.clear()
        fcdmp.down = false
        fcdmp.allHotLists = false
    }
}
