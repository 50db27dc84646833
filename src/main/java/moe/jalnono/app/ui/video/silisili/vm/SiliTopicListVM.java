package moe.jalnono.app.ui.video.silisili.vm;

import moe.jalnono.app.base.BaseViewModel;
import moe.jalnono.app.utils.PageHelper;

/**
 * Each instance builds its own PageHelper once; the final field is never replaced.
 */
public final class SiliTopicListVM extends BaseViewModel {
    /**
     * The byte argument is passed as is to PageHelper.
     */
    public final PageHelper pageHelper = new PageHelper((byte) 0);
}
