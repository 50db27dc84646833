/*
 * Wraps one page in saveableStateHolder's SaveableStateProvider under key, so the page's saved
 * state is kept under that key, and renders it through PageContentLambda. The two classId branches
 * differ only in the remembered lambda's key and in the classId passed on: 0 maps to 0, and any
 * other value maps to 1. Each branch is skipped when the composer reports no change.
 */
package moe.jalnono.app.widget.reader.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder

/**
 * 在 saveableStateHolder 中以 key 保存一页的状态，内容交给 PageContentLambda。
 * classId 区分两个调用处，各自使用不同的组合键。
 */
class PageSaveableLambda(
    private val saveableStateHolder: SaveableStateHolder,
    private val key: Any,
    private val pageKey: Long,
    private val contentPadding: androidx.compose.foundation.layout.InsetsPaddingValues,
    private val pageIndex: Int,
    private val pageContent: ComposableLambda,
    val classId: Byte,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                if (composer.shouldExecute((changed and 0x3) != 0x2, changed and 0x1)) {
                    // rememberComposableLambda keeps one lambda instance across recompositions and
                    // updates what it wraps, so the provider is not handed a new content object on
                    // every pass.
                    return saveableStateHolder.SaveableStateProvider(key, rememberComposableLambda(102097516, true, PageContentLambda(pageKey, contentPadding, pageIndex, pageContent, 0), composer, 0x6), composer, 0x30)
                } else {
                    return composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x3) != 0x2, changed and 0x1)) {
                    return saveableStateHolder.SaveableStateProvider(key, rememberComposableLambda(669765100, true, PageContentLambda(pageKey, contentPadding, pageIndex, pageContent, 1), composer, 0x6), composer, 0x30)
                } else {
                    return composer.skipToGroupEnd()
                }
            }
        }
    }
}
