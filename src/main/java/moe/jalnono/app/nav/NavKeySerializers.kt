package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Every NavKey the back stack can hold needs an entry here. An unregistered subclass compiles fine
 * but throws a SerializationException when it is encoded or decoded.
 */
val navSerializersModule = SerializersModule {
    // Entries are matched by serial name, which is the fully qualified class name unless
    // @SerialName is set. Moving or renaming a route class therefore stops already-saved stacks
    // from decoding. Entry order does not matter, but registering the same class twice throws when
    // the module is built.
    polymorphic(NavKey::class) {
        subclass(SplashRoute::class, SplashRoute.serializer())
        subclass(MainRoute::class, MainRoute.serializer())
        subclass(FCPTodayNewVideosRoute::class, FCPTodayNewVideosRoute.serializer())
        subclass(VideoPlayerPageRoute::class, VideoPlayerPageRoute.serializer())
        subclass(VideoInfoPageRoute::class, VideoInfoPageRoute.serializer())
        subclass(
            VideoRankingPageRoute::class,
            VideoRankingPageRoute.serializer(),
        )
        subclass(
            VideoHotTagsPageRoute::class,
            VideoHotTagsPageRoute.serializer(),
        )
        subclass(
            SiliRankPageNav::class,
            SiliRankPageNav.serializer(),
        )
        subclass(
            SiliTopicInfoPageNav::class,
            SiliTopicInfoPageNav.serializer(),
        )
        subclass(
            SiliTopicListPageNav::class,
            SiliTopicListPageNav.serializer(),
        )
        subclass(
            AnimeListPageNav::class,
            AnimeListPageNav.serializer(),
        )
        subclass(
            AnimeTimePageNav::class,
            AnimeTimePageNav.serializer(),
        )
        subclass(VideoSettingRoute::class, VideoSettingRoute.serializer())
        subclass(ReaderSettingRoute::class, ReaderSettingRoute.serializer())
        subclass(MangaSettingRoute::class, MangaSettingRoute.serializer())
        subclass(AppSettingRoute::class, AppSettingRoute.serializer())
        subclass(ThemePageRoute::class, ThemePageRoute.serializer())
        subclass(AboutPageRoute::class, AboutPageRoute.serializer())
        subclass(
            VersionHistoryPageRoute::class,
            VersionHistoryPageRoute.serializer(),
        )
        subclass(
            BrowsingHistoryPageRoute::class,
            BrowsingHistoryPageRoute.serializer(),
        )
        subclass(SearchPageRoute::class, SearchPageRoute.serializer())
        subclass(BookInfoPageRoute::class, BookInfoPageRoute.serializer())
        subclass(BookReadPageRoute::class, BookReadPageRoute.serializer())
        subclass(MangaReadPageRoute::class, MangaReadPageRoute.serializer())
        subclass(
            MangaTopicInfoPageRoute::class,
            MangaTopicInfoPageRoute.serializer(),
        )
        subclass(MangaTopicsPageRoute::class, MangaTopicsPageRoute.serializer())
        subclass(MangaInfoPageRoute::class, MangaInfoPageRoute.serializer())
        subclass(MoreMangaPageRoute::class, MoreMangaPageRoute.serializer())
        subclass(MangaRankingPageRoute::class, MangaRankingPageRoute.serializer())
        subclass(CategoryScreen::class, CategoryScreen.serializer())
        subclass(OnboardingRoute::class, OnboardingRoute.serializer())
        subclass(LoginRoute::class, LoginRoute.serializer())
        subclass(AccountRoute::class, AccountRoute.serializer())
    }
}
