/*
 * Flow collector that forwards each emitted position to the curPosition callback only while
 * dataList is non-empty; on an empty list the value is dropped, and classId does not change the
 * outcome.
 */
package moe.jalnono.app.ui.manga

import kotlinx.coroutines.flow.FlowCollector

class ReaderVerticalPagerCollector(
    private val classId: Byte,
    private val dataList: List<*>,
    private val curPosition: (Int) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val position = value as Int
        when (classId) {
            else -> {
                if (dataList.isNotEmpty()) {
                    curPosition(position)
                    return
                } else return
            }
        }
    }
}
