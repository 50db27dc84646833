package moe.jalnono.app.ui.main.category.video

import moe.jalnono.app.ui.main.category.video.vm.SakuraCategoryVM

class SakuraCategoryPageLambda0(
    val vm: SakuraCategoryVM,
    // 0: a filter item was selected, otherwise: the first page is loaded again
    val classId: Byte
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (classId.toInt()) {
            0 -> {
                // The URL is rebuilt before the reload, so the newly selected filter item is
                // included.
                vm.createUrl()
                vm.getVideoList(clear = true)
            }
            else -> vm.getVideoList()
        }
    }
}
