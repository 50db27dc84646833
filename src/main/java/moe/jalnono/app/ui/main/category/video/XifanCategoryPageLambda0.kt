package moe.jalnono.app.ui.main.category.video

import moe.jalnono.app.ui.main.category.video.vm.XifanCategoryVM

class XifanCategoryPageLambda0(
    val vm: XifanCategoryVM,
    // 0: a filter item was selected, otherwise: the next page is requested
    val classId: Byte
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (classId.toInt()) {
            // No URL is rebuilt here. The two cases differ only in the mask, 1 versus 3.
            0 -> XifanCategoryVM.`getVideoList$default`(vm, 1)
            else -> XifanCategoryVM.`getVideoList$default`(vm, 3)
        }
    }
}
