/*
 * Calls onClick with the stored index each time it is invoked, then returns Unit. All three
 * classId branches behave the same.
 */
package moe.jalnono.app.ui

/**
 * Click callback that passes a fixed [index] to [onClick].
 */
class NewMainPageIndexClickLambda(
    val classId: Byte,
    val index: Int,
    val onClick: (Int) -> Any?,
) : () -> Any? {

    /**
     * Whatever onClick returns is discarded; invoke always returns Unit.
     */
    override fun invoke(): Any? {
        val unit = Unit
        val i = index
        val function = onClick
        when (classId.toInt()) {
            0 -> {
                function(i)
                return unit
            }
            1 -> {
                function(i)
                return unit
            }
            else -> {
                function(i)
                return unit
            }
        }
    }
}
