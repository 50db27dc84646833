/*
 * Builds the about page's composable bodies from one function object that picks a body by classId:
 * a width-responsive layout, the stacked about groups, or a switch between content and a
 * placeholder. The second constructor fills the fields the layout and groups need, and the first
 * fills those the switch needs, leaving the rest null. invoke builds the chosen lambda and calls
 * it with the caller's argument, composer and changed flags. The layout body reuses the groups
 * body of the same instance.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import moe.jalnono.app.api.server.dto.VersionInfo
import moe.jalnono.app.widget.PageLoadingState

/**
 * Each call receives the body's own argument first (a BoxWithConstraintsScope, a ColumnScope or a
 * Boolean, depending on classId), then the Composer, then the Int changed flags.
 */
class AboutPageLambda20 : Function3<Any?, Any?, Any?, Any?> {
    private val classId: Int
    private val flag: Boolean
    private val section: VersionInfo?
    private val onLogin: (() -> Unit)?
    private val onNavigateHelp: (() -> Unit)?
    private val info: (() -> Unit)?
    private val content: (@Composable (PageLoadingState, Function1<*, *>) -> Unit)?
    private val state: PageLoadingState?
    private val onAction: Function1<*, *>?
    private val placeholder: (@Composable () -> Unit)?

    constructor(
        exclusive: Boolean,
        content: @Composable (PageLoadingState, Function1<*, *>) -> Unit,
        state: PageLoadingState,
        onAction: Function1<*, *>,
        placeholder: (@Composable () -> Unit)?,
    ) {
        // The first constructor always selects the visibility body, so classId is fixed at 2 here.
        classId = 2
        flag = exclusive
        this.content = content
        this.state = state
        this.onAction = onAction
        this.placeholder = placeholder
        section = null
        onLogin = null
        onNavigateHelp = null
        info = null
    }

    /**
     * classId comes from the caller: 0 gives the responsive layout and 1 gives the groups alone.
     */
    constructor(
        section: VersionInfo,
        isLoggedIn: Boolean,
        onLogin: () -> Unit,
        onNavigateHelp: () -> Unit,
        info: () -> Unit,
        classId: Int,
    ) {
        this.classId = classId
        this.section = section
        flag = isLoggedIn
        this.onLogin = onLogin
        this.onNavigateHelp = onNavigateHelp
        this.info = info
        content = null
        state = null
        onAction = null
        placeholder = null
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any value other than 0 or 1 selects the visibility body.
        val body: Any = when (classId) {
            0 -> layoutContent()
            1 -> sectionsContent()
            else -> visibilityContent()
        }
        // A composable lambda is compiled to take the composer and the changed flags after its own argument.
        @Suppress("UNCHECKED_CAST")
        (body as Function3<Any?, Composer, Int, Any?>).invoke(p1, p2 as Composer, p3 as Int)
        // The body's own result is discarded, and the function object always returns Unit.
        return Unit
    }

    /**
     * The switch point is 840 dp of available width: at 900 dp the page shows two equal columns
     * capped at 1100 dp, and at 600 dp it shows one column capped at 640 dp. One scroll state is
     * remembered before the branch and used by whichever layout is chosen.
     */
    private fun layoutContent(): @Composable BoxWithConstraintsScope.() -> Unit = {
        val isWide = maxWidth >= 840.dp
        val scrollState = rememberScrollState()
        val sections = sectionsContent()
        val centerAlignment = Alignment.TopCenter
        if (isWide) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = centerAlignment) {
                // Scrolling is applied to the Row, so both columns scroll together.
                Row(
                    modifier = Modifier
                        .widthIn(max = 1100.dp)
                        .fillMaxHeight()
                        .verticalScroll(scrollState)
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // ── Left column: brand card ──
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        BrandCard()
                    }

                    // ── Right column: groups + disclaimer ──
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The groups lambda runs with this Column as its ColumnScope receiver.
                        sections()
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = centerAlignment) {
                Column(
                    modifier = Modifier
                        .widthIn(max = 640.dp)
                        .fillMaxHeight()
                        .verticalScroll(scrollState),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // In the narrow layout the brand card sits directly above the groups in the
                    // same scrolling column.
                    BrandCard()
                    sections()
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }

    /**
     * This needs the fields from the second constructor. section, onLogin, onNavigateHelp and info
     * are asserted non-null, so calling it on an instance from the first constructor throws
     * NullPointerException. The login group receives flag as its logged-in state.
     */
    private fun sectionsContent(): @Composable ColumnScope.() -> Unit = {
        AboutGroup(AboutPageLambda0(section!!, flag, onLogin!!, onNavigateHelp!!).asGroupContent())
        AboutGroup(AboutPageLambda1(info!!, 0).asGroupContent())
        DisclaimerCard()
    }

    // When the flag is set the placeholder takes the place of the hidden content; otherwise it always follows it.
    private fun visibilityContent(): @Composable (Boolean) -> Unit = { visible ->
        if (flag) {
            if (visible) {
                // content receives the stored state and onAction, both asserted non-null, which
                // the first constructor guarantees.
                content!!(state!!, onAction!!)
            } else {
                // With a null placeholder, hidden content leaves nothing composed in its place.
                placeholder?.invoke()
            }
        } else {
            if (visible) {
                content!!(state!!, onAction!!)
            }
            placeholder?.invoke()
        }
    }
}

// The group content lambdas are compiled function objects, so they can stand in for composable lambdas.
@Suppress("UNCHECKED_CAST")
private fun Any.asGroupContent(): @Composable ColumnScope.() -> Unit = this as @Composable ColumnScope.() -> Unit
