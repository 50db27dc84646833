package moe.jalnono.app.ui.main.category.video

import moe.jalnono.app.ui.main.category.video.vm.SiliCategoryVM

class SiliCategoryPageLambda0(
    val vm: SiliCategoryVM,
    // 0: a filter item was selected, otherwise: the first page is loaded again
    val classId: Byte
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (classId.toInt()) {
            0 -> {
                // The URL is rebuilt before reloading, so the chosen filter item takes effect.
                vm.createUrl()
                vm.getVideoList(clear = true)
            }
            else -> vm.getVideoList()
        }
    }
}
