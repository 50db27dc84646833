/*
 * Compose screens for keyword search: a full page built on a Material 3 search bar over a result
 * list, and a bottom sheet with its own text field. Text entered in the bar goes to
 * SearchVM.search, while the sheet hands its text to a caller-supplied callback. Search history
 * comes from database.searchDao flows collected as state, starting from an empty list until the
 * first emission. Picking a history entry fills the field where there is one and runs the search.
 * Clearing history always goes through a confirmation dialog that launches searchDao.deleteAll in
 * a coroutine.
 */
package moe.jalnono.app.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExpandedDockedSearchBar
import androidx.compose.material3.ExpandedFullScreenSearchBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SearchBarValue
import androidx.compose.material3.Text
import androidx.compose.material3.TopSearchBar
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberSearchBarState
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavKey
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import moe.jalnono.app.LocalWindowTopInsets
import moe.jalnono.app.PlatformBackHandler
import moe.jalnono.app.TextDialog
import moe.jalnono.app.appContentSuiteType
import moe.jalnono.app.showSearch
import moe.jalnono.app.db.database
import moe.jalnono.app.ui.search.vm.SearchVM
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.PageStateLayout

/**
 * Shows the history list it is given, with a header and a clear button; tapping an entry passes
 * its keyword to onSelected. It trims nothing itself, so the caller decides how many entries
 * appear.
 */
@Composable
fun SearchHistoryLayout(history: List<String>, onSelected: (String) -> Unit) {
    // Runs deleteAll in a coroutine tied to this composable, so the delete is cancelled if the
    // layout leaves composition first.
    val scope = rememberCoroutineScope()
    // Plain remember, not rememberSaveable, so an open dialog is lost on configuration change.
    val dialogState = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(text = "搜索历史（仅显示最近20条）", color = MaterialTheme.colorScheme.onBackground)
            Spacer(modifier = Modifier.weight(1f))
            IconButton(onClick = {
                dialogState.value = true
            }) {
                Icon(imageVector = Icons.Default.Delete, contentDescription = "清空记录")
            }
        }
        // The 200dp minimum height keeps the area from collapsing when the list is empty.
        PageStateLayout(
            isEmpty = history.isEmpty(),
            state = PageLoadingState.EMPTY,
            modifier = Modifier.fillMaxWidth().heightIn(min = 200.dp)
        ) {
            for (item in history) {
                SearchTagRow(label = item, onClick = {
                    onSelected(it)
                })
            }
        }
    }
    // Placed outside the Column so the dialog is not laid out inside it; the flag is reset after
    // either answer, so any choice closes the dialog.
    if (dialogState.value) {
        TextDialog(
            message = "确定要清空搜索记录吗？",
            title = "温馨提示",
        ) { confirmed ->
            if (confirmed) {
                // The launch returns at once, so the dialog closes before the delete has finished.
                scope.launch {
                    database.searchDao.deleteAll()
                }
            }
            dialogState.value = false
        }
    }
}

/**
 * Hosts the search bar, its expanded history panel and the result list, all driven by one shared
 * searchBarState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchPage(vm: SearchVM, onSubmit: (NavKey) -> Unit) {
    // Only the first composition uses this value, because rememberTextFieldState keeps its own
    // state; later changes to vm.searchText do not reach the field.
    val text = vm.searchText
    val keyboard = LocalSoftwareKeyboardController.current
    val searchBarState = rememberSearchBarState()
    val topInsets = LocalWindowTopInsets.current
    // The selection is collapsed at the end, so for "abc" the cursor starts at index 3.
    val searchBarTextFieldState = rememberTextFieldState(text, TextRange(text.length))
    // Drives the trailing search icon from what is currently typed in the field.
    val isSearching = remember { derivedStateOf { searchBarTextFieldState.text.isNotEmpty() } }
    val scope = rememberCoroutineScope()
    // Chooses full-screen or docked expansion further down.
    val contentType = appContentSuiteType(currentWindowAdaptiveInfo())

    val searchHistory = database.searchDao.getList().collectAsState(listOf())

    // Back collapses the expanded search bar
    PlatformBackHandler(searchBarState.targetValue == SearchBarValue.Expanded) {
        // animateToCollapsed suspends, so it needs a coroutine. The handler checks targetValue, so
        // back still works while the expand animation is running.
        scope.launch { searchBarState.animateToCollapsed() }
    }

    // One input field is shared by the expanded bar and TopSearchBar, so both edit the same
    // TextFieldState.
    val inputField = @Composable {
        SearchBarDefaults.InputField(
            textFieldState = searchBarTextFieldState,
            searchBarState = searchBarState,
            onSearch = {
                keyboard?.hide()
                scope.launch { searchBarState.animateToCollapsed() }
                vm.search(it)
            },
            placeholder = {
                Text(text = "请输入关键字")
            },
            leadingIcon = {
                IconButton(onClick = { scope.launch { searchBarState.animateToCollapsed() } }) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "退出")
                }
            },
            trailingIcon = {
                if (isSearching.value) {
                    // This button searches without collapsing the bar, unlike onSearch from the
                    // keyboard action, which also collapses it.
                    IconButton(
                        onClick = {
                            keyboard?.hide()
                            vm.search(searchBarTextFieldState.text.toString())
                        }) {
                        Icon(imageVector = Icons.Default.Search, contentDescription = "搜索")
                    }
                }
            }
        )
    }

    // The history rows hold records, and only their keyword strings are passed on.
    val searchContent: @Composable ColumnScope.() -> Unit = {
        SearchHistoryLayout(searchHistory.value.map { it.keyword }) {
            // Writes the picked keyword into the field so the collapsed bar shows what was
            // searched.
            searchBarTextFieldState.setTextAndPlaceCursorAtEnd(it)
            keyboard?.hide()
            scope.launch { searchBarState.animateToCollapsed() }
            vm.search(it)
        }
    }

    // On a compact short navigation bar the expanded bar covers the whole screen; in every other
    // case it docks under the top bar.
    if (contentType == NavigationSuiteType.ShortNavigationBarCompact) {
        ExpandedFullScreenSearchBar(
            state = searchBarState,
            inputField = inputField,
            content = searchContent
        )
    } else {
        ExpandedDockedSearchBar(
            state = searchBarState,
            inputField = inputField,
            content = searchContent
        )
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopSearchBar(
                state = searchBarState,
                inputField = inputField,
                windowInsets = topInsets
            )
        },
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Results come from the view model, and a tapped item's NavKey goes straight to
            // onSubmit.
            SearchResultLayout(vm = vm, onItemClick = onSubmit)
        }
    }
}

/**
 * A standalone search sheet that keeps its own text state and hands every query to the search
 * callback instead of a view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchSheet(search: (String) -> Unit) {
    // Opens straight to full height, with no half-open step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Starts empty each time the sheet enters composition.
    val searchText = remember { mutableStateOf("") }
    val dialogState = remember { mutableStateOf(false) }
    val keyboard = LocalSoftwareKeyboardController.current
    // The first list is shown under the most-searched heading and the second under the recent
    // heading.
    val searchHistory = database.searchDao.getList().collectAsState(listOf())
    val recentHistory = database.searchDao.getRecent().collectAsState(listOf())

    ModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = { showSearch = false },
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp, horizontal = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                OutlinedTextField(
                    modifier = Modifier.weight(1f),
                    value = searchText.value,
                    trailingIcon = {
                        IconButton(onClick = {
                            keyboard?.hide()
                            scope.launch { sheetState.hide() }
                            search(searchText.value)
                        }) {
                            Icon(imageVector = Icons.Default.Search, contentDescription = "搜索")
                        }
                    },
                    onValueChange = { searchText.value = it },
                    label = { Text(text = "请输入关键字") },
                    maxLines = 1,
                    shape = RoundedCornerShape(10.dp)
                )
                IconButton(onClick = { dialogState.value = true }) {
                    Icon(imageVector = Icons.Default.Delete, contentDescription = "清空记录")
                }
            }
            // A heading appears only for a non-empty list, so an empty history shows just the
            // input row.
            for ((title, list) in listOf("最常搜索" to searchHistory.value, "最近搜索" to recentHistory.value)) {
                if (list.isNotEmpty()) Text(title, Modifier.fillMaxWidth().padding(horizontal = 16.dp), MaterialTheme.colorScheme.primary)
                // Tapping a tag searches at once; it neither fills the text field nor hides the
                // sheet.
                for (item in list) SearchTagRow(label = item.keyword, onClick = { search(it) })
            }
        }
    }

    // Same confirm-then-delete flow as SearchHistoryLayout, and the dialog closes before the
    // delete finishes.
    if (dialogState.value) {
        TextDialog(
            message = "确定要清空搜索记录吗？",
            title = "温馨提示",
        ) { confirmed ->
            if (confirmed) {
                scope.launch {
                    database.searchDao.deleteAll()
                }
            }
            dialogState.value = false
        }
    }
}
