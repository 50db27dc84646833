/*
 * Serves as the toggle callback for the settings switches; `classId` fixes which setting a given
 * instance controls. Each call launches a coroutine in `scope` and returns without waiting for
 * that work to finish. Most ids run `AppSettingPageAction` with the new switch value and a fixed
 * type. Ids 12, 13 and 15 instead run `ClearResumableStateAction` with a category, and the switch
 * value is not passed on.
 */
package moe.jalnono.app.ui.setting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.vm.ClearResumableStateAction

/**
 * Ids do not map to types in order. For example, 0 maps to type 1, 1 maps to type 0, 8 maps to
 * type 3, and 10 maps to type 16.
 */
internal class AppSettingSwitchAction(
    @JvmField val classId: Byte,
    private val scope: CoroutineScope
) : (Boolean) -> Unit {
    override fun invoke(input: Boolean) {
        // Example: an instance with `classId` 2 called with `true` launches
        // `AppSettingPageAction(enable = true, type = 4)`.
        when (classId.toInt()) {
            0 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 1
                )
            }
            1 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 0
                )
            }
            2 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 4
                )
            }
            3 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 7
                )
            }
            4 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 9
                )
            }
            5 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 10
                )
            }
            6 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 6
                )
            }
            7 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 5
                )
            }
            8 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 3
                )
            }
            9 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 8
                )
            }
            10 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 16
                )
            }
            11 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 15
                )
            }
            // The boolean from the switch is ignored here, so switching on or off launches the
            // same category 10 clear.
            12 -> scope.launch {
                ClearResumableStateAction(
                    categoryType = 10
                )
            }
            13 -> scope.launch {
                // Like id 12, this ignores the switch value and passes only category 9.
                ClearResumableStateAction(
                    categoryType = 9
                )
            }
            14 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 13
                )
            }
            15 -> scope.launch {
                // Third clearing id; the switch value is again dropped, and only category 11 is
                // passed.
                ClearResumableStateAction(
                    categoryType = 11
                )
            }
            16 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 11
                )
            }
            17 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 14
                )
            }
            18 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 12
                )
            }
            19 -> scope.launch {
                AppSettingPageAction(
                    enable = input,
                    type = 18
                )
            }
            else -> scope.launch {
                // Every id outside 0–19 lands here, including 20 and negative bytes, and sends
                // type 17 with the switch value.
                AppSettingPageAction(
                    enable = input,
                    type = 17
                )
            }
        }
    }
}
