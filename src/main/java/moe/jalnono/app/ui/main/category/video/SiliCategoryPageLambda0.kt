package moe.jalnono.app.ui.main.category.video

import moe.jalnono.app.ui.main.category.video.vm.SiliCategoryVM

class SiliCategoryPageLambda0(
    val vm: SiliCategoryVM,
    // 0: a filter item was selected, otherwise: the next page is requested
    val classId: Byte
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (classId.toInt()) {
            0 -> {
                // The URL is rebuilt before reloading, so the chosen filter item takes effect.
                vm.createUrl()
                SiliCategoryVM.`getVideoList$default`(vm, 1)
            }
            else -> SiliCategoryVM.`getVideoList$default`(vm, 3)
        }
    }
}
