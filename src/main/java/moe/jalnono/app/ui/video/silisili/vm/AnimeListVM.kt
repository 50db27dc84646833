package moe.jalnono.app.ui.video.silisili.vm

import com.ixtenia.shared.bean.video.SearchCardItem
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.nav.AnimeListPageNav
import moe.jalnono.app.utils.PageHelper

/**
 * Holds the paged anime list for the category given by navData.
 */
class AnimeListVM(val navData: AnimeListPageNav) :
    BaseViewModel() {

    //分页助手
    val pageHelper = PageHelper<SearchCardItem>()
}
