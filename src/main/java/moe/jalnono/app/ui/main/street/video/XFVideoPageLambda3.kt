/*
 * Fills one lazy grid item with one of five week-news lists, chosen by the byte classId. Each list
 * gets the same coroutine scope, the view model and the oneWeekNews value read from
 * vm.homeDataInfo when it composes. The item scope passed to invoke is not used.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM

class XFVideoPageLambda3(
    private val scope: CoroutineScope,
    private val vm: VideoPagesVM,
    private val classId: Byte,
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope) {
        // The choice does not follow the name suffixes: 0 picks OneWeekNewList4, 1 picks
        // OneWeekNewList, 2 picks OneWeekNewList1, 3 picks OneWeekNewList2, and any other byte
        // picks OneWeekNewList3.
        when (classId) {
            0.toByte() -> {
                OneWeekNewList4(
                    scope = scope,
                    vm = vm,
                    news = vm.homeDataInfo.oneWeekNews,
                )
            }
            1.toByte() -> {
                OneWeekNewList(
                    scope = scope,
                    vm = vm,
                    news = vm.homeDataInfo.oneWeekNews,
                )
            }
            2.toByte() -> {
                OneWeekNewList1(
                    scope = scope,
                    vm = vm,
                    news = vm.homeDataInfo.oneWeekNews,
                )
            }
            3.toByte() -> {
                OneWeekNewList2(
                    scope = scope,
                    vm = vm,
                    news = vm.homeDataInfo.oneWeekNews,
                )
            }
            else -> {
                OneWeekNewList3(
                    scope = scope,
                    vm = vm,
                    news = vm.homeDataInfo.oneWeekNews,
                )
            }
        }
    }
}
