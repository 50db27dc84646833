/*
 * Builds the app's root navigation host and its launch screen. AppContent owns a serializable back
 * stack that starts at SplashRoute, maps route types to pages, and hands most pages a shared
 * navigate lambda, while two launched effects keep the stack and the app view model in step.
 * SplashPage waits for the host list job, then goes to MainRoute, auto-resumes a saved route, or
 * shows ResumeCard with a five second countdown, and reports its choice through a callback that
 * AppContent turns into a fresh stack. AnnouncementDialog and AnnouncementRow show a capped,
 * level-sorted announcement list and report every announcement through a callback when it is
 * acknowledged.
 */
package moe.jalnono.app.ui

import android.app.Activity
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import androidx.savedstate.serialization.SavedStateConfiguration
import coil3.compose.AsyncImage
import com.kyant.backdrop.backdrops.LayerBackdrop
import com.kyant.backdrop.backdrops.layerBackdrop
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zenvalin.sharedui.generated.resources.Res
import zenvalin.sharedui.generated.resources.app_name
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.flow.first
import moe.jalnono.app.AUTO_RESUME_ENABLED
import moe.jalnono.app.LocalAppVM
import moe.jalnono.app.LocalSyncVM
import moe.jalnono.app.api.server.dto.AnnouncementInfo
import moe.jalnono.app.nav.AboutPageRoute
import moe.jalnono.app.nav.AccountRoute
import moe.jalnono.app.nav.AnimeListPageNav
import moe.jalnono.app.nav.AnimeTimePageNav
import moe.jalnono.app.nav.AppSettingRoute
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.BookReadPageRoute
import moe.jalnono.app.nav.BrowsingHistoryPageRoute
import moe.jalnono.app.ui.browsing.BrowsingHistoryPage
import moe.jalnono.app.ui.main.infoPageRoute
import moe.jalnono.app.nav.CategoryScreen
import moe.jalnono.app.nav.FCPTodayNewVideosRoute
import moe.jalnono.app.nav.LoginRoute
import moe.jalnono.app.nav.MainRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.MangaRankingPageRoute
import moe.jalnono.app.nav.MangaReadPageRoute
import moe.jalnono.app.nav.MangaSettingRoute
import moe.jalnono.app.nav.MangaTopicInfoPageRoute
import moe.jalnono.app.nav.MangaTopicsPageRoute
import moe.jalnono.app.nav.MoreMangaPageRoute
import moe.jalnono.app.nav.OnboardingRoute
import moe.jalnono.app.nav.ReaderSettingRoute
import moe.jalnono.app.nav.SearchPageRoute
import moe.jalnono.app.nav.SiliRankPageNav
import moe.jalnono.app.nav.SiliTopicInfoPageNav
import moe.jalnono.app.nav.SiliTopicListPageNav
import moe.jalnono.app.ui.video.silisili.AnimeListPage
import moe.jalnono.app.ui.video.silisili.AnimeTimePage
import moe.jalnono.app.ui.video.silisili.SiliRankPage
import moe.jalnono.app.ui.video.silisili.SiliTopicInfoPage
import moe.jalnono.app.ui.video.silisili.SiliTopicListPage
import moe.jalnono.app.nav.SplashRoute
import moe.jalnono.app.nav.ThemePageRoute
import moe.jalnono.app.nav.VersionHistoryPageRoute
import moe.jalnono.app.nav.VideoHotTagsPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute
import moe.jalnono.app.nav.VideoPlayerPageRoute
import moe.jalnono.app.ui.video.VideoPlayerPage
import moe.jalnono.app.nav.VideoRankingPageRoute
import moe.jalnono.app.ui.video.VideoInfoPage
import moe.jalnono.app.ui.video.fcp.FCPTodayNewPage
import moe.jalnono.app.ui.video.fcp.VideoHotTagsPage
import moe.jalnono.app.ui.video.fcp.VideoRankingPage
import moe.jalnono.app.nav.VideoSettingRoute
import moe.jalnono.app.nav.navSerializersModule
import moe.jalnono.app.showSearch
import moe.jalnono.app.ui.account.AccountPage
import moe.jalnono.app.ui.book.BookReadPage
import moe.jalnono.app.ui.book.BookInfoPage
import moe.jalnono.app.ui.main.category.CategoryPage
import moe.jalnono.app.ui.account.LoginPage
import moe.jalnono.app.ui.account.OnboardingPage
import moe.jalnono.app.ui.manga.MangaInfoPage
import moe.jalnono.app.ui.manga.MangaRankingPage
import moe.jalnono.app.ui.manga.MangaReadPage
import moe.jalnono.app.ui.manga.MangaTopicInfoPage
import moe.jalnono.app.ui.manga.MangaTopicsPage
import moe.jalnono.app.ui.manga.MoreMangaPage
import moe.jalnono.app.ui.search.SearchPage
import moe.jalnono.app.ui.search.SearchSheet
import moe.jalnono.app.ui.search.vm.SearchVM
import androidx.lifecycle.viewmodel.compose.viewModel
import moe.jalnono.app.ui.setting.AboutPage
import moe.jalnono.app.ui.setting.AppSettingPage
import moe.jalnono.app.ui.setting.MangaSettingPage
import moe.jalnono.app.ui.setting.ReaderSettingPage
import moe.jalnono.app.ui.setting.ThemePage
import moe.jalnono.app.ui.setting.VersionHistoryPage
import moe.jalnono.app.ui.setting.VideoSettingPage
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.vm.ResumableMeta
import moe.jalnono.app.vm.emitDeepLink
import org.jetbrains.compose.resources.stringResource

/**
 * Shows nothing for an empty list. Otherwise it shows at most five rows, and on confirm it calls
 * function once for every sorted announcement, hidden ones included. Example: eight announcements
 * give five rows and the line 还有 3 条公告, and function runs eight times.
 */
@Composable
fun AnnouncementDialog(list: List<AnnouncementInfo>, function: (AnnouncementInfo) -> Unit) {
    if (list.isEmpty()) return

    // remember(list) re-sorts only when the list changes by equality. Levels are ordered highest
    // first, then titles ascending, so levels [0, 2, 1] come out as 2, 1, 0, which puts
    // AnnouncementRow's 紧急 rows above 重要 and 普通.
    val sorted = remember(list) {
        list.sortedWith(compareByDescending<AnnouncementInfo> { it.level }.thenBy { it.title })
    }
    val show = sorted.take(5)
    val more = sorted.size - show.size

    // Back press and outside clicks are both disabled in properties, so the confirm button is how
    // the user closes the dialog. The dialog never hides itself. It disappears only when the
    // caller recomposes it with an empty list, and calling function is its only way to report the
    // acknowledgment.
    val final = remember(sorted, function) {
        { sorted.forEach(function) }
    }
    AlertDialog(
        onDismissRequest = final,
        confirmButton = {
            TextButton(onClick = { sorted.forEach(function) }) { Text("知道了") }
        },
        title = { Text("公告") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                show.forEach { AnnouncementRow(it) }
                if (more > 0) Text("还有 $more 条公告")
            }
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}

/**
 * Maps the level to a colored label and stacks the label, a bold title and the content, with 2dp
 * and 4dp gaps between them.
 */
@Composable
fun AnnouncementRow(it: AnnouncementInfo) {
    val color : Color
    val label : String
    // color and label are vals without initializers. Kotlin accepts them because every branch,
    // else included, assigns both exactly once. Any level other than 1 or 2, such as 0 or a
    // negative number, falls to the primary color and 普通.
    when (it.level) {
        1 -> {
            color = MaterialTheme.colorScheme.tertiary
            label = "重要"
        }

        2 -> {
            color = MaterialTheme.colorScheme.error
            label = "紧急"
        }

        else -> {
            color = MaterialTheme.colorScheme.primary
            label = "普通"
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            label,
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            it.title,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(it.content)
    }
}

/**
 * Hosts every page of the app. function is handed to pages and receives short message strings, as
 * the 不支持的详情页 case shows. vm and the stack are tied together by syncDestination and stackSync.
 */
@Composable
fun AppContent(
    backdrop: LayerBackdrop,
    vm: AppVM,
    function: (String) -> Unit
) {
    // Created once. navSerializersModule lets rememberNavBackStack serialize the route keys, so
    // the stack can be saved and restored.
    val config = remember { SavedStateConfiguration { serializersModule = navSerializersModule } }
    val stack = rememberNavBackStack(config, SplashRoute.INSTANCE)
    // Reruns only when the stack size changes. SplashPage's clear-then-add takes the stack from
    // one entry to one within a single callback, so the size stays 1 and this effect is not
    // restarted by that swap. stackSync, keyed on Unit, runs once for the lifetime of this
    // composition.
    LaunchedEffect(stack.size) { syncDestination(stack, vm) }
    LaunchedEffect(Unit) { stackSync(vm, stack) }

    // Remembered per stack, so pages get the same lambda instance across recompositions.
    // A key pushes its page; null goes back (NavBackStackKeyHandler id 0).
    val navigate = remember<(NavKey?) -> Unit>(stack) { NavBackStackKeyHandler(stack, 0) }
    val scope = rememberCoroutineScope()
    // Read by the SplashRoute entry when it navigates and reset by the onboarding entry's leave
    // lambda. markOnboardingDue receives the holder once, when AppContent enters composition.
    val onboardingDue = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { markOnboardingDue(onboardingDue) }
    LaunchedEffect(Unit) { toastStack(function, stack) }

    // layerBackdrop makes this Box, with every page inside it, the layer that backdrop draws from.
    Box(
        Modifier
            .fillMaxSize()
            .layerBackdrop(backdrop)
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        // Each entry gets its own saved UI state and its own ViewModelStore, so a page's view
        // models live as long as its entry stays on the stack. On push, the new page slides in
        // from the right over its full width while the old page moves left by a quarter. Pops and
        // predictive back run the reverse. On a page 1080 px wide, the covered page shifts only to
        // -270 px.
        NavDisplay(
            backStack = stack,
            entryDecorators = listOf(
                rememberSaveableStateHolderNavEntryDecorator(),
                rememberViewModelStoreNavEntryDecorator()
            ),
            transitionSpec = {
                slideInHorizontally { width -> width } togetherWith slideOutHorizontally { width -> -width / 4 }
            },
            popTransitionSpec = {
                slideInHorizontally { width -> -width / 4 } togetherWith slideOutHorizontally { width -> width }
            },
            predictivePopTransitionSpec = {
                slideInHorizontally { width -> -width / 4 } togetherWith slideOutHorizontally { width -> width }
            },
            entryProvider = entryProvider {
                entry<SplashRoute> {
                    SplashPage { key ->
                        stack.clear()
                        // The stack is cleared so back cannot return to the splash. While
                        // onboardingDue is true, the requested key is dropped and OnboardingRoute is
                        // shown instead.
                        stack.add(if (onboardingDue.value) OnboardingRoute.INSTANCE else key)
                    }
                }
                entry<MainRoute> { NewMainPage(vm, navigate, function) }
                entry<VideoInfoPageRoute> { VideoInfoPage(it.name, it.pageUrl, it.sourceType, navigate, function) }
                // as NavKey? is an unchecked cast. A value of any other type throws
                // ClassCastException, while null passes through to navigate.
                entry<VideoHotTagsPageRoute> { VideoHotTagsPage(it.title, it.pageUrl) { key -> navigate(key as NavKey?) } }
                // The player's back callback sends null to navigate. Its second callback gets an
                // empty lambda, so that event does nothing here.
                entry<VideoPlayerPageRoute> { VideoPlayerPage(it.name, it.pageUrl, it.epName, it.fragmentUrl, it.sourceType, { navigate(null) }, {}) }
                entry<VideoRankingPageRoute> { VideoRankingPage(it.initPage) { key -> navigate(key as NavKey?) } }
                entry<FCPTodayNewVideosRoute> { FCPTodayNewPage { key -> navigate(key as NavKey?) } }
                entry<AnimeTimePageNav> { AnimeTimePage { navigate(it as NavKey?) } }
                entry<AnimeListPageNav> { r -> AnimeListPage(r) { navigate(it as NavKey?) } }
                entry<SiliTopicListPageNav> { SiliTopicListPage { navigate(it as NavKey?) } }
                entry<SiliTopicInfoPageNav> { r -> SiliTopicInfoPage(r.url) { navigate(it as NavKey?) } }
                entry<SiliRankPageNav> { SiliRankPage { navigate(it as NavKey?) } }
                // In the first callback, an empty string means back and pops the top entry
                // directly. Any other value is passed as chapterUUid to a MangaReadPageRoute with
                // the same name and pathWord. The second callback opens the reader without the
                // empty check.
                entry<MangaInfoPageRoute> { r -> MangaInfoPage(r.name, r.pathWord, { if (it.isEmpty()) stack.removeLastOrNull() else navigate(MangaReadPageRoute(r.name, r.pathWord, it)) }, { navigate(MangaReadPageRoute(r.name, r.pathWord, it)) }, navigate) }
                entry<MoreMangaPageRoute> { MoreMangaPage(it, navigate) }
                // Follows the same empty-means-back rule. A non-empty value becomes the pathWord
                // of a MangaInfoPageRoute whose name is an empty string.
                entry<MangaRankingPageRoute> { MangaRankingPage { if (it.isEmpty()) stack.removeLastOrNull() else navigate(MangaInfoPageRoute("", it)) } }
                entry<MangaTopicsPageRoute> { MangaTopicsPage(navigate) }
                entry<MangaTopicInfoPageRoute> { r -> MangaTopicInfoPage(r.pathWord) { if (it.isEmpty()) stack.removeLastOrNull() else navigate(MangaInfoPageRoute("", it)) } }
                // removeLastOrNull does nothing on an empty stack, so repeated back taps cannot
                // throw.
                entry<MangaReadPageRoute> { r -> MangaReadPage(r.pathWord, r.chapterUUid, r.name, { stack.removeLastOrNull() }, function) }
                // as? turns a value that is not a NavKey into null instead of throwing, so
                // navigate receives null.
                entry<BookInfoPageRoute> { BookInfoPage(it.pathWord, it.name) { k -> navigate(k as? NavKey) } }
                entry<BookReadPageRoute> { BookReadPage(it, navigate, function) }
                // infoPageRoute returns null for history items it cannot map. Those items send
                // 不支持的详情页 to function instead of navigating.
                entry<BrowsingHistoryPageRoute> { BrowsingHistoryPage({ navigate(null) }, { infoPageRoute(it)?.let(navigate) ?: function("不支持的详情页") }) }
                entry<AboutPageRoute> { AboutPage(vm, navigate, function) }
                entry<VersionHistoryPageRoute> { VersionHistoryPage(vm, navigate, function) }
                // viewModel is scoped by this entry's ViewModelStore. The factory runs only when
                // the entry has no SearchVM yet, so the keyword is read once and recompositions
                // reuse the same instance.
                entry<SearchPageRoute> { SearchPage(viewModel { SearchVM(it.keyword) }, navigate) }
                entry<ThemePageRoute> { ThemePage(navigate) }
                entry<AppSettingRoute> { AppSettingPage(navigate, function) }
                entry<ReaderSettingRoute> { ReaderSettingPage(navigate) }
                entry<MangaSettingRoute> { MangaSettingPage(navigate) }
                entry<VideoSettingRoute> { VideoSettingPage(navigate) }
                entry<CategoryScreen> { CategoryPage(it, navigate) }
                entry<OnboardingRoute> {
                    // Leaving the onboarding page puts the main page under whatever comes next.
                    val leave = { next: NavKey? ->
                        onboardingDue.value = false
                        stack.clear()
                        stack.add(MainRoute.INSTANCE)
                        next?.let { stack.add(it) }
                    }
                    // The callbacks open LoginRoute(), open LoginRoute(1, true), or leave only the
                    // main page. Every path clears onboardingDue first, so later SplashRoute
                    // navigations in this composition are no longer redirected.
                    OnboardingPage({ leave(LoginRoute()) }, { leave(LoginRoute(1, true)) }, { leave(null) })
                }
                entry<LoginRoute> {
                    // LocalSyncVM is read here, during composition, because the success lambda
                    // runs outside composition. On success, sync() is called before the login page
                    // is left.
                    val syncVM = LocalSyncVM.current
                    LoginPage(it.isRegister, { navigate(null) }, { syncVM.sync(); navigate(null) }, function)
                }
                // Only the exact string "login" opens LoginRoute. Any other value goes to navigate
                // as null.
                entry<AccountRoute> { AccountPage({ if (it == "login") navigate(LoginRoute()) else navigate(null) }, function) }
            }
        )

        // Remembered per stack, like navigate. A search from the sheet pushes SearchPageRoute
        // straight onto the stack rather than going through navigate.
        SearchBottomSheet(remember<(NavKey) -> Unit>(stack) { { key -> stack.add(key) } })

    }
}

/**
 * showSearch is shared top-level state read here, so setting it true elsewhere shows the sheet on
 * the next recomposition. A submitted query sets it false first, which closes the sheet, then
 * passes SearchPageRoute with that query to function.
 */
@Composable
fun SearchBottomSheet(function: (NavKey) -> Unit) {
    if (showSearch) SearchSheet { showSearch = false; function(SearchPageRoute(it)) }
}

/**
 * 可恢复内容的卡片
 */
@Composable
fun ResumeCard(
    meta: ResumableMeta,
    secondsLeft: Int,
    onResume: () -> Unit,
    onCancel: () -> Unit
) = Card(
    Modifier
        .padding(24.dp)
        .fillMaxWidth(1f),
    RoundedCornerShape(24.dp),
    CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.9f))
) {
    Column(Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Loads the cover and crops it to a 56dp square. The card's surfaceVariant at 0.9
            // alpha lets SplashPage's full-screen cover show through slightly.
            AsyncImage(
                model = meta.cover,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(12.dp))
            // After two ticks it shows 3s.
            Text("继续上次的内容？（${secondsLeft}s）")
        }
        Spacer(Modifier.height(12.dp))
        // The buttons only report the tap. SplashPage decides what each one does, including
        // stopping its countdown.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onCancel) { Text("取消") }
            TextButton(onClick = onResume) { Text("继续") }
        }
    }
}

@Composable
fun SplashPage(function: (NavKey) -> Unit) {
    val vm = LocalAppVM.current
    val context = LocalContext.current
    val showResumeCard = remember { mutableStateOf(false) }
    val resumableMeta = remember { mutableStateOf<ResumableMeta?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Starts at 5. The loop below lowers it by one each second, and the card buttons set it to -1
    // as a stop signal.
    val secondsRemaining = remember { mutableIntStateOf(5) }
    val scope = rememberCoroutineScope()

    // 等待源站列表任务结束后再导航
    suspend fun go(key: NavKey) {
        // A finished job is not active either, so each call that finds no running job starts a
        // fresh loadHostList. A call made during a load reuses that job. join suspends until the
        // load ends, so function runs only after it.
        if (vm.sourceHostsJob?.isActive != true) vm.sourceHostsJob = vm.launch { vm.loadHostList() }
        vm.sourceHostsJob?.join()

        function(key)
    }

    // Without resumable content, the splash goes straight to MainRoute once the host list is
    // ready. The countdown and card appear only when meta and its route exist; auto-resume skips them.
    val resumeRoute = remember { mutableStateOf<NavKey?>(null) }
    // The saved route opens above the main page, as a deep link does (stackSync).
    suspend fun resume() {
        // Both steps run in order in one coroutine. While go is still waiting on the host list,
        // the deep link waits too.
        go(MainRoute.INSTANCE)
        resumeRoute.value?.let { vm.emitDeepLink(it) }
    }
    LaunchedEffect(Unit) {
        val meta = vm.resumableMeta()
        resumeRoute.value = vm.resumableRoute()
        if (meta == null || resumeRoute.value == null) {
            go(MainRoute.INSTANCE)
            return@LaunchedEffect
        }
        // Only the store's first emitted value is read. A missing key is not true, so auto-resume
        // stays off unless the preference was set.
        if (dataStore.data.first()[AUTO_RESUME_ENABLED] == true) {
            resume()
            return@LaunchedEffect
        }
        resumableMeta.value = meta
        showResumeCard.value = true
        // Going from 5 to 0 takes five one-second delays, so resume starts about five seconds
        // after the card appears. A button that sets -1 in the meantime ends the loop after the
        // current delay.
        while (secondsRemaining.intValue > 0) {
            delay(1000)
            secondsRemaining.intValue--
        }
        // The check is for exactly 0, so a countdown stopped by a button (-1, then -2 after the
        // decrement) never navigates a second time.
        if (secondsRemaining.intValue == 0) resume()
    }

    // Hides the status and navigation bars while the splash is composed, and shows them again when
    // it leaves composition, which happens once navigation replaces the splash entry. If the
    // context is not an Activity, controller is null and both steps are skipped.
    DisposableEffect(Unit) {
        val window = (context as? Activity)?.window
        val controller = window?.let { WindowCompat.getInsetsController(it, it.decorView) }
        controller?.hide(WindowInsetsCompat.Type.systemBars())
        onDispose {
            controller?.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    // When a cover exists, it is drawn first and fills the screen behind the column.
    Box(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        // 有可恢复内容时显示其封面作为背景
        resumableMeta.value?.let { meta ->
            AsyncImage(
                model = meta.cover,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        Column(
            Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Free height is split between this spacer and the one under the title. At 3 to 1 the
            // title sits three quarters of the way down while loading. At 1 to 1 it is centered in
            // the space above the card.
            Spacer(Modifier.weight(if (showResumeCard.value) 1f else 3f))

            // White with a black shadow when a cover sits behind the title, and the theme's
            // primary color on the plain background.
            val textColor = if (resumableMeta.value != null) Color.White else MaterialTheme.colorScheme.primary
            Text(
                text = stringResource(Res.string.app_name) ,
                color = textColor,
                fontSize = if (showResumeCard.value) 32.sp else 48.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle(shadow = Shadow(Color.Black, Offset(2f, 2f), 8f))
            )

            Spacer(Modifier.weight(1f))

            // 显示可恢复内容的卡片
            resumableMeta.value
                ?.takeIf { showResumeCard.value }
                ?.let { meta ->
                    Spacer(Modifier.height(48.dp))
                    // 继续 opens the saved route, 取消 forgets it and goes to MainRoute. Setting -1
                    // stops the countdown coroutine from navigating as well.
                    ResumeCard(
                        meta = meta,
                        secondsLeft = secondsRemaining.intValue,
                        onResume = {
                            if (secondsRemaining.intValue > 0) {
                                // The > 0 guard makes a tap at 0 do nothing, because by then the
                                // countdown coroutine has already called resume.
                                secondsRemaining.intValue = -1
                                errorMessage.value = null
                                scope.launch { resume() }
                            }
                        },
                        onCancel = {
                            secondsRemaining.intValue = -1
                            scope.launch { vm.clearResumableState(); go(MainRoute.INSTANCE) }
                        }
                    )
                }

            // Shown whenever the card is not, including while auto-resume or the host list load is
            // running.
            if (!showResumeCard.value) CircularProgressIndicator(Modifier.size(32.dp))

            // navigationBarsPadding adds the navigation bar height only while that bar is visible.
            // The bars are hidden on this page, so usually only the 64dp gap remains.
            Spacer(
                Modifier
                    .navigationBarsPadding()
                    .height(64.dp)
            )
        }
    }
}
