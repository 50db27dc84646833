package moe.jalnono.app.ui.main.category.video

import moe.jalnono.app.ui.main.category.video.vm.FCPCategoryVM

/**
 * Shared listener. Both cases reload the video list and differ only in the mask they pass, 1 or 3.
 */
class FcdmpCategoryPageLambda1(
    val vm: FCPCategoryVM,
    // 0: a filter tag was selected, otherwise: the next page is requested
    val classId: Byte
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (classId.toInt()) {
            0 -> {
                // The URL is rebuilt first, so the load that follows uses it.
                vm.createUrl()
                FCPCategoryVM.`getVideoList$default`(vm, 1)
            }
            else -> FCPCategoryVM.`getVideoList$default`(vm, 3)
        }
    }
}
