package moe.jalnono.app.ui.main.category.video

import moe.jalnono.app.ui.main.category.video.vm.SakuraCategoryVM

class SakuraCategoryPageLambda0(
    val vm: SakuraCategoryVM,
    // 0: a filter item was selected, otherwise: the next page is requested
    val classId: Byte
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (classId.toInt()) {
            0 -> {
                // The URL is rebuilt before the reload, so the newly selected filter item is
                // included.
                vm.createUrl()
                SakuraCategoryVM.`getVideoList$default`(vm, 1)
            }
            else -> SakuraCategoryVM.`getVideoList$default`(vm, 3)
        }
    }
}
