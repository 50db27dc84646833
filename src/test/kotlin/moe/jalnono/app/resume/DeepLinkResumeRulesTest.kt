/*
 * Tests how handleInitialDeepLink turns a link into a route and how AppVM saves a route and offers
 * it for resume. Links must use the meets-manga scheme and the i-want-meet host; the path or query
 * names the page, and anything unrecognised yields no route. Resume data is written to the
 * preferences dataStore. It is offered only after a system kill and only while
 * RESUME_LOGIC_ENABLED allows it.
 */
package moe.jalnono.app.resume

import androidx.datastore.preferences.core.edit
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.LAST_RESUMABLE_ROUTE_DATA
import moe.jalnono.app.RESUME_LOGIC_ENABLED
import moe.jalnono.app.handleInitialDeepLink
import moe.jalnono.app.nav.AboutPageRoute
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.CategoryScreen
import moe.jalnono.app.nav.MainRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.MoreMangaPageRoute
import moe.jalnono.app.nav.VersionHistoryPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.ResumableMeta
import moe.jalnono.app.vm.handleDeepLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under deep links (InitialDeepLink) and resume (AppVM): link forms, ignored links, when resume applies. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkResumeRulesTest {
    private val base = "meets-manga://i-want-meet"

    /**
     * Runs a link through a fresh AppVM and returns the single route it emitted, or null when it
     * emitted none, as read from deepLinkEvent's replay cache.
     */
    private fun route(url: String?): NavKey? = AppVM().let { vm ->
        runBlocking { handleInitialDeepLink(url, vm, 1L) }
        vm.deepLinkEvent.replayCache.singleOrNull()
    }

    @Test
    fun eachLinkForm() {
        assertEquals(MainRoute.INSTANCE, route("$base/main"))
        assertEquals(AboutPageRoute.INSTANCE, route("$base/about"))
        assertEquals(VersionHistoryPageRoute.INSTANCE, route("$base/versions"))
        // A numeric last segment is an id and is dropped; the rest is rejoined, its protocol mended.
        assertEquals(MangaInfoPageRoute("A", "x/y"), route("$base/comic/A/x/y/12"))
        // A full address inside the path survives the split on slashes: the scheme's double slash
        // is restored and the trailing 7 is dropped.
        assertEquals(MangaInfoPageRoute("A", "https://h.example/c/p"), route("$base/comic/A/https://h.example/c/p/7"))
        assertEquals(MangaInfoPageRoute("A", "p"), route("$base/comic?name=A&pathWord=p"))
        // For video, the trailing number is not dropped but becomes the route's third value, 3,
        // and the URL keeps the 9 before it.
        assertEquals(VideoInfoPageRoute("B", "http://v.example/p/9", 3), route("$base/video/B/http://v.example/p/9/3"))
        // Without a trailing number, the third value is 0.
        assertEquals(VideoInfoPageRoute("B", "http://v.example/p", 0), route("$base/video/B/http://v.example/p"))
        // A non-numeric type in the query also gives 0.
        assertEquals(VideoInfoPageRoute("B", "u", 0), route("$base/video?name=B&url=u&type=x"))
        assertEquals(BookInfoPageRoute("C", "w"), route("$base/book/C/w/5"))
        assertEquals(BookInfoPageRoute("C", "w"), route("$base/book?name=C&pathWord=w"))
    }

    @Test
    fun unknownOrForeignLinksAreIgnored() {
        // Each link is rejected for a different reason: no link at all, wrong scheme, wrong host,
        // an unknown or empty path, a comic with only an id after its name, query forms missing
        // pathWord or url, or a string that is not a URL.
        for (url in listOf(null, "https://i-want-meet/main", "meets-manga://elsewhere/main", "$base/unknown",
            "$base/", "$base/comic/A/12", "$base/comic?name=A", "$base/video?name=B", "::not a url"))
            // The url doubles as the failure message, so a failure names the link that produced a
            // route.
            assertNull(url, route(url))
    }

    @Test
    fun resumeOnlyAfterAKillAndWhileEnabled() = runBlocking {
        // Cleared first so that a route or flag saved by an earlier test cannot leak in.
        dataStore.edit { it.clear() }
        val vm = AppVM()
        val meta = ResumableMeta("T", "", "第 1 话", 2)
        vm.handleDeepLink(CategoryScreen(4), meta)
        // The route is saved but not offered, because the process was not killed by the system.
        assertNull(vm.resumableMeta())
        vm.isSystemKill = true
        assertEquals(meta, vm.resumableMeta())
        assertEquals(CategoryScreen(4), vm.resumableRoute())
        // Disabling resume hides the saved data. Re-enabling it before clearResumableState shows
        // that the nulls below come from the clear, not from the flag.
        dataStore.edit { it[RESUME_LOGIC_ENABLED] = false }
        assertNull(vm.resumableMeta())
        dataStore.edit { it[RESUME_LOGIC_ENABLED] = true }
        vm.clearResumableState()
        assertNull(vm.resumableMeta())
        assertNull(vm.resumableRoute())
    }

    @Test
    fun routesWithATypePropertySaveAndRestore() = runBlocking {
        val vm = AppVM()
        vm.handleDeepLink(MoreMangaPageRoute("热门", 2), ResumableMeta("热门", "", "", 2))
        // The stored JSON keeps MoreMangaPageRoute's own type property, 2, which a type
        // discriminator of the same name would clash with.
        assertTrue(dataStore.data.first()[LAST_RESUMABLE_ROUTE_DATA]!!.contains("\"type\":2"))
        assertEquals(MoreMangaPageRoute("热门", 2), vm.resumableRoute())
    }
}
