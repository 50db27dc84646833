/*
 * Acts as a single Function0 whose byte id picks the Compose resource descriptor that invoke
 * builds. Ids 1 through 12 give a DrawableResource backed by one XML file each. Id 0, ids 13 to 28
 * and every other id give a StringResource backed by the shared strings.commonMain.cvr file. The
 * holder classes in this package wrap instances in SynchronizedLazyImpl, so invoke normally runs
 * once per holder field and its result is cached there. invoke itself keeps no state and returns a
 * new object on every call.
 */
package zenvalin.sharedui.generated.resources;

import io.ktor.http.Cookie$$ExternalSyntheticOutline0;

import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.StringResource;

/**
 * Packs every factory into one class keyed by an id. Adding a resource means adding a case here
 * plus a holder field that passes the matching id.
 */
public final class ResourceLambda implements Function0 {
    /**
     * Read only by the switch in invoke. The byte is widened to int there, so any value from -128
     * to 127 can arrive, but only 0 to 28 reach a named case.
     */
    public final byte $id;

    /**
     * Only stores the id and runs no check. An id with no case is not rejected here; it only shows
     * up as the fallback resource when invoke runs.
     */
    public ResourceLambda(byte b) {
        this.$id = b;
    }

    // Builds the drawable or string resource selected by $id.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each key is the kind, a colon, then the name. For drawables the name is also the base
        // name of the XML file the case points at.
        switch (this.$id) {
            case 0:
                // String cases pass two numbers with the .cvr path, and those numbers differ for
                // each key. Every drawable case instead passes -1 and -1 with a file of its own.
                // Both kinds go through Cookie$$ExternalSyntheticOutline0.m to build the second
                // constructor argument.
                return new StringResource("string:app_name", Cookie$$ExternalSyntheticOutline0.m(58L, 24L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 1:
                // Worked case: a holder built with ResourceLambda((byte) 1) gets
                // DrawableResource("drawable:ic_reader_curl_24dp", ...), pointing at
                // drawable/ic_reader_curl_24dp.xml under composeResources.
                return new DrawableResource("drawable:ic_reader_curl_24dp", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_reader_curl_24dp.xml"));
            case 2:
                return new DrawableResource("drawable:ic_reader_default_24dp", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_reader_default_24dp.xml"));
            case 3:
                return new DrawableResource("drawable:ic_reader_ltr_24dp", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_reader_ltr_24dp.xml"));
            case 4:
                return new DrawableResource("drawable:ic_reader_next_step", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_reader_next_step.xml"));
            case 5:
                return new DrawableResource("drawable:ic_reader_rtl_24dp", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_reader_rtl_24dp.xml"));
            case 6:
                return new DrawableResource("drawable:ic_reader_vertical_24dp", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_reader_vertical_24dp.xml"));
            case 7:
                return new DrawableResource("drawable:ic_reader_webtoon_24dp", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_reader_webtoon_24dp.xml"));
            case 8:
                return new DrawableResource("drawable:ic_svg_book", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_svg_book.xml"));
            case 9:
                return new DrawableResource("drawable:ic_svg_king", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_svg_king.xml"));
            case 10:
                return new DrawableResource("drawable:ic_svg_manga", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_svg_manga.xml"));
            case 11:
                return new DrawableResource("drawable:ic_svg_new", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_svg_new.xml"));
            case 12:
                return new DrawableResource("drawable:ic_svg_ranking", Cookie$$ExternalSyntheticOutline0.m(-1L, -1L, "composeResources/zenvalin.sharedui.generated.resources/drawable/ic_svg_ranking.xml"));
            case 13:
                // Case 13 is a string, yet it sits right after the drawable cases. The id ranges
                // are therefore not grouped purely by kind, and holders must pass exactly these
                // ids.
                return new StringResource("string:state_no_data", Cookie$$ExternalSyntheticOutline0.m(1033L, 37L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 14:
                return new StringResource("string:footer_complete", Cookie$$ExternalSyntheticOutline0.m(83L, 39L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 15:
                return new StringResource("string:str_template", Cookie$$ExternalSyntheticOutline0.m(1071L, 76L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 16:
                return new StringResource("string:footer_failed", Cookie$$ExternalSyntheticOutline0.m(123L, 37L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 17:
                return new StringResource("string:footer_idle", Cookie$$ExternalSyntheticOutline0.m(161L, 43L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 18:
                return new StringResource("string:footer_no_more", Cookie$$ExternalSyntheticOutline0.m(205L, 50L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 19:
                return new StringResource("string:footer_pulling", Cookie$$ExternalSyntheticOutline0.m(256L, 46L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 20:
                return new StringResource("string:footer_refreshing", Cookie$$ExternalSyntheticOutline0.m(303L, 45L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 21:
                return new StringResource("string:header_complete", Cookie$$ExternalSyntheticOutline0.m(349L, 39L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 22:
                return new StringResource("string:header_failed", Cookie$$ExternalSyntheticOutline0.m(389L, 37L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 23:
                // Case 23 is header_pulling and case 24 is header_idle, while their first numbers
                // run the other way (471 against 427). A holder that wants header_idle must pass
                // 24.
                return new StringResource("string:header_pulling", Cookie$$ExternalSyntheticOutline0.m(471L, 46L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 24:
                return new StringResource("string:header_idle", Cookie$$ExternalSyntheticOutline0.m(427L, 43L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 25:
                return new StringResource("string:header_refreshing", Cookie$$ExternalSyntheticOutline0.m(518L, 45L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 26:
                return new StringResource("string:hello", Cookie$$ExternalSyntheticOutline0.m(564L, 37L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 27:
                return new StringResource("string:multi_line", Cookie$$ExternalSyntheticOutline0.m(602L, 178L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            case 28:
                return new StringResource("string:state_load_error", Cookie$$ExternalSyntheticOutline0.m(781L, 60L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
            // Catches id 29 and also any id outside 0 to 28, such as 30 or a negative byte. A
            // mistyped id therefore yields "string:state_load_more" instead of failing.
            default:
                return new StringResource("string:state_load_more", Cookie$$ExternalSyntheticOutline0.m(842L, 39L, "composeResources/zenvalin.sharedui.generated.resources/values/strings.commonMain.cvr"));
        }
    }
}
