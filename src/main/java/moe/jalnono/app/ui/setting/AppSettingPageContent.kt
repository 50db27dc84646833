/*
 * Renders one of two composable bodies chosen by `classId`, reusing the same untyped constructor
 * slots for both. Id 0 builds a proxy-settings form: three single-line text fields bound to
 * caller-owned `MutableState<String>` holders, and a full-width submit button whose click action
 * is built by `AppSettingProxySubmitAction`. Any other id builds a `LazyRow` that takes the
 * remaining width of a `RowScope`, with every `LazyRow` argument taken from a slot. The `flag`
 * slot disables the text fields while saving in the form, and turns user scrolling on or off in
 * the row.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Each `Any?` slot holds a different type depending on `classId`, and `invoke` casts it without
 * checks, so passing values that don't match the id fails with a `ClassCastException` during
 * composition.
 */
internal class AppSettingPageContent(
    @JvmField val classId: Byte,
    private val flag: Boolean,
    private val scopeOrListState: Any?,
    private val sheetStateOrPadding: Any?,
    private val dismissOrArrangement: Any?,
    private val callback: Function1<*, *>,
    private val addressOrAlignment: Any?,
    private val usernameOrFling: Any?,
    private val passwordOrOverscroll: Any?
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(receiver: Any?) {
        // Only 0 selects the form; every other id, including negative bytes, falls to the row
        // branch.
        when (classId.toInt()) {
            0 -> {
                val coroutineScope = scopeOrListState as CoroutineScope
                val sheetState = sheetStateOrPadding as SheetState
                val onDismiss = dismissOrArrangement as () -> Unit
                val onConfirm = callback
                val addressState = addressOrAlignment as MutableState<String>
                val usernameState = usernameOrFling as MutableState<String>
                val passwordState = passwordOrOverscroll as MutableState<String>
                val isSaving = flag
                // While a save is running all three fields stay visible but cannot be edited, so
                // the values being submitted cannot change under the save.
                val fieldsEnabled = !(isSaving)
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Only the fields scroll; the button sits outside this inner column, so it
                    // stays on screen however tall the form grows.
                    Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                        OutlinedTextField(
                            value = addressState.value,
                            onValueChange = { addressState.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = fieldsEnabled,
                            label = proxyAddressLabel,
                            placeholder = proxyAddressPlaceholder,
                            singleLine = true
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Heading that marks the username and password fields below as optional.
                        Text("身份认证(可选填)")
                        Spacer(modifier = Modifier.height(12.dp))
                        OutlinedTextField(
                            value = usernameState.value,
                            onValueChange = { usernameState.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = fieldsEnabled,
                            label = proxyUsernameLabel,
                            placeholder = proxyUsernamePlaceholder,
                            singleLine = true
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        OutlinedTextField(
                            value = passwordState.value,
                            onValueChange = { passwordState.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = fieldsEnabled,
                            label = proxyPasswordLabel,
                            placeholder = proxyPasswordPlaceholder,
                            singleLine = true
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // The action is rebuilt only when one of these keys changes. The three text
                    // states are passed as holder objects rather than as their current strings, so
                    // typing does not require a new action.
                    val onSubmit = remember(isSaving, coroutineScope, sheetState, onDismiss, onConfirm) {
                        AppSettingProxySubmitAction(
                            sheetState,
                            addressState,
                            usernameState,
                            passwordState,
                            onDismiss,
                            onConfirm,
                            coroutineScope,
                            isSaving
                        )
                    }
                    Button(
                        onClick = onSubmit,
                        modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp).fillMaxWidth()
                    ) {
                        // The label is built with id 0 and the saving flag, then invoked with the
                        // button's own `RowScope` as its receiver.
                        AppSettingProxyButtonLabel(0, isSaving)(this)
                    }
                }
            }
            else -> {
                // The receiver must be a `RowScope`, because `weight` exists only there;
                // `weight(1f, fill = true)` makes the row take all width left after its siblings.
                val rowScope = receiver as RowScope
                LazyRow(
                    modifier = with(rowScope) { Modifier.weight(1.0f, true) },
                    state = scopeOrListState as LazyListState,
                    contentPadding = sheetStateOrPadding as PaddingValues,
                    horizontalArrangement = dismissOrArrangement as Arrangement.Horizontal,
                    verticalAlignment = addressOrAlignment as Alignment.Vertical,
                    flingBehavior = usernameOrFling as FlingBehavior,
                    userScrollEnabled = flag,
                    overscrollEffect = passwordOrOverscroll as OverscrollEffect?,
                    content = callback as LazyListScope.() -> Unit
                )
            }
        }
    }
}
