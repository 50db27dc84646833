/*
 * Provides the shared pieces that every settings page builds on. These are a DataStore-backed read
 * exposed as Compose state, a suspending write, a scaffold with a collapsing large top bar, a
 * group header, and a switch row that ties the read and the write together. Pages place their rows
 * inside SettingPage's column. Each row reads its key through rememberSetting and writes through
 * saveSetting from a coroutine, so the value it shows comes back from the store rather than from
 * local state.
 */
package moe.jalnono.app.ui.setting

import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The 3D page curl needs Android 13 (API 33). */
fun isAboveVersion() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

/** The value stored under [key], [default] while the key is absent; it follows every change. */
@Composable
fun <T> rememberSetting(key: Preferences.Key<T>, default: T): State<T> =
    remember(key) { dataStore.data.map { it[key] ?: default } }.collectAsState(default)

/** Stores [value] under [key]. */
suspend fun <T> saveSetting(key: Preferences.Key<T>, value: T) {
    // DataStore's edit applies the block as one atomic read-modify-write and suspends until the
    // change is written, which is why callers launch it in a coroutine.
    dataStore.edit { it[key] = value }
}

/** A settings page: a large top bar with a back arrow over a scrolling column. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingPage(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // exitUntilCollapsed shrinks the large bar as the content scrolls up and expands it again only
    // back at the top. The nestedScroll modifier below is what feeds it the column's scrolling.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Because pad is applied after verticalScroll, the scaffold's insets pad the scrolled content
    // itself, so the top gap scrolls along with the rows.
    Scaffold(
        modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            LargeTopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回上一层") }
                },
                scrollBehavior = scrollBehavior,
            )
        },
    ) { pad ->
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(pad), content = content)
    }
}

/** The title of a group of settings. */
@Composable
fun SettingGroupTitle(text: String) {
    // Each group title, including the first one on a page, gets 16dp of space above it.
    Spacer(Modifier.height(16.dp))
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp),
        color = MaterialTheme.colorScheme.primary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    )
}

/** A row whose switch shows and stores the boolean under [key] ([default] while it is absent). */
@Composable
fun SwitchSettingItem(
    key: Preferences.Key<Boolean>,
    default: Boolean,
    headline: @Composable () -> Unit,
    supporting: (@Composable () -> Unit)?,
    leading: @Composable () -> Unit,
    enabled: Boolean = true,
) {
    val scope = rememberCoroutineScope()
    // checked is the last value the store emitted. A tap on the row writes its inverse, while the
    // switch writes the value it reports, so both paths agree. With enabled false, both the row
    // tap and the switch are disabled, but the shown value still follows the store.
    val checked = rememberSetting(key, default).value
    ListItem(
        headlineContent = headline,
        modifier = Modifier.clickable(enabled) { scope.launch { saveSetting(key, !checked) } },
        supportingContent = supporting,
        leadingContent = leading,
        trailingContent = { Switch(checked, { scope.launch { saveSetting(key, it) } }, enabled = enabled) },
    )
}

/** A plain text slot. */
fun textContent(text: String): @Composable () -> Unit = { Text(text) }
