/*
 * Captures the arguments of one of eleven composable calls from the login, category, favorites,
 * manga and theme screens, and replays the chosen one when invoked. Each constructor either fixes
 * lambdaId or takes it from the caller, and stores its arguments into the shared flag, first,
 * second and third slots in its own order. The matching branch of invoke reads those slots back
 * with casts. Most branches ignore p2 and pass fixed change flags, while branches 2 and 3 read p2
 * as the caller's change flags and may skip their body. Every branch returns Unit.
 */
package moe.jalnono.app.ui.account

import android.content.res.Configuration
import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.`SearchBarKt$DockedSearchBarLayoutImpl$2$1$1`
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.MultiContentMeasurePolicyImpl
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.unit.Dp
import androidx.tracing.Trace
import moe.jalnono.app.base.BaseViewModel
import moe.jalnono.app.ui.main.category.BookCategoryPageKt
import moe.jalnono.app.ui.main.category.vm.BookCategoryVM
import moe.jalnono.app.ui.main.category.vm.MangaCategoryVM
import moe.jalnono.app.ui.main.watching.FavoritePageKt
import moe.jalnono.app.ui.manga.MangaInfoPageKt
import okio.Options

/**
 * Composable calls of several screens sharing one class; [lambdaId] selects which one runs.
 */
class LoginPageKtExternalSyntheticLambda5 private constructor(
    val lambdaId: Byte,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Stores pagerState in first, onSecondEvent in second and onFirstEvent in third, the
     * arrangement branch 9 reads back. changed is not stored.
     */
    constructor(
        pagerState: Any?,
        flag: Boolean,
        onFirstEvent: Function1<*, *>?,
        onSecondEvent: Function1<*, *>?,
        changed: Int,
    ) : this(9, flag, pagerState, onSecondEvent, onFirstEvent)

    constructor(
        email: String?,
        onEmailChange: Function1<*, *>?,
        enabled: Boolean,
        error: String?,
        changed: Int,
    ) : this(5, enabled, email, error, onEmailChange)

    /**
     * title goes to third and the two click actions to first and second, matching branch 8.
     */
    constructor(
        title: String?,
        selected: Boolean,
        onClick: Function0<*>?,
        onLongClick: Function0<*>?,
        changed: Int,
    ) : this(8, selected, onClick, onLongClick, title)

    /**
     * Shared by the book and manga category pages. lambdaId must be 6 when model is a
     * BookCategoryVM and 7 when it is a MangaCategoryVM, because those branches cast second to
     * exactly those types.
     */
    constructor(
        onNavigate: Function1<*, *>?,
        flag: Boolean,
        model: BaseViewModel?,
        onBack: Function0<*>?,
        changed: Int,
        lambdaId: Byte,
    ) : this(lambdaId, flag, onBack, model, onNavigate)

    constructor(
        vm: AccountVM?,
        flag: Boolean,
        onNavigate: Function1<*, *>?,
        onDone: Function0<*>?,
        changed: Int,
    ) : this(4, flag, onDone, vm, onNavigate)

    /**
     * Stores the slots as given, without reordering. Branch 2 reads them as interaction source,
     * colors and shape, and branch 3 as input content, expanded content and search bar state.
     */
    constructor(
        flag: Boolean,
        first: Any?,
        second: Any?,
        third: Any?,
        lambdaId: Byte,
    ) : this(lambdaId, flag, first, second, third)

    constructor(
        selected: Boolean,
        name: String?,
        scheme: ColorScheme?,
        onClick: Function0<*>?,
        changed: Int,
    ) : this(10, selected, onClick, name, scheme)

    /**
     * Fixes lambdaId at 0 for the login page; the two actions and onNavigate keep their order in
     * first, second and third.
     */
    constructor(
        flag: Boolean,
        firstAction: Function0<*>?,
        secondAction: Function0<*>?,
        onNavigate: Function1<*, *>?,
        changed: Int,
    ) : this(0, flag, firstAction, secondAction, onNavigate)

    /**
     * modifier goes to first, content to second and onExpandedChange to third, so branch 1
     * reorders them back for ExposedDropdownMenuBox.
     */
    constructor(
        expanded: Boolean,
        onExpandedChange: Function1<*, *>?,
        modifier: Modifier?,
        content: ComposableLambdaImpl?,
        changed: Int,
    ) : this(1, expanded, modifier, content, onExpandedChange)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (lambdaId.toInt()) {
            0 -> {
                val firstAction = first as Function0<*>?
                val secondAction = second as Function0<*>?
                val onNavigate = third as Function1<*, *>?
                val composer = p1 as Composer
                val updateChangedFlags = Updater.updateChangedFlags(1)
                LoginPageKt.LoginPage(flag, firstAction, secondAction, onNavigate, composer, updateChangedFlags)
            }
            1 -> {
                val onExpandedChange = third as Function1<*, *>?
                val modifier = first as Modifier?
                val content = second as ComposableLambdaImpl?
                val composer = p1 as Composer
                val updateChangedFlags = Updater.updateChangedFlags(3121)
                CardKt.ExposedDropdownMenuBox(flag, onExpandedChange, modifier, content, composer, updateChangedFlags)
            }
            2 -> {
                val interactionSource = first as MutableInteractionSourceImpl?
                val colors = second as TextFieldColors?
                val shape = third as Shape?
                val changed = p2 as Int
                // shouldRun is false only when the low two bits of changed equal 2. For example, 2
                // or 6 give false, while 0, 1 and 3 give true. Bit 0 is passed to shouldExecute
                // separately.
                val shouldRun = (changed and 3) != 2
                val composer = p1 as GapComposer
                // When shouldExecute returns false, no container is emitted and the composer skips
                // to the end of this group.
                if (composer.shouldExecute(shouldRun, changed and 1)) {
                    TabRowDefaults.`INSTANCE$2`.Container_4EFweAY(
                        flag, interactionSource, null, colors, shape, 0.0f, 0.0f,
                        composer, 100663296, 200
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val inputContent = first as ComposableLambdaImpl?
                val expandedContent = second as ComposableLambdaImpl?
                val state = third as SearchBarState?
                val changed = p2 as Int
                // Same skip test as branch 2, made before any remembered value or node is touched.
                val shouldRun = (changed and 3) != 2
                val composer = p1 as GapComposer
                if (composer.shouldExecute(shouldRun, changed and 1)) {
                    // Expanded height is half the screen when the flag is set, two thirds otherwise.
                    val maxHeight = (composer.consume(AndroidCompositionLocals_androidKt.LocalConfiguration) as Configuration).screenHeightDp *
                        (if (flag) 0.5f else 0.6666667f)
                    // With a screen height of 900 dp, maxHeight is 450 when flag is set and about
                    // 600 otherwise.
                    val minTableHeight = SearchBarKt.DockedExpandedTableMinHeight
                    val minTableHeightDp = Dp(minTableHeight)
                    val maxHeightDp = Dp(maxHeight)
                    // Keeps the smaller of the minimum table height and maxHeight. If the minimum
                    // were 240, a maxHeight of 450 leaves 240, while a maxHeight of 200 caps it to
                    // 200.
                    val tableHeight = if (minTableHeightDp.compareTo(maxHeightDp) > 0) maxHeightDp else minTableHeightDp
                    // The input content comes first and the expanded content second, and that
                    // order is kept when they are combined as virtual layouts for the
                    // multi-content policy.
                    val contents = Trace.listOf(arrayOf<Function2<*, *, *>?>(inputContent, expandedContent))
                    // Kotlin's or on Booleans evaluates both sides, so every changed() call runs
                    // on every pass. Compose matches each call against its own slot in call order,
                    // so short-circuiting with || would shift later slots once an earlier call
                    // returned true.
                    val stateOrHeightChanged = composer.changed(state) or composer.changed(maxHeight)
                    val tableHeightValue = tableHeight.value
                    val invalid = stateOrHeightChanged or composer.changed(tableHeightValue)
                    var rememberedPolicy = composer.rememberedValue()
                    val empty = Composer.Companion.Empty
                    // The layout policy is rebuilt only when the state, maxHeight or table height
                    // changed, or on first composition when nothing is remembered yet; otherwise
                    // the remembered instance is reused.
                    if (invalid || rememberedPolicy == empty) {
                        rememberedPolicy = `SearchBarKt$DockedSearchBarLayoutImpl$2$1$1`(state, maxHeight, tableHeightValue)
                        composer.updateRememberedValue(rememberedPolicy)
                    }
                    val contentPolicy = rememberedPolicy as MultiContentMeasurePolicy
                    val virtualContent = RulerKt.combineAsVirtualLayouts(contents)
                    val policyChanged = composer.changed(contentPolicy)
                    var rememberedMeasurePolicy = composer.rememberedValue()
                    // The measure policy wrapper follows the content policy: a new policy object
                    // yields a new wrapper, and an unchanged one keeps the remembered wrapper.
                    if (policyChanged || rememberedMeasurePolicy == empty) {
                        rememberedMeasurePolicy = MultiContentMeasurePolicyImpl(contentPolicy)
                        composer.updateRememberedValue(rememberedMeasurePolicy)
                    }
                    val measurePolicy = rememberedMeasurePolicy as MeasurePolicy
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                    // A new layout node is created only while the composer is inserting. On
                    // recomposition the existing node is reused, and the setters below update its
                    // policy, locals, key hash and modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                    `IntIntPair$$ExternalSyntheticOutline0`.m(0, virtualContent, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                // From here on, branches ignore p2 and call their screen composable with the slots
                // cast back to the types their constructors stored.
                val vm = second as AccountVM?
                val onNavigate = third as Function1<*, *>?
                val onDone = first as Function0<*>?
                val composer = p1 as Composer
                val updateChangedFlags = Updater.updateChangedFlags(3081)
                LoginPageKt.ForgotPasswordForm(vm, flag, onNavigate, onDone, composer, updateChangedFlags)
            }
            5 -> {
                val email = first as String?
                val onEmailChange = third as Function1<*, *>?
                val error = second as String?
                val composer = p1 as Composer
                val updateChangedFlags = Updater.updateChangedFlags(27697)
                LoginPageKt.EmailField(email, onEmailChange, flag, error, composer, updateChangedFlags)
            }
            // Branches 6 and 7 differ only in the view model type they cast to and the page they
            // call, and both pass the same fixed flags.
            6 -> {
                val onNavigate = third as Function1<*, *>?
                val vm = second as BookCategoryVM?
                val onBack = first as Function0<*>?
                val composer = p1 as Composer
                val updateChangedFlags = Updater.updateChangedFlags(3585)
                BookCategoryPageKt.BookCategoryPage(onNavigate, flag, vm, onBack, composer, updateChangedFlags)
            }
            7 -> {
                val onNavigate = third as Function1<*, *>?
                val vm = second as MangaCategoryVM?
                val onBack = first as Function0<*>?
                val composer = p1 as Composer
                val updateChangedFlags = Updater.updateChangedFlags(3585)
                BookCategoryPageKt.MangaCategoryPage(onNavigate, flag, vm, onBack, composer, updateChangedFlags)
            }
            8 -> {
                val title = third as String?
                val onClick = first as Function0<*>?
                val onLongClick = second as Function0<*>?
                val composer = p1 as Composer
                val updateChangedFlags = Updater.updateChangedFlags(1)
                FavoritePageKt.CollectionChip(title, flag, onClick, onLongClick, composer, updateChangedFlags)
            }
            9 -> {
                val onFirstEvent = third as Function1<*, *>?
                val onSecondEvent = second as Function1<*, *>?
                val composer = p1 as Composer
                val updateChangedFlags = Updater.updateChangedFlags(1)
                MangaInfoPageKt.VerticalPagerContent(first, flag, onFirstEvent, onSecondEvent, composer, updateChangedFlags)
            }
            else -> {
                val name = second as String?
                val scheme = third as ColorScheme?
                val onClick = first as Function0<*>?
                val composer = p1 as Composer
                val updateChangedFlags = Updater.updateChangedFlags(1)
                Options.Companion.ThemePreviewItem(flag, name, scheme, onClick, composer, updateChangedFlags)
            }
        }
        return Unit
    }
}
