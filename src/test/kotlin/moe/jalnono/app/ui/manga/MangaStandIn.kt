package moe.jalnono.app.ui.manga

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.source.SourceHosts
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.MangaApiStub

/** The manga API's stand-in for the tests, started once, and the app pointed at it the way the account server would. */
object MangaStandIn {
    val stub: MangaApiStub by lazy { MangaApiStub().apply { start() } }

    /** Feeds the source-host list with the stand-in as manga.copy2000, through SourceHosts' own API. */
    fun use(): MangaApiStub {
        offMain { SourceHosts.applyRemote(SourceHostsResp(1, mapOf("manga.copy2000" to mapOf("default" to listOf(stub.baseUrl))))) }
        stub.requests.clear()
        return stub
    }

    /**
     * Runs [block] on another thread while the main looper keeps going (DataStore runs an edit's
     * transform on the caller's thread, so blocking the main thread on it could wait forever).
     */
    fun <T> offMain(block: suspend () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching { runBlocking { block() } } }
        waitUntil("work off the main thread") { result != null }
        return result!!.getOrThrow()
    }

    /** Runs the main looper until [done] holds (the view models' work resumes there). */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }
}

/**
 * One try at scrolling the manga home's list to [text]. A try that finds no [text] yet (its row still
 * loading) scrolls the list back to its top, where 热门推荐 finds the list again for the next try.
 */
fun SemanticsNodeInteractionsProvider.scrollMangaHomeTo(text: String): Boolean = runCatching {
    val home = onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("热门推荐"))).fetchSemanticsNode().id
    val list = onNode(SemanticsMatcher("the home's list") { it.id == home })
    runCatching { list.performScrollToNode(hasText(text)) }.onFailure { list.performScrollToIndex(0) }.getOrThrow()
}.isSuccess
