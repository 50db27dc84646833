package moe.jalnono.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement

/** Waits out the program's start, skips onboarding (暂不登录) where it shows, until the main page's tabs are there. */
@OptIn(ExperimentalTestApi::class)
fun ComposeTestRule.skipOnboarding() {
    waitUntilAtLeastOneExists(hasText("暂不登录") or hasText("看番"), 20_000)
    if (onAllNodes(hasText("暂不登录")).fetchSemanticsNodes().isNotEmpty()) {
        onAllNodesWithText("暂不登录").onFirst().performScrollTo().performClick()
    }
    waitUntilAtLeastOneExists(hasText("看番"), 20_000)
}

/** Types into the field [label] once it takes text (a form's fields are disabled while its request runs). */
@OptIn(ExperimentalTestApi::class)
fun ComposeTestRule.type(label: String, value: String) {
    waitUntilAtLeastOneExists(hasSetTextAction() and hasText(label), 20_000)
    onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)
}
