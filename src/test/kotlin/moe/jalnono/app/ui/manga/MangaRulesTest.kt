/*
 * Checks the rules the manga view models and reader state follow: ranking pages by offset and
 * stops at the end; a comic's saved reading direction beats the default for that comic only; an
 * empty filter ends in EMPTY; and a failed load shows a retry that works once the stub is back.
 * PreferencesSettled wraps an empty compose rule, and the one test that needs a screen launches a
 * plain ComponentActivity itself.
 */
package moe.jalnono.app.ui.manga

import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import moe.ixtenia.meets.App
import moe.jalnono.app.bean.config.MangaConfigData
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.ui.main.category.vm.MangaCategoryVM
import moe.jalnono.app.ui.main.street.MangaPage
import moe.jalnono.app.ui.manga.MangaStandIn.waitUntil
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection
import moe.jalnono.app.ui.manga.vm.MangaListVM
import moe.jalnono.app.ui.manga.vm.MangaRankingVM
import moe.jalnono.app.widget.LoadMoreState
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.reader.state.MangaReaderState
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import moe.jalnono.app.PreferencesSettled
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.state_load_error

/** The rules the manga jobs rest on. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MangaRulesTest {
    @get:Rule(order = 0)
    val settled = PreferencesSettled()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun rankingAsksTheNextPageByItsOffset() {
        val stub = MangaStandIn.use()
        val vm = MangaRankingVM()
        vm.changeRankingTheme(1)
        // Theme 1 loads the first 20; the wait needs both the full page and refreshState EMPTY.
        waitUntil("first page") { vm.dataList.size == 20 && vm.refreshState.value == PageLoadingState.EMPTY }
        // The second page asks offset 20, limit 20 and brings one more comic, 21 in all.
        vm.getMangaRankingData()
        waitUntil("second page") { vm.dataList.size == 21 }
        assertTrue(stub.requests.last().let { "offset=20" in it && "limit=20" in it && "audience_type=female" in it })
        // A third call finds nothing further: NO_MORE, still 21.
        vm.getMangaRankingData()
        waitUntil("no more") { vm.loadMoreState.value == LoadMoreState.NO_MORE }
        assertEquals(21, vm.dataList.size)
        // A refresh at the end shows the first page once, and it can page again.
        vm.refreshMangaTopic()
        waitUntil("refreshed") { vm.loadMoreState.value == LoadMoreState.IDLE }
        assertEquals(20, vm.dataList.size)
    }

    @Test
    fun aComicsOwnDirectionWinsOverTheDefault() = runBlocking {
        val defaults = MangaConfigData()
        val read = MangaReaderState("jianxin")
        // With no saved choice the direction is MangaConfigData's default; the trailing lambda is
        // left empty.
        read.applyConfig(defaults, "jianxin-c1") {}
        assertEquals(MangaReaderDirection.Default, read.readerDirection)
        // saveDirection stores the choice for jianxin, so a new state for another of its chapters
        // reads VerticalSliding back.
        read.saveDirection(MangaReaderDirection.VerticalSliding)
        val again = MangaReaderState("jianxin")
        again.applyConfig(defaults, "jianxin-c2") {}
        assertEquals(MangaReaderDirection.VerticalSliding, again.readerDirection)
        // haizhilvren still gets Default, so the saved direction belongs to one comic.
        val other = MangaReaderState("haizhilvren")
        other.applyConfig(defaults, "haizhilvren-c1") {}
        assertEquals(MangaReaderDirection.Default, other.readerDirection)
    }

    @Test
    fun aFilterWithNothingInItEndsEmpty() {
        MangaStandIn.use()
        val vm = MangaCategoryVM()
        // Theme maoxian with top korea matches no comic in the stub, so refresh ends in EMPTY with
        // an empty list.
        vm.theme = "maoxian"
        vm.top = "korea"
        vm.refresh()
        waitUntil("empty list") { vm.refreshState.value == PageLoadingState.EMPTY }
        assertTrue(vm.dataList.isEmpty())
    }

    @Test
    fun anApiErrorIsShownAndRetried() {
        val stub = MangaStandIn.use()
        // The stub is stopped before the first load, so every request fails.
        stub.stop()
        val list = MangaListVM(2)
        list.refresh()
        waitUntil("list error") { list.refreshState.value == PageLoadingState.ERROR }

        // The home page shows the error with a retry button; with the server back, retry loads it.
        val app = ApplicationProvider.getApplicationContext<App>()
        // Robolectric only launches activities its package manager knows, so ComponentActivity is
        // registered for the app's package first.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = app.packageName })
        val opened = ArrayList<NavKey>()
        // The navigation lambda keeps each NavKey that MangaPage asks to open, so the tap on a
        // title can be checked against it.
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent { MangaPage({ key -> if (key is NavKey) opened += key }, false) } }
        // getString suspends, so the retry label is read through offMain.
        val retry = MangaStandIn.offMain { getString(Res.string.state_load_error) }
        try {
            rule.waitUntilAtLeastOneExists(hasText(retry), 30_000)
        } finally {
            stub.start()
        }
        rule.onNodeWithText(retry).performClick()
        rule.waitUntilAtLeastOneExists(hasText("妖神记"), 30_000)
        rule.onAllNodesWithText("妖神记").onFirst().performClick()
        // The last route opened is 妖神记's detail page, keyed by its name and the path word
        // yaoshenji.
        assertEquals(MangaInfoPageRoute("妖神记", "yaoshenji"), opened.last())
    }
}
