package moe.jalnono.app.ui.main.category.video

import moe.jalnono.app.ui.main.category.video.vm.FCPCategoryVM

/**
 * Shared listener. Both cases reload the video list; only a selected filter tag clears it first.
 */
class FcdmpCategoryPageLambda1(
    val vm: FCPCategoryVM,
    // 0: a filter tag was selected, otherwise: the first page is loaded again
    val classId: Byte
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (classId.toInt()) {
            0 -> {
                // The URL is rebuilt first, so the load that follows uses it.
                vm.createUrl()
                vm.getVideoList(clear = true)
            }
            else -> vm.getVideoList()
        }
    }
}
