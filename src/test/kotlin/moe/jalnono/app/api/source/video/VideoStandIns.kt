package moe.jalnono.app.api.source.video

import kotlinx.coroutines.runBlocking
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.source.SourceHosts
import stubs.FcdmpStub
import stubs.XifanStub

/** The video sources' stand-ins for the tests, started once, and the app pointed at them the way the account server would. */
object VideoStandIns {
    val xifan: XifanStub by lazy { XifanStub().apply { start() } }
    val fcdmp: FcdmpStub by lazy { FcdmpStub().apply { start() } }

    fun use() {
        val hosts = mapOf(
            "anime.xifan" to mapOf("site" to listOf(xifan.baseUrl), "api" to listOf(xifan.baseUrl)),
            "anime.fcdmp" to mapOf("default" to listOf(fcdmp.baseUrl)),
        )
        runBlocking { SourceHosts.applyRemote(SourceHostsResp(1, hosts)) }
        xifan.apiDown = false
        xifan.htmlDown = false
        xifan.requests.clear()
        fcdmp.requests.clear()
        fcdmp.down = false
    }
}
