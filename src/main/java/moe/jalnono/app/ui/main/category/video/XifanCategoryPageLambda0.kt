package moe.jalnono.app.ui.main.category.video

import moe.jalnono.app.ui.main.category.video.vm.XifanCategoryVM

class XifanCategoryPageLambda0(
    val vm: XifanCategoryVM,
    // 0: a filter item was selected, otherwise: the first page is loaded again
    val classId: Byte
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (classId.toInt()) {
            // No URL is rebuilt here. Only a selected filter item clears the list first.
            0 -> vm.getVideoList(clear = true)
            else -> vm.getVideoList()
        }
    }
}
