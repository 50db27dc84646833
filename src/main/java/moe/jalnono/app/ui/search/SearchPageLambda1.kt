/*
 * Packs the search page's no-argument actions on a shared SearchVM into one Function0, and classId
 * chooses the body. Restart branches first read vm.searchText and cancel the job held in the
 * matching vm field. They then launch a new job and store it back in that same field, so each
 * field holds only the newest job. Other branches return the size of one result list, or delegate
 * to searchBook or searchManga with a true flag.
 */
package moe.jalnono.app.ui.search

import kotlin.collections.`AbstractMap$$ExternalSyntheticLambda0`
import moe.jalnono.app.ui.search.vm.SearchBookTask
import moe.jalnono.app.ui.search.vm.SearchJobCallback
import moe.jalnono.app.ui.search.vm.SearchTask
import moe.jalnono.app.ui.search.vm.SearchVM

/** Shared function object; [classId] selects which lambda body runs. */
class SearchPageLambda1(
    val vm: SearchVM,
    val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any {
        when (classId.toInt()) {
            0 -> {
                // The text is read once before cancelling, so the new task searches the text as it
                // stood when invoke ran.
                val local: String = vm.searchText
                // The safe call skips cancelling when no job has been started yet. Cancelling
                // before reassigning keeps the earlier job from staying live but untracked.
                vm.getFcdmpVideoJob?.cancel(null)
                vm.getFcdmpVideoJob = vm.launch(
                    `AbstractMap$$ExternalSyntheticLambda0`(vm, 22),
                    SearchTask(vm, local, null, 1)
                )
                return Unit
            }

            // Same body as branch 0, so ids 0 and 1 behave identically.
            1 -> {
                val local: String = vm.searchText
                vm.getFcdmpVideoJob?.cancel(null)
                vm.getFcdmpVideoJob = vm.launch(
                    `AbstractMap$$ExternalSyntheticLambda0`(vm, 22),
                    SearchTask(vm, local, null, 1)
                )
                return Unit
            }

            2 -> {
                // Branches 2 to 7 only read a list's current size and change no state.
                return vm.siliVideoList.size
            }

            3 -> {
                return (vm.bookList.size)
            }

            4 -> {
                return (vm.xifanVideoList.size)
            }

            5 -> {
                return (vm.sakuraVideoList.size)
            }

            6 -> {
                return (vm.fcdmpVideoList.size)
            }

            7 -> {
                return (vm.comicList.size)
            }

            8 -> {
                vm.searchBook(vm.searchText, true)
                return Unit
            }

            9 -> {
                val local: String = vm.searchText
                vm.getSiliVideoJob?.cancel(null)
                // Same read, cancel and launch order as branch 0, applied to getSiliVideoJob. Here
                // the callback and task are the SearchJobCallback and SearchBookTask pair.
                vm.getSiliVideoJob = vm.launch(
                    SearchJobCallback(true, vm, 2),
                    SearchBookTask(true, vm, local, null, 2)
                )
                return Unit
            }

            10 -> {
                val local: String = vm.searchText
                vm.getXifanVideoJob?.cancel(null)
                // Same pattern for getXifanVideoJob, with its own task and callback arguments.
                vm.getXifanVideoJob = vm.launch(
                    SearchJobCallback(true, vm, 0),
                    SearchBookTask(true, vm, local, null, 3)
                )
                return Unit
            }

            else -> {
                // Any id outside 0 to 10 runs a manga search on the current text.
                vm.searchManga(vm.searchText, true)
                return Unit
            }
        }
    }
}
