/*
 * View model whose only state is a final PageHelper of VideoMainListBean items, created with the
 * instance.
 */
package moe.jalnono.app.ui.video.silisili.vm;

import com.ixtenia.shared.bean.video.VideoMainListBean;

import moe.jalnono.app.base.BaseViewModel;
import moe.jalnono.app.utils.PageHelper;

public final class SiliTopicListVM extends BaseViewModel {
    public final PageHelper<VideoMainListBean> pageHelper = new PageHelper<>();
}
