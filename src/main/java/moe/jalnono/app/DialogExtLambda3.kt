/*
 * Turns a one-argument callback into a no-argument click handler by binding a fixed argument that
 * classId chooses. Ids 0 to 4 and 8 pass a boolean or null. Ids 5, 6, 9 to 19 and 24 to 28 pass
 * navigation route objects, and ids 20 to 23 pass the integers -1 to 2. Id 7 passes a fixed text
 * message, and any other id passes MangaRankingPageRoute. The callback's return value is
 * discarded, so invoke always yields Unit.
 */
package moe.jalnono.app

import moe.jalnono.app.nav.AboutPageRoute
import moe.jalnono.app.nav.AppSettingRoute
import moe.jalnono.app.nav.BrowsingHistoryPageRoute
import moe.jalnono.app.nav.CategoryScreen
import moe.jalnono.app.nav.LoginRoute
import moe.jalnono.app.nav.MangaRankingPageRoute
import moe.jalnono.app.nav.MangaSettingRoute
import moe.jalnono.app.nav.MangaTopicsPageRoute
import moe.jalnono.app.nav.MoreMangaPageRoute
import moe.jalnono.app.nav.ReaderSettingRoute
import moe.jalnono.app.nav.ThemePageRoute
import moe.jalnono.app.nav.VideoSettingRoute

/**
 * Shared click callback; [classId] selects the value passed to [function].
 */
class DialogExtLambda3(function: Function1<Any?, Any?>, classId: Byte) : Function0<Unit> {
    val classId: Byte = classId
    val function: Function1<Any?, Any?> = function

    override fun invoke() {
        when (classId.toInt()) {
            // Ids 0, 1 and 2 all pass false; DialogExtLambda5 builds this class with id 2, so its
            // TextButton click calls the stored callback with false.
            0 -> function.invoke(false)
            1 -> function.invoke(false)
            2 -> function.invoke(false)
            // DialogExtLambda4 builds this class with id 3, so its TextButton click calls the
            // callback with true.
            3 -> function.invoke(true)
            4 -> function.invoke(null)
            // A new LoginRoute is created on every click, while the settings routes reuse their
            // INSTANCE objects.
            5 -> function.invoke(LoginRoute())
            6 -> function.invoke(ReaderSettingRoute.INSTANCE)
            7 -> function.invoke("该功能尚不支持，敬请期待")
            8 -> function.invoke(null)
            9 -> function.invoke(AppSettingRoute.INSTANCE)
            10 -> function.invoke(VideoSettingRoute.INSTANCE)
            11 -> function.invoke(MangaSettingRoute.INSTANCE)
            12 -> function.invoke(ReaderSettingRoute.INSTANCE)
            13 -> function.invoke(ReaderSettingRoute.INSTANCE)
            14 -> function.invoke(AboutPageRoute.INSTANCE)
            15 -> function.invoke(BrowsingHistoryPageRoute.INSTANCE)
            16 -> function.invoke(ThemePageRoute.INSTANCE)
            17 -> function.invoke(AppSettingRoute.INSTANCE)
            18 -> function.invoke(VideoSettingRoute.INSTANCE)
            19 -> function.invoke(MangaSettingRoute.INSTANCE)
            20 -> function.invoke(-1)
            21 -> function.invoke(0)
            22 -> function.invoke(1)
            23 -> function.invoke(2)
            // Each click builds a fresh MoreMangaPageRoute; ids 24, 25 and 27 differ only in the
            // integer (0, 2 and 1) and the title string passed.
            24 -> function.invoke(MoreMangaPageRoute(0, "全新上架"))
            25 -> function.invoke(MoreMangaPageRoute(2, "已完结"))
            26 -> function.invoke(MangaTopicsPageRoute.INSTANCE)
            27 -> function.invoke(MoreMangaPageRoute(1, "漫画推荐"))
            28 -> function.invoke(CategoryScreen(1))
            else -> function.invoke(MangaRankingPageRoute.INSTANCE)
        }
    }
}
