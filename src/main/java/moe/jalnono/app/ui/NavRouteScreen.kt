/*
 * Renders one navigation destination from an untyped argument, with classId choosing the branch.
 * Each route branch casts the argument to its route type and passes that route's fields and the
 * two callbacks to the matching page composable. The last branch instead treats the argument as
 * scaffold padding for the browsing history content. The login branch differs from the others: it
 * reads the SyncVM from the composition and wraps callbackA so that leaving the page passes null.
 * A finished login first calls vm.sync() and then passes null the same way.
 */
package moe.jalnono.app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import moe.jalnono.app.LocalSyncVM
import moe.jalnono.app.nav.AccountRoute
import moe.jalnono.app.nav.AppSettingRoute
import moe.jalnono.app.nav.BookReadPageRoute
import moe.jalnono.app.nav.BrowsingHistoryPageRoute
import moe.jalnono.app.nav.LoginRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.MangaReadPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.nav.VideoPlayerPageRoute
import moe.jalnono.app.sync.SyncVM
import moe.jalnono.app.ui.account.AccountPage
import moe.jalnono.app.ui.account.LoginPage
import moe.jalnono.app.ui.book.BookReadPage
import moe.jalnono.app.ui.browsing.BrowsingHistoryPage
import moe.jalnono.app.ui.browsing.BrowsingHistoryPageContent
import moe.jalnono.app.ui.manga.MangaInfoPage
import moe.jalnono.app.ui.manga.MangaReadPage
import moe.jalnono.app.ui.setting.AppSettingPage
import moe.jalnono.app.ui.video.VideoInfoPage
import moe.jalnono.app.ui.video.VideoPlayerPage

class NavRouteScreen(
    private val callbackA: (Any?) -> Unit,
    private val callbackB: (Any?) -> Unit,
    private val classId: Byte
) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(
        arg: Any?
    ) {
        // A branch whose arg has another type fails at the cast with ClassCastException, so the
        // argument must match the route that classId expects.
        when (classId) {
            (0).toByte() -> {
                arg as MangaInfoPageRoute
                MangaInfoPage(
                    arg.name,
                    arg.pathWord,
                    callbackA,
                    callbackB
                )
            }

            (1).toByte() -> {
                arg as MangaReadPageRoute
                MangaReadPage(
                    arg.name,
                    arg.pathWord,
                    arg.chapterUUid,
                    callbackA,
                    callbackB
                )
            }

            (2).toByte() -> {
                arg as BookReadPageRoute
                BookReadPage(
                    arg.name,
                    arg.pathWord,
                    arg.volumeId,
                    arg.chapterIndex,
                    callbackA,
                    callbackB
                )
            }

            (3).toByte() -> {
                arg as BrowsingHistoryPageRoute
                BrowsingHistoryPage(callbackA, callbackB)
            }

            (4).toByte() -> {
                arg as AppSettingRoute
                AppSettingPage(callbackA, callbackB)
            }

            (5).toByte() -> {
                arg as LoginRoute
                // LocalSyncVM.current can only be read during composition, which is why the view
                // model is looked up here and not passed in the constructor.
                val vm: SyncVM = LocalSyncVM.current
                // Remembered per callbackA, so LoginPage gets the same lambda across
                // recompositions until callbackA changes.
                val onBack = remember(callbackA) {
                    {
                        callbackA(null)
                    }
                }
                // Keyed on both callbackA and vm because the lambda captures both, so a new vm is
                // never missed by an old lambda.
                val onLoggedIn = remember(callbackA, vm) {
                    {
                        // sync is called before callbackA(null), so it starts before the login
                        // page is left.
                        vm.sync()
                        callbackA(null)
                    }
                }
                LoginPage(
                    arg.isRegister,
                    onBack,
                    onLoggedIn,
                    callbackB
                )
            }

            (6).toByte() -> {
                arg as AccountRoute
                AccountPage(callbackA, callbackB)
            }

            (7).toByte() -> {
                arg as VideoInfoPageRoute
                VideoInfoPage(
                    arg.name,
                    arg.pageUrl,
                    arg.sourceType,
                    callbackA,
                    callbackB
                )
            }

            (8).toByte() -> {
                arg as VideoPlayerPageRoute
                VideoPlayerPage(
                    arg.name,
                    arg.epName,
                    arg.pageUrl,
                    arg.fragmentUrl,
                    arg.sourceType,
                    callbackA,
                    callbackB
                )
            }

            // Scaffold content of the browsing history page
            else -> {
                // The padding comes from the enclosing scaffold and is handed unchanged to
                // BrowsingHistoryPageContent.
                arg as PaddingValues
                BrowsingHistoryPageContent(
                    callbackA,
                    arg,
                    callbackB
                )
            }
        }
    }

}
