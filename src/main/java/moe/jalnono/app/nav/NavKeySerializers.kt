/*
 * Builds one serializers module that tells kotlinx.serialization which concrete classes may stand
 * behind a NavKey, so a back stack typed as NavKey can be encoded and decoded. Each entry pairs a
 * route class with its generated serializer, and the encoded form carries that class's serial
 * name, which decoding uses to pick the serializer again. The module only takes effect where a
 * format is given navSerializersModule.
 */
package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Top-level value, so the module is built once and shared by every caller; two entries with the
 * same serial name make that build fail.
 */
val navSerializersModule = SerializersModule {
    // A NavKey class left out here cannot be written or read through the NavKey type and raises a
    // serialization error when that happens, so each new route needs its own line.
    polymorphic(NavKey::class) {
        // Entries reached through INSTANCE take the serializer from that member; the others call
        // serializer() on the class or its companion.
        subclass(SplashRoute::class, SplashRoute.INSTANCE.serializer())
        subclass(MainRoute::class, MainRoute.INSTANCE.serializer())
        subclass(FCPTodayNewVideosRoute::class, FCPTodayNewVideosRoute.INSTANCE.serializer())
        subclass(VideoPlayerPageRoute::class, VideoPlayerPageRoute.serializer())
        subclass(VideoInfoPageRoute::class, VideoInfoPageRoute.serializer())
        subclass(
            VideoRankingPageRoute::class,
            VideoRankingPageRoute.Companion.serializer(),
        )
        subclass(
            VideoHotTagsPageRoute::class,
            VideoHotTagsPageRoute.serializer(),
        )
        subclass(
            SiliRankPageNav::class,
            SiliRankPageNav.INSTANCE.serializer(),
        )
        subclass(
            SiliTopicInfoPageNav::class,
            SiliTopicInfoPageNav.serializer(),
        )
        subclass(
            SiliTopicListPageNav::class,
            SiliTopicListPageNav.INSTANCE.serializer(),
        )
        subclass(
            AnimeListPageNav::class,
            AnimeListPageNav.serializer(),
        )
        subclass(
            AnimeTimePageNav::class,
            AnimeTimePageNav.INSTANCE.serializer(),
        )
        subclass(VideoSettingRoute::class, VideoSettingRoute.INSTANCE.serializer())
        subclass(ReaderSettingRoute::class, ReaderSettingRoute.INSTANCE.serializer())
        subclass(MangaSettingRoute::class, MangaSettingRoute.INSTANCE.serializer())
        subclass(AppSettingRoute::class, AppSettingRoute.INSTANCE.serializer())
        subclass(ThemePageRoute::class, ThemePageRoute.INSTANCE.serializer())
        subclass(AboutPageRoute::class, AboutPageRoute.INSTANCE.serializer())
        subclass(
            VersionHistoryPageRoute::class,
            VersionHistoryPageRoute.INSTANCE.serializer(),
        )
        subclass(
            BrowsingHistoryPageRoute::class,
            BrowsingHistoryPageRoute.INSTANCE.serializer(),
        )
        // For a class with fields, such as SearchPageRoute, the encoded entry also holds the field
        // values, here its keyword, which decoding restores.
        subclass(SearchPageRoute::class, SearchPageRoute.serializer())
        subclass(BookInfoPageRoute::class, BookInfoPageRoute.serializer())
        subclass(BookReadPageRoute::class, BookReadPageRoute.serializer())
        subclass(MangaReadPageRoute::class, MangaReadPageRoute.serializer())
        subclass(
            MangaTopicInfoPageRoute::class,
            MangaTopicInfoPageRoute.serializer(),
        )
        subclass(MangaTopicsPageRoute::class, MangaTopicsPageRoute.INSTANCE.serializer())
        subclass(MangaInfoPageRoute::class, MangaInfoPageRoute.serializer())
        subclass(MoreMangaPageRoute::class, MoreMangaPageRoute.serializer())
        subclass(MangaRankingPageRoute::class, MangaRankingPageRoute.INSTANCE.serializer())
        subclass(CategoryScreen::class, CategoryScreen.Companion.serializer())
        subclass(OnboardingRoute::class, OnboardingRoute.INSTANCE.serializer())
        subclass(LoginRoute::class, LoginRoute.Companion.serializer())
        subclass(AccountRoute::class, AccountRoute.INSTANCE.serializer())
    }
}
