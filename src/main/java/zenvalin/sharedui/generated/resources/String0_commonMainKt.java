/*
 * Holds lazily built string resources for the public fields, each a SynchronizedLazyImpl around a
 * byte-keyed factory that runs on first getValue and is then cached. Most factories are
 * ResourceLambda instances whose ids select StringResource cases. Three use
 * AppKt$$ExternalSyntheticLambda2 with ids of its own.
 */
package zenvalin.sharedui.generated.resources;

import kotlin.SynchronizedLazyImpl;

import moe.jalnono.app.AppKt$$ExternalSyntheticLambda2;

public abstract class String0_commonMainKt {
    public static final SynchronizedLazyImpl app_name$delegate;
    public static final SynchronizedLazyImpl state_load_error$delegate;
    public static final SynchronizedLazyImpl state_load_more$delegate;
    public static final SynchronizedLazyImpl state_load_no_more$delegate;
    public static final SynchronizedLazyImpl state_load_no_more_horizontal$delegate;
    public static final SynchronizedLazyImpl state_loading$delegate;
    public static final SynchronizedLazyImpl state_no_data$delegate;

    static {
        app_name$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 0));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 14));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 16));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 17));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 18));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 19));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 20));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 21));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 22));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 24));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 23));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 25));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 26));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 27));
        state_load_error$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 28));
        // Id 29 has no case of its own in ResourceLambda. It reaches the default branch, which
        // builds "string:state_load_more" and so matches this field.
        state_load_more$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 29));
        // These ids index AppKt$$ExternalSyntheticLambda2, not ResourceLambda, so ids 1 to 3 here
        // do not mean the drawable cases with the same numbers.
        state_load_no_more$delegate = new SynchronizedLazyImpl(new AppKt$$ExternalSyntheticLambda2((byte) 1));
        state_load_no_more_horizontal$delegate = new SynchronizedLazyImpl(new AppKt$$ExternalSyntheticLambda2((byte) 2));
        state_loading$delegate = new SynchronizedLazyImpl(new AppKt$$ExternalSyntheticLambda2((byte) 3));
        // Id 13 selects "string:state_no_data" from strings.commonMain.cvr. It is placed last
        // among the assigned fields, but no factory runs at construction, so the order does not
        // affect results.
        state_no_data$delegate = new SynchronizedLazyImpl(new ResourceLambda((byte) 13));
        new SynchronizedLazyImpl(new ResourceLambda((byte) 15));
    }
}
