/*
 * Acts as a click handler for a top bar back action and picks its behavior from classId.
 */
package moe.jalnono.app.widget

class PageTopBarActionLambda(
    private val canGoBack: () -> Boolean,
    private val onBack: (String?) -> Unit,
    private val classId: Byte,
) : () -> Unit {
    /**
     * When classId is omitted, it defaults to 1.
     */
    constructor(canGoBack: () -> Boolean, onBack: (String?) -> Unit) : this(canGoBack, onBack, 1)

    override fun invoke() {
        when (classId.toInt()) {
            0 -> if (canGoBack()) {
                onBack(null)
            }

            // Id 1 calls onBack with a fixed message and no guard, then calls canGoBack and
            // ignores the result. Other ids call onBack(null) only when canGoBack returns true.
            1 -> {
                onBack("密码已重置，请重新登录")
                canGoBack()
            }

            else -> if (canGoBack()) {
                onBack(null)
            }
        }
    }
}
