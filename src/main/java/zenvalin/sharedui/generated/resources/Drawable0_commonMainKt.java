/*
 * Holds one lazily built value per public field, each a Kotlin synchronized lazy wrapping a
 * zero-argument factory chosen by a byte id. Loading the class builds none of the values, since
 * SynchronizedLazyImpl does not run its factory when constructed. A factory runs on the first
 * getValue call of its field, and every later caller shares the cached result. The factories come
 * from ResourceLambda, whose switch maps each id to a DrawableResource, and from
 * UtcOffsetFormatKt$$ExternalSyntheticLambda0, which is keyed the same way by a byte.
 */
package zenvalin.sharedui.generated.resources;

import kotlin.SynchronizedLazyImpl;

import kotlinx.datetime.format.UtcOffsetFormatKt$$ExternalSyntheticLambda0;

public abstract class Drawable0_commonMainKt {
    /**
     * Each field is final, so the wrapper it names never changes. SynchronizedLazyImpl locks on
     * the first getValue, so two threads reading a field at once still run its factory only once.
     * A factory that throws leaves the value uninitialized, and the next read retries it.
     */
    public static final SynchronizedLazyImpl ic_image_err$delegate;
    public static final SynchronizedLazyImpl ic_image_placeholder$delegate;
    public static final SynchronizedLazyImpl ic_launcher$delegate;
    public static final SynchronizedLazyImpl ic_reader_chapter_list$delegate;
    public static final SynchronizedLazyImpl ic_reader_continuous_vertical_24dp$delegate;
    public static final SynchronizedLazyImpl ic_reader_curl_24dp$delegate;
    public static final SynchronizedLazyImpl ic_reader_ltr_24dp$delegate;
    public static final SynchronizedLazyImpl ic_reader_next_step$delegate;
    public static final SynchronizedLazyImpl ic_reader_rtl_24dp$delegate;
    public static final SynchronizedLazyImpl ic_reader_vertical_24dp$delegate;
    public static final SynchronizedLazyImpl ic_reader_webtoon_24dp$delegate;
    public static final SynchronizedLazyImpl ic_svg_king$delegate;
    public static final SynchronizedLazyImpl ic_svg_new$delegate;
    public static final SynchronizedLazyImpl ic_svg_tv$delegate;
    public static final SynchronizedLazyImpl ic_svg_week$delegate;
    public static final SynchronizedLazyImpl kk_comic$delegate;
    public static final SynchronizedLazyImpl kk_japan$delegate;
    public static final SynchronizedLazyImpl kk_movie$delegate;
    public static final SynchronizedLazyImpl kk_om$delegate;
    public static final SynchronizedLazyImpl state_error$delegate;
    public static final SynchronizedLazyImpl state_no_data$delegate;

    static {
        new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 25));
        ic_image_err$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 17));
        ic_image_placeholder$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 26));
        ic_launcher$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 27));
        ic_reader_chapter_list$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 28));
        ic_reader_continuous_vertical_24dp$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 29));
        // From here ResourceLambda supplies the factories. Id 1 lands on case 1 of its switch, so
        // the first read of this field builds the DrawableResource keyed
        // "drawable:ic_reader_curl_24dp", backed by ic_reader_curl_24dp.xml.
        ic_reader_curl_24dp$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 1));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 2));
        ic_reader_ltr_24dp$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 3));
        ic_reader_next_step$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 4));
        ic_reader_rtl_24dp$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 5));
        ic_reader_vertical_24dp$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 6));
        ic_reader_webtoon_24dp$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 7));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 8));
        // Ids 9 and 11 here likewise select the ic_svg_king and ic_svg_new cases of
        // ResourceLambda. The ids are positions in that switch, so renumbering a case there
        // changes what these fields hold.
        ic_svg_king$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 9));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 10));
        ic_svg_new$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 11));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 12));
        // From here the factories are again UtcOffsetFormatKt$$ExternalSyntheticLambda0 instances,
        // so these byte ids index that class's own cases rather than ResourceLambda's switch.
        ic_svg_tv$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 15));
        new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 16));
        ic_svg_week$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 18));
        kk_comic$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 19));
        kk_japan$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 20));
        kk_movie$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 21));
        kk_om$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 22));
        state_error$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 23));
        state_no_data$delegate = new SynchronizedLazyImpl(new UtcOffsetFormatKt$$ExternalSyntheticLambda0((byte) 24));
    }
}
