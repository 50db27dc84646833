/*
 * Click handler that hands navItem to onSelect, where classId is fixed by the constructor used.
 * The (navItem, onSelect) order gives 0, which first sets navItem.select to true, while (onSelect,
 * navItem) gives 1 and only forwards the item.
 */
package moe.jalnono.app.ui.main.category.video

import moe.jalnono.app.bean.silisili.SiliFilterChildItem

class SiliCategoryPageLambda8 private constructor(
    val navItem: SiliFilterChildItem,
    val onSelect: Function1<Any?, Any?>,
    // 0: mark the item selected before passing it on, otherwise: only pass it on
    val classId: Byte
) : Function0<Unit> {

    constructor(onSelect: Function1<Any?, Any?>, navItem: SiliFilterChildItem) : this(navItem, onSelect, 1)

    constructor(navItem: SiliFilterChildItem, onSelect: Function1<Any?, Any?>) : this(navItem, onSelect, 0)

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                navItem.select = true
                onSelect.invoke(navItem)
            }
            else -> onSelect.invoke(navItem)
        }
    }
}
