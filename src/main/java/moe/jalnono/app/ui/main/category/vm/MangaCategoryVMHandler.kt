/*
 * Dispatches on classId. 0 marks the filter load as failed, and 1 builds the sheet from
 * VMS.video.getMangaClassifyTags(). 2 stores a FilterTagItemBean's value in theme, top or ordering
 * and refreshes, and any other id just refreshes.
 */
package moe.jalnono.app.ui.main.category.vm

import com.ixtenia.shared.bean.video.FilterTagItemBean

import moe.jalnono.app.widget.PageLoadingState

/**
 * 按 classId 分派的回调
 */
class MangaCategoryVMHandler(
    private val vm: MangaCategoryVM,
    private val classId: Byte
) :
    Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (classId) {
            0.toByte() -> {
                vm.refreshFilterItemState.value = PageLoadingState.ERROR
            }
            1.toByte() -> {
                vm.refreshFilterItemState.value = PageLoadingState.LOADING
                // A classId 0 handler in the failure slot of launch sets ERROR if the tag load
                // fails.
                vm.launch(MangaCategoryVMHandler(vm, 0)) {
                    vm.filterTagsData.value = vm.filterTagModify(VMS.video.getMangaClassifyTags())
                    vm.refreshFilterItemState.value = PageLoadingState.IDLE
                }
            }
            2.toByte() -> {
                // Throws if p1 is not a FilterTagItemBean, and a type outside 0 to 2 returns
                // without refreshing.
                val it = p1 as FilterTagItemBean
                when (it.type) {
                    0 -> {
                        vm.theme = it.tagParams
                    }
                    1 -> {
                        vm.top = it.tagParams
                    }
                    2 -> {
                        vm.ordering = it.tagParams
                    }
                    else -> return
                }
                vm.getMangaClassifyList(false)
            }
            else -> {
                vm.getMangaClassifyList(false)
            }
        }
    }
}
