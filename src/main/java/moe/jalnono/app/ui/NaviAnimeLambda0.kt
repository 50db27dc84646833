/*
 * Packs many small one-argument functions into a single class: the classId given at construction
 * picks the branch that invoke runs, and each branch casts its untyped argument to the type it
 * expects before returning a value. The branches are Compose slide transitions, horizontal slide
 * offsets of a tenth of the width, a sheet-visibility test, selectors that pull one identifying
 * field from an item, ViewModel factories, and Throwable handlers that return Unit. Any classId
 * outside 0–28 falls to the VideoCategoryVM factory. A caller must pass the argument type its
 * branch casts to, or the cast throws ClassCastException.
 */
package moe.jalnono.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.material3.SheetValue
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.book.BookVolumesItemBean
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.video.VideoMainListBean
import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.db.entity.BrowsingHistory
import moe.jalnono.app.ui.book.vm.BookInfoVM
import moe.jalnono.app.ui.browsing.vm.BrowsingVM
import moe.jalnono.app.ui.main.category.vm.BookCategoryVM
import moe.jalnono.app.ui.main.category.vm.MangaCategoryVM
import moe.jalnono.app.ui.main.category.vm.VideoCategoryVM
import moe.jalnono.app.ui.main.watching.vm.WatchingVM

/**
 * classId is fixed for the life of the instance, so each instance always acts as the same single
 * function.
 */
class NaviAnimeLambda0(private val classId: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0.toByte() -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // The new content starts a tenth of its width to the left and slides in over a
                // linear 300 ms tween; for a width of 1080 it starts at -108. The old content
                // slides out of the container to the right over 300 ms with the tween's default
                // easing.
                ContentTransform(slideInHorizontally(
                    animationSpec = tween(durationMillis = 300, easing = LinearEasing),
                    { -it / 10 }), scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    tween(durationMillis = 300)
                ))
            }

            1.toByte() -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // This mirrors branch 0: the new content slides in from the right edge, moving
                // left, while the old content drifts out to a tenth of its width on the left side.
                ContentTransform(scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(durationMillis = 300)
                ), slideOutHorizontally(
                    animationSpec = tween(durationMillis = 300, easing = LinearEasing),
                    { -it / 10 }))
            }

            2.toByte() -> {
                // Branches 2, 4, 5 and 6 all return minus a tenth of the given size, and branch 3
                // returns plus a tenth. Integer division truncates toward zero, so a size of 1085
                // gives -108 here and 108 in branch 3.
                var it = p1 as Int
                -it / 10
            }

            3.toByte() -> {
                var it = p1 as Int
                it / 10
            }

            4.toByte() -> {
                var it = p1 as Int
                -it / 10
            }

            5.toByte() -> {
                var it = p1 as Int
                -it / 10
            }

            6.toByte() -> {
                var it = p1 as Int
                -it / 10
            }

            7.toByte() -> {
                var it = p1 as SheetValue
                // True for any sheet state other than Hidden, and false only when the sheet is
                // Hidden.
                it != SheetValue.Hidden
            }

            8.toByte() -> {
                // Branches 8, 9, 10, 12, 13, 25 and 26 each map an item to one of its fields.
                // Branches 9 and 26 read path_word from ComicItems, and branches 10 and 25 read
                // path_word from BookClassifyBean.
                var it = p1 as VideoMainListBean
                it.url
            }

            9.toByte() -> {
                var it = p1 as ComicItems
                it.path_word
            }

            10.toByte() -> {
                var it = p1 as BookClassifyBean
                it.path_word
            }

            11.toByte() -> {
                var extras = p1 as CreationExtras
                // Branches 11, 22, 24, 27, 28 and the else branch take CreationExtras and build
                // the ViewModel with its no-argument constructor, without reading the extras.
                BookInfoVM()
            }

            12.toByte() -> {
                var it = p1 as BookVolumesItemBean
                it.name
            }

            13.toByte() -> {
                var it = p1 as BookMarks
                it.id
            }

            14.toByte() -> {
                var it = p1 as Offset
                // Accepts an Offset and returns Unit without reading it.
                Unit
            }

            15.toByte() -> {
                // Branches 15 through 21 each accept a Throwable and return Unit without reading
                // it.
                var it = p1 as Throwable
                Unit
            }

            16.toByte() -> {
                var it = p1 as Throwable
                Unit
            }

            17.toByte() -> {
                var it = p1 as Throwable
                Unit
            }

            18.toByte() -> {
                var it = p1 as Throwable
                Unit
            }

            19.toByte() -> {
                var it = p1 as Throwable
                Unit
            }

            20.toByte() -> {
                var it = p1 as Throwable
                Unit
            }

            21.toByte() -> {
                var it = p1 as Throwable
                Unit
            }

            22.toByte() -> {
                var extras = p1 as CreationExtras
                BrowsingVM()
            }

            23.toByte() -> {
                var it = p1 as BrowsingHistory
                "${it.name},${it.dataType},${it.sourceType}"
            }

            24.toByte() -> {
                var extras = p1 as CreationExtras
                WatchingVM()
            }

            25.toByte() -> {
                var it = p1 as BookClassifyBean
                it.path_word
            }

            26.toByte() -> {
                var it = p1 as ComicItems
                it.path_word
            }

            27.toByte() -> {
                var extras = p1 as CreationExtras
                MangaCategoryVM()
            }

            28.toByte() -> {
                val extras = p1 as CreationExtras
                BookCategoryVM()
            }

            else -> {
                val extras = p1 as CreationExtras
                // This branch is reached by every classId not matched above, including negative
                // bytes and values of 29 or more.
                VideoCategoryVM()
            }
        }
    }
}
