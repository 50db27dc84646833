/*
 * Wraps a navigation callback so that invoking it passes a BookInfoPageRoute built from the bean's
 * name and path_word.
 */
package moe.jalnono.app.ui.items

import com.ixtenia.shared.bean.book.BookClassifyBean
import moe.jalnono.app.nav.BookInfoPageRoute

private class BookInfoNavLambda(private val function: (BookInfoPageRoute) -> Unit,
                                private val bean: BookClassifyBean) : Function0<Unit> {
    override operator fun invoke() {
        function.invoke(BookInfoPageRoute(bean.name, bean.path_word))
    }
}
