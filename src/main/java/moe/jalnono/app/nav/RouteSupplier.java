/*
 * Maps a byte id, fixed at construction, to one value produced by invoke(): an ObjectSerializer
 * for a route singleton, Unit, a boxed Integer, or a ReadPageColor. Each route's static
 * initializer wraps a RouteSupplier with its own id in a Lazy, so the Lazy, not this class, does
 * the caching. The id a route passes and the case here must agree.
 */
package moe.jalnono.app.nav;

import androidx.compose.ui.graphics.ColorKt;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ObjectSerializer;

import moe.jalnono.app.ui.book.utils.ReadPageColor;

/* Shared factory selected by id: route serializers, unit results, and reader page colors. */
public final class RouteSupplier implements Function0 {
    /**
     * Stays fixed for the object's life; invoke switches on it, and the byte type limits ids to
     * -128 through 127.
     */
    public final byte classId;

    public RouteSupplier(byte b) {
        this.classId = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Nothing is cached here: every serializer or color case constructs a new object, so
        // repeated invoke calls on one supplier return distinct but equivalent values.
        switch (this.classId) {
            case 0:
                // Each serializer pairs the route's fully qualified serial name with its INSTANCE,
                // so decoding always yields that same singleton; the empty Annotation array
                // attaches no class annotations to the descriptor.
                return new ObjectSerializer("moe.jalnono.app.nav.MainRoute", MainRoute.INSTANCE, new Annotation[0]);
            case 1:
                return new ObjectSerializer("moe.jalnono.app.nav.AccountRoute", AccountRoute.INSTANCE, new Annotation[0]);
            case 2:
                return new ObjectSerializer("moe.jalnono.app.nav.AnimeTimePageNav", AnimeTimePageNav.INSTANCE, new Annotation[0]);
            case 3:
                return new ObjectSerializer("moe.jalnono.app.nav.AppSettingRoute", AppSettingRoute.INSTANCE, new Annotation[0]);
            case 4:
                return new ObjectSerializer("moe.jalnono.app.nav.BrowsingHistoryPageRoute", BrowsingHistoryPageRoute.INSTANCE, new Annotation[0]);
            case 5:
                return new ObjectSerializer("moe.jalnono.app.nav.FCPTodayNewVideosRoute", FCPTodayNewVideosRoute.INSTANCE, new Annotation[0]);
            case 6:
                return new ObjectSerializer("moe.jalnono.app.nav.MangaRankingPageRoute", MangaRankingPageRoute.INSTANCE, new Annotation[0]);
            case 7:
                return new ObjectSerializer("moe.jalnono.app.nav.MangaSettingRoute", MangaSettingRoute.INSTANCE, new Annotation[0]);
            case 8:
                return new ObjectSerializer("moe.jalnono.app.nav.MangaTopicsPageRoute", MangaTopicsPageRoute.INSTANCE, new Annotation[0]);
            case 9:
                return new ObjectSerializer("moe.jalnono.app.nav.OnboardingRoute", OnboardingRoute.INSTANCE, new Annotation[0]);
            case 10:
                return new ObjectSerializer("moe.jalnono.app.nav.ReaderSettingRoute", ReaderSettingRoute.INSTANCE, new Annotation[0]);
            case 11:
                return new ObjectSerializer("moe.jalnono.app.nav.SiliRankPageNav", SiliRankPageNav.INSTANCE, new Annotation[0]);
            case 12:
                return new ObjectSerializer("moe.jalnono.app.nav.SiliTopicListPageNav", SiliTopicListPageNav.INSTANCE, new Annotation[0]);
            case 13:
                return new ObjectSerializer("moe.jalnono.app.nav.SplashRoute", SplashRoute.INSTANCE, new Annotation[0]);
            case 14:
                return new ObjectSerializer("moe.jalnono.app.nav.ThemePageRoute", ThemePageRoute.INSTANCE, new Annotation[0]);
            case 15:
                return new ObjectSerializer("moe.jalnono.app.nav.VersionHistoryPageRoute", VersionHistoryPageRoute.INSTANCE, new Annotation[0]);
            case 16:
                return new ObjectSerializer("moe.jalnono.app.nav.VideoSettingRoute", VideoSettingRoute.INSTANCE, new Annotation[0]);
            case 17:
                // Ids 17 to 20 return the shared Unit.INSTANCE rather than a new object, so all
                // four give identical results.
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                // Autoboxed to Integer 2 because invoke returns Object; a caller must cast or
                // unbox it.
                return 2;
            case 22:
                // Compose's Color(Long) reads each argument as packed ARGB bits, so these literals
                // fully specify the three colors; ids 22 to 28 alternate between two
                // first-argument values.
                return new ReadPageColor(ColorKt.Color(4278190080L), ColorKt.Color(4293717228L), ColorKt.Color(4286677378L));
            case 23:
                return new ReadPageColor(ColorKt.Color(4278321666L), ColorKt.Color(4292267977L), ColorKt.Color(4286610291L));
            case 24:
                return new ReadPageColor(ColorKt.Color(4278190080L), ColorKt.Color(4292795078L), ColorKt.Color(4286216046L));
            case 25:
                return new ReadPageColor(ColorKt.Color(4278321666L), ColorKt.Color(4291349425L), ColorKt.Color(4286414437L));
            case 26:
                return new ReadPageColor(ColorKt.Color(4278190080L), ColorKt.Color(4292535759L), ColorKt.Color(4286086770L));
            case 27:
                return new ReadPageColor(ColorKt.Color(4278321666L), ColorKt.Color(4290959298L), ColorKt.Color(4287011718L));
            case 28:
                return new ReadPageColor(ColorKt.Color(4278190080L), ColorKt.Color(4291812325L), ColorKt.Color(4286415754L));
            // Id 29 is not used here: ReadPageColorUtils reaches the default color set with it.
            case 30:
                // Id 30 returns to serializers, so the serializer ids are not contiguous: 0
                // through 16, then 30.
                return new ObjectSerializer("moe.jalnono.app.nav.AboutPageRoute", AboutPageRoute.INSTANCE, new Annotation[0]);
            // Any id outside 0 to 28 and 30, including negative bytes, lands here and gets this color
            // set instead of an error.
            default:
                // A route constructed with an unmapped id would receive this ReadPageColor, and
                // its serializer() cast to KSerializer would then throw ClassCastException.
                return new ReadPageColor(ColorKt.Color(4278321666L), ColorKt.Color(4290691524L), ColorKt.Color(4285361515L));
        }
    }
}
