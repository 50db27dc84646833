/*
 * Switches the view model's shown day list to the week entry at the given index when invoked
 * inside a coroutine.
 */
package moe.jalnono.app.ui.main.street.video

import kotlinx.coroutines.CoroutineScope

import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM

internal class OneWeekNewListIndexLambda(private val vm: VideoPagesVM, private val index: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope,
    ) {
        vm.changeNewsListWithIndex(index)
    }
}
