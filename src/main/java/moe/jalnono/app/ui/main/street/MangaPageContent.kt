/*
 * Packs three different composable bodies into one Function2, and invoke runs the one matching the
 * classId that the chosen constructor fixes. The eleven untyped fields are shared slots. Each
 * constructor writes its arguments into them in a fixed pattern, and invoke casts each slot back
 * to the type that constructor stored. A slot's name therefore says nothing about its content.
 * Only the grid branch does its own skip check and remembering; the other two pass the composer
 * straight to their target.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavBackStack
import coil3.util.NavDisplay
import com.ixtenia.shared.bean.BangumiInfoBean
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.AppNavEntryProvider
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import moe.jalnono.app.ui.sharedInfoLayout.ExpandedContent
import moe.jalnono.app.widget.PageLoadingState

// classId 0 shows the manga grid, 1 the navigation display, 2 the expanded info content.
@Suppress("UNCHECKED_CAST")
class MangaPageContent : Function2<Composer, Int, Unit> {
	/**
	 * This is 0 from the first constructor, 1 from the second and 2 from the third. Invoke sends
	 * every value other than 0 and 1 to the expanded content.
	 */
	@JvmField val classId: Byte
	/**
	 * What each slot holds depends on classId. For example, itemShared is the navigate callback
	 * for 0, a Function1 for 1 and the short info string for 2.
	 */
	@JvmField val itemShared: Any?
	@JvmField val backStack: Any?
	@JvmField val onLeaveDone: Any?
	@JvmField val onShortInfoClick: Any?
	@JvmField val onBack: Any?
	@JvmField val detailLoadingState: Any?
	@JvmField val getItemV2: Any?
	@JvmField val espShowMandatoryNavButtonsByAdaptiveState: Any?
	@JvmField val loadingOverlay: Any?
	@JvmField val delayLeaveAnim: Any?
	@JvmField val onBangumiInfoClick: Any?

	constructor(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, list: SnapshotStateList<*>, list1: SnapshotStateList<*>, list2: SnapshotStateList<*>, list3: SnapshotStateList<*>, list4: SnapshotStateList<*>, navigate: Function1<*, *>, scope: CoroutineScope, viewModel: MangaStreetVM) : super() {
		// This mapping must match the casts in branch 0 of invoke. If a field is moved, the
		// matching cast fails at run time.
		classId = 0
		itemShared = navigate
		backStack = viewModel
		onLeaveDone = scope
		onShortInfoClick = list
		onBack = list1
		detailLoadingState = list2
		getItemV2 = list3
		espShowMandatoryNavButtonsByAdaptiveState = list4
		loadingOverlay = state
		delayLeaveAnim = state1
		onBangumiInfoClick = state2
	}

	/**
	 * Fills the slots for branch 1: the Function2 goes to delayLeaveAnim and the entry provider to
	 * onBangumiInfoClick.
	 */
	constructor(stack: NavBackStack, modifier: Modifier, alignment: Alignment, back: Function0<Unit>, list: List<*>, list1: List<*>, list2: List<*>, function1: Function1<*, *>, function2: Function1<*, *>, function3: Function2<*, *, *>, entryProvider: AppNavEntryProvider, changed: Int) : super() {
		classId = 1
		backStack = stack
		onLeaveDone = modifier
		onShortInfoClick = alignment
		onBack = back
		detailLoadingState = list
		getItemV2 = list1
		espShowMandatoryNavButtonsByAdaptiveState = list2
		itemShared = function1
		loadingOverlay = function2
		delayLeaveAnim = function3
		onBangumiInfoClick = entryProvider
	}

	/**
	 * Fills the slots for branch 2: the five callbacks go to onBack through loadingOverlay, and
	 * the two composable bodies go to the last two slots.
	 */
	constructor(shortInfo: String, itemV2: BangumiInfoBean, status: FavoriteStatus, loadingState: PageLoadingState, function: Function0<Unit>, function1: Function0<Unit>, function2: Function0<Unit>, function3: Function0<Unit>, function4: Function0<Unit>, content: ComposableLambdaImpl, content1: ComposableLambdaImpl, changed: Int) : super() {
		classId = 2
		itemShared = shortInfo
		backStack = itemV2
		onLeaveDone = status
		onShortInfoClick = loadingState
		onBack = function
		detailLoadingState = function1
		getItemV2 = function2
		espShowMandatoryNavButtonsByAdaptiveState = function3
		loadingOverlay = function4
		delayLeaveAnim = content
		onBangumiInfoClick = content1
	}

	/**
	 * Each branch casts the slots back in the same order its constructor filled them, so
	 * constructors and branches must be changed together.
	 */
	override fun invoke(composer: Composer, changed: Int) {
		when (classId) {
			0.toByte() -> {
				val navigate = itemShared as Function1<*, *>
				val viewModel = backStack as MangaStreetVM
				val scope = onLeaveDone as CoroutineScope
				val list = onShortInfoClick as SnapshotStateList<*>
				val list1 = onBack as SnapshotStateList<*>
				val list2 = detailLoadingState as SnapshotStateList<*>
				val list3 = getItemV2 as SnapshotStateList<*>
				val list4 = espShowMandatoryNavButtonsByAdaptiveState as SnapshotStateList<*>
				val state = loadingOverlay as MutableState<*>
				val state1 = delayLeaveAnim as MutableState<*>
				val state2 = onBangumiInfoClick as MutableState<*>
				val composer1 = composer as GapComposer
				// The low bits of changed tell the composer whether the parameters may have
				// changed. When it decides nothing needs to run, the else branch skips the whole
				// group.
				if (composer1.shouldExecute((changed and 3) != 2, changed and 1)) {
					// The grid's item builder is rebuilt only when navigate, the view model or the
					// scope changes. The lists and states are not checked here, so swapping one of
					// them alone keeps the remembered builder.
					val invalid = composer1.changed(navigate) or composer1.changedInstance(viewModel) or composer1.changedInstance(scope)
					var content = composer1.rememberedValue()
					// Composer.Empty means nothing is remembered yet, as on the first composition.
					if (invalid || content === Composer.Empty) {
						// Storing the builder lets later recompositions reuse the same instance
						// instead of creating a new lambda.
						val lazyList = MangaPageLazyList(state, state1, state2, list, list1, list2, list3, list4, navigate, scope, viewModel)
						composer1.updateRememberedValue(lazyList)
						content = lazyList
					}
					// Adaptive columns are each at least 150 dp wide, and the grid fills all
					// available space with 12 dp of padding around it.
					LazyVerticalGrid(GridCells.Adaptive(150.dp), Modifier.fillMaxSize(), null, PaddingValues(12.dp), false, null, null, null, false, null, content as Function1<LazyGridScope, Unit>, composer1, 3120, 0, 1012)
				} else {
					// Skipping leaves the grid from the last composition in place.
					composer1.skipToGroupEnd()
				}
			}
			// Hands the slots, in constructor order, straight to NavDisplay together with the
			// composer.
			1.toByte() -> {
				NavDisplay(backStack as NavBackStack, onLeaveDone as Modifier, onShortInfoClick as Alignment, onBack as Function0<Unit>, detailLoadingState as List<Any?>, getItemV2 as List<Any?>, espShowMandatoryNavButtonsByAdaptiveState as List<Any?>, itemShared as Function1<Any?, Any?>, loadingOverlay as Function1<Any?, Any?>, delayLeaveAnim as Function2<Any?, Any?, Any?>, onBangumiInfoClick as AppNavEntryProvider, composer, updateChangedFlags(1))
			}
			else -> {
				// Hands the string, bean, status, loading state, five callbacks and two composable
				// bodies straight to ExpandedContent.
				ExpandedContent(itemShared as String, backStack as BangumiInfoBean, onLeaveDone as FavoriteStatus, onShortInfoClick as PageLoadingState, onBack as Function0<Unit>, detailLoadingState as Function0<Unit>, getItemV2 as Function0<Unit>, espShowMandatoryNavButtonsByAdaptiveState as Function0<Unit>, loadingOverlay as Function0<Unit>, delayLeaveAnim as ComposableLambdaImpl, onBangumiInfoClick as ComposableLambdaImpl, composer, updateChangedFlags(1))
			}
		}
	}
}
