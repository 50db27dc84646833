/*
 * Supplies the content of a Box for two different screens through one Function3 object: the
 * account sign-in form and the book reader's page area. Each public constructor packs its
 * arguments into the shared slots and stores a classId of 0 or 1. invoke casts the slots back
 * according to that id, so the slot order in each constructor must match the reads in its branch.
 * The sign-in branch emits nested layout nodes directly and remembers callbacks built on the
 * MutableState objects it received. It switches between forgot-password, register and sign-in
 * bodies based on those states. The reader branch picks a pager or a scrolling list from the
 * reader direction and rebuilds vm-dependent callbacks when their captured inputs change.
 */
package moe.jalnono.app.ui.account

import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnitKt
import coil3.decode.`DecodeUtils$$ExternalSyntheticBUOutline0`
import io.ktor.http.`Cookie$$ExternalSyntheticOutline0`
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.AppKtExternalSyntheticLambda18
import moe.jalnono.app.ExtKt
import moe.jalnono.app.ui.AppNavContentKtExternalSyntheticLambda39
import moe.jalnono.app.ui.NewMainPageKtExternalSyntheticLambda0
import moe.jalnono.app.ui.NewMainPageKtExternalSyntheticLambda1
import moe.jalnono.app.ui.SplashPageKtExternalSyntheticLambda2
import moe.jalnono.app.ui.book.BookInfoPageKtExternalSyntheticLambda8
import moe.jalnono.app.ui.book.BookReadPageKtExternalSyntheticLambda54
import moe.jalnono.app.ui.book.BookReadPageKtExternalSyntheticLambda55
import moe.jalnono.app.ui.book.BookReadPageKtExternalSyntheticLambda56
import moe.jalnono.app.ui.book.BookReadPageKtExternalSyntheticLambda62
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.book.vm.BookReadVMExternalSyntheticLambda0
import moe.jalnono.app.utils.SystemValueState
import moe.jalnono.app.widget.reader.BookReaderBoxState
import moe.jalnono.app.widget.reader.layout.StackPagerKt
import moe.jalnono.app.widget.reader.state.ReaderPagerState

/**
 * Box content shared by the login page (classId 0) and the book reader box (classId 1).
 */
class LoginPageKtExternalSyntheticLambda4 private constructor(
    val classId: Byte,
    val insetsOrBoxState: Any?,
    val onBackOrReadVm: Any?,
    val accountVmOrDensity: Any?,
    val onMessageOrOnEvent: Function1<*, *>,
    val keyboardOrMeasurer: Any?,
    val onLoggedInOrPagerState: Any?,
    val forgotModeOrText: Any?,
    val loadingOrPageState: State<*>,
    val registerModeOrBackground: State<*>,
    val emailOrSecondaryText: Any?,
    val codeOrScope: Any?,
    val cooldownOrExtraState: State<*>,
    val accountOrOnAction: Any?,
    val passwordOrSystemValues: Any?,
    val showPasswordOrInfoState: State<*>,
    val confirmPasswordOrStatusState: State<*>
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Sign-in entry point. It stores classId 0 and passes its arguments in the same order as the
     * slots are declared, so branch 0 of invoke can cast each slot straight back.
     * keyboardController may be null, and branch 0 casts it as a nullable type.
     */
    constructor(
        insets: WindowInsets,
        onBack: () -> Unit,
        vm: AccountVM,
        onMessage: (String) -> Unit,
        keyboardController: SoftwareKeyboardController?,
        onLoginSuccess: () -> Unit,
        forgotMode: MutableState<Boolean>,
        loading: MutableState<Boolean>,
        registerMode: MutableState<Boolean>,
        email: MutableState<String>,
        emailCode: MutableState<String>,
        cooldown: MutableIntState,
        account: MutableState<String>,
        password: MutableState<String>,
        showPassword: MutableState<Boolean>,
        confirmPassword: MutableState<String>
    ) : this(
        0,
        insets,
        onBack,
        vm,
        onMessage,
        keyboardController,
        onLoginSuccess,
        forgotMode,
        loading,
        registerMode,
        email,
        emailCode,
        cooldown,
        account,
        password,
        showPassword,
        confirmPassword
    )

    /**
     * Reader entry point. It stores classId 1, but its argument order differs from the slot order:
     * density goes to accountVmOrDensity, pagerState to onLoggedInOrPagerState and extraState to
     * cooldownOrExtraState. The else branch of invoke reads each slot under this same pairing, so
     * a change on one side must be mirrored on the other, or the casts fail with
     * ClassCastException.
     */
    constructor(
        boxState: BookReaderBoxState,
        vm: BookReadVM,
        pagerState: ReaderPagerState,
        density: Density,
        measurer: TextMeasurer,
        pageState: State<*>,
        text: String,
        backgroundState: State<Color>,
        secondaryText: String,
        onEvent: Function1<*, *>,
        coroutineScope: CoroutineScope,
        onAction: Function1<*, *>,
        systemValues: SystemValueState,
        infoState: State<*>,
        statusState: State<*>,
        extraState: State<*>
    ) : this(
        1,
        boxState,
        vm,
        density,
        onEvent,
        measurer,
        pagerState,
        text,
        pageState,
        backgroundState,
        secondaryText,
        coroutineScope,
        extraState,
        onAction,
        systemValues,
        infoState,
        statusState
    )

    /**
     * Called as the Box content with the BoxScope receiver, the composer and the changed bitmask.
     * classId selects which of the two bodies runs. Both bodies cast the composer to GapComposer,
     * so no other Composer type is accepted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Stays Unit on every path except the unknown-reader-direction path, which sets it to
        // null.
        var result: Any? = Unit
        // Sentinel that rememberedValue returns when a slot holds nothing yet. Every remember
        // block below compares against it by identity, and only then builds and stores its
        // callback.
        val empty = Composer.Empty
        // Any id other than 0 falls into the reader branch. Only the two public constructors
        // create instances, and they set 0 or 1.
        when (classId.toInt()) {
            0 -> {
                val insets = insetsOrBoxState as WindowInsets
                val onBack = onBackOrReadVm as () -> Unit
                val vm = accountVmOrDensity as AccountVM
                val keyboardController = keyboardOrMeasurer as SoftwareKeyboardController?
                val onLoginSuccess = onLoggedInOrPagerState as () -> Unit
                val forgotMode = forgotModeOrText as MutableState<Boolean>
                val registerMode = registerModeOrBackground as MutableState<Boolean>
                val email = emailOrSecondaryText as MutableState<String>
                val emailCode = codeOrScope as MutableState<String>
                val cooldown = cooldownOrExtraState as MutableIntState
                val account = accountOrOnAction as MutableState<String>
                val password = passwordOrSystemValues as MutableState<String>
                val showPassword = showPasswordOrInfoState as MutableState<Boolean>
                val confirmPassword = confirmPasswordOrStatusState as MutableState<String>
                scopeArg as BoxScope
                val changed = changedArg as Int
                val composer = composerArg as GapComposer
                // Runs the body unless the changed flags report no change and the composer allows
                // skipping. For changed 16, 16 and 0x11 is 16, so the first argument is false. For
                // 17 the masked value is 17, so it is true. When the body is skipped,
                // skipToGroupEnd keeps the content already emitted.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    // The outer column fills the whole Box and is padded by the insets value that
                    // ExtKt.ifZero returns for the given insets and
                    // LoginPageKtExternalSyntheticLambda6.
                    val modifier = OffsetKt.windowInsetsPadding(
                        fillMaxSize,
                        ExtKt.ifZero(insets, LoginPageKtExternalSyntheticLambda6(0), composer)
                    )
                    val top = OffsetKt.Top
                    val columnPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // Opens the outer column node. A new LayoutNode is created only while the
                    // composer is inserting; otherwise the existing node is reused. Then the
                    // measure policy, composition locals, key hash and modifier are written in
                    // that order. This node stays open until the last end(true) of the branch.
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val factory = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, keyHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, materialized, setModifier)
                    // The back button is the first child of the outer column, outside the
                    // scrolling form column, so scrolling the form does not move it.
                    CardKt.IconButton(
                        onBack, null, false, null, null, LoginPageKt.`lambda$1125403543`, composer,
                        1572864, 62
                    )
                    // Builds the form column modifier. It adds a vertical scroll over the full
                    // size, then horizontal padding of 24 with vertical padding left at its
                    // default, then bottom-only padding of 24. The mask 7 marks start, top and end
                    // as defaulted.
                    val formModifier = OffsetKt.`padding_qDBjuR0$default`(
                        OffsetKt.`padding_VpY3zN4$default`(
                            ImageKt.`scroll$default`(fillMaxSize, ImageKt.rememberScrollState(composer), true),
                            24.0f, 0.0f, 2
                        ),
                        0.0f, 0.0f, 0.0f, 24.0f, 7
                    )
                    // Children of the form column are centered horizontally and stacked from the
                    // top.
                    val formPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.CenterHorizontally, composer, 48)
                    val formKeyHash = composer.compositeKeyHashCode.hashCode()
                    val formLocalMap = composer.currentCompositionLocalScope()
                    val formMaterialized = AbsoluteAlignment.materializeModifier(composer, formModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, formPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, formLocalMap, setLocals)
                    // Sets the form node's key hash through a shared helper that receives the
                    // hash, the composer and setKeyHash. This is the point where the outer column
                    // used Updater.set_impl and then reconcile_impl.
                    `IntIntPair$$ExternalSyntheticOutline0`.m(formKeyHash, composer, setKeyHash, composer)
                    Updater.set_impl(composer, formMaterialized, setModifier)
                    val companion = Modifier.Companion
                    // The header subtitle depends on forgotMode, read through the shared helper
                    // whose result is cast to Boolean. The text and 72 are passed on to
                    // AuthBrandHeader_rAjV9yQ.
                    LoginPageKt.AuthBrandHeader_rAjV9yQ(
                        if (`Cookie$$ExternalSyntheticOutline0`.m(companion, 16.0f, composer, forgotMode) as Boolean)
                            "\u901a\u8fc7\u7ed1\u5b9a\u90ae\u7bb1\u9a8c\u8bc1\u7801\u91cd\u7f6e\u5bc6\u7801"
                        else
                            "\u767b\u5f55\u540e\u53ef\u591a\u7aef\u540c\u6b65\u4e66\u67b6\u4e0e\u9605\u8bfb\u8fdb\u5ea6",
                        72.0f, composer, 48, 0
                    )
                    // forgotMode is read again to choose the whole form body. This branch and the
                    // nested ones each open a replace group with its own key. That way, when a
                    // mode flips, the remembered values of one branch are never read back in place
                    // of another branch's.
                    val showForgot = `Cookie$$ExternalSyntheticOutline0`.m(companion, 32.0f, composer, forgotMode) as Boolean
                    val onMessage = onMessageOrOnEvent as (String) -> Unit
                    val loading = loadingOrPageState
                    if (showForgot) {
                        composer.startReplaceGroup(-351538587)
                        val isLoading = loading.value as Boolean
                        // This callback, which leaves forgot mode, captures only the forgotMode
                        // state object. Since that object never changes identity, the callback is
                        // created once and then reused.
                        var onBackToLogin = composer.rememberedValue()
                        if (onBackToLogin === empty) {
                            onBackToLogin = AppKtExternalSyntheticLambda18(forgotMode, 23)
                            composer.updateRememberedValue(onBackToLogin)
                        }
                        // The loading flag is read during composition, so when it changes this
                        // content recomposes and the form receives the new value.
                        LoginPageKt.ForgotPasswordForm(
                            vm, isLoading, onMessage, onBackToLogin as () -> Unit, composer, 3080
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-351099100)
                        // The width is capped at 400 and then filled. On a narrow screen the row
                        // takes the full width; on a wide one it stops at 400.
                        val rowModifier = SizeKt.fillMaxWidth(
                            SizeKt.`widthIn_VpY3zN4$default`(companion, 0.0f, 400.0f, 1), 1.0f
                        )
                        val materialTheme = MaterialThemeKt._localMaterialTheme
                        // Mode switch row. It is clipped to the theme's extraLarge shape, filled
                        // with tertiaryContainer at 30 percent alpha and padded 4 horizontally.
                        // Its buttons come from a composable lambda over registerMode, remembered
                        // under a fixed integer key that must stay distinct from the other keys in
                        // this scope.
                        CardKt.SingleChoiceSegmentedButtonRow_uFdPcIQ(
                            OffsetKt.`padding_VpY3zN4$default`(
                                ImageKt.background_bw27NRU(
                                    ClipKt.clip(
                                        rowModifier,
                                        (composer.consume(materialTheme) as `MaterialTheme$Values`).shapes.extraLarge
                                    ),
                                    Color.`copy_wmQWz5c$default`(
                                        (composer.consume(materialTheme) as `MaterialTheme$Values`).colorScheme.tertiaryContainer,
                                        0.3f
                                    ),
                                    BrushKt.RectangleShape
                                ),
                                4.0f, 0.0f, 2
                            ),
                            -4.0f,
                            Expect_jvmKt.rememberComposableLambda(
                                -2062271962,
                                LoginPageKtExternalSyntheticLambda13(registerMode, 0),
                                composer
                            ),
                            composer,
                            432
                        )
                        // Register mode asks for an email address and an emailed code; otherwise a
                        // single account field is shown in the same place.
                        if (`Cookie$$ExternalSyntheticOutline0`.m(companion, 24.0f, composer, registerMode) as Boolean) {
                            composer.startReplaceGroup(-349706549)
                            val emailValue = email.value
                            // Each text-change callback captures only its own MutableState, so it
                            // is built once. The order of rememberedValue calls inside a group
                            // must stay the same across recompositions, or a stored callback would
                            // be handed to the wrong field.
                            var onEmailChange = composer.rememberedValue()
                            if (onEmailChange === empty) {
                                onEmailChange = `TooltipKt$$ExternalSyntheticLambda0`(email, 18)
                                composer.updateRememberedValue(onEmailChange)
                            }
                            LoginPageKt.EmailField(
                                emailValue, onEmailChange as (String) -> Unit, !(loading.value as Boolean),
                                "\u7528\u4e8e\u63a5\u6536\u9a8c\u8bc1\u7801", composer, 27696
                            )
                            val codeValue = `Cookie$$ExternalSyntheticOutline0`.m(companion, 12.0f, composer, emailCode) as String
                            var onCodeChange = composer.rememberedValue()
                            if (onCodeChange === empty) {
                                onCodeChange = `TooltipKt$$ExternalSyntheticLambda0`(emailCode, 19)
                                composer.updateRememberedValue(onCodeChange)
                            }
                            val codeEnabled = !(loading.value as Boolean)
                            val cooldownValue = cooldown.intValue
                            // The send-code callback captures keyboardController and vm as well as
                            // email and cooldown. It is rebuilt when changed or changedInstance
                            // reports a different controller or vm; the two states keep their
                            // identity.
                            val sendInvalid = composer.changed(keyboardController) or composer.changedInstance(vm)
                            var onSendCode = composer.rememberedValue()
                            if (sendInvalid || onSendCode === empty) {
                                onSendCode = SplashPageKtExternalSyntheticLambda2(keyboardController, vm, email, cooldown)
                                composer.updateRememberedValue(onSendCode)
                            }
                            // cooldown.intValue is read during composition, so every change to it
                            // recomposes this content and passes the new number to EmailCodeField.
                            LoginPageKt.EmailCodeField(
                                codeValue, onCodeChange as (String) -> Unit, codeEnabled, cooldownValue,
                                onSendCode as () -> Unit, composer, 48
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-348946491)
                            val accountValue = account.value
                            val fieldModifier = SizeKt.fillMaxWidth(
                                SizeKt.`widthIn_VpY3zN4$default`(companion, 0.0f, 400.0f, 1), 1.0f
                            )
                            // The account field uses the same capped-and-filled width and the
                            // theme's extraLarge shape as the segmented row, and is disabled while
                            // loading.
                            val shape = (composer.consume(materialTheme) as `MaterialTheme$Values`).shapes.extraLarge
                            val accountEnabled = !(loading.value as Boolean)
                            val options = KeyboardOptions(6, 6, 115)
                            var onAccountChange = composer.rememberedValue()
                            if (onAccountChange === empty) {
                                onAccountChange = `TooltipKt$$ExternalSyntheticLambda0`(account, 20)
                                composer.updateRememberedValue(onAccountChange)
                            }
                            CardKt.OutlinedTextField(
                                accountValue, onAccountChange as (String) -> Unit, fieldModifier, accountEnabled, null,
                                LoginPageKt.`_lambda$_708360803`, LoginPageKt.`_lambda$_793170274`,
                                LoginPageKt.`_lambda$_877979745`, null, null, options, null, true, 0, 0,
                                shape, null, composer, 114819504, 12779520, 6127152
                            )
                            composer.end(false)
                        }
                        // The password field appears in both register and sign-in mode, after
                        // either the email pair or the account field.
                        val passwordValue = `Cookie$$ExternalSyntheticOutline0`.m(companion, 12.0f, composer, password) as String
                        var onPasswordChange = composer.rememberedValue()
                        if (onPasswordChange === empty) {
                            onPasswordChange = `TooltipKt$$ExternalSyntheticLambda0`(password, 21)
                            composer.updateRememberedValue(onPasswordChange)
                        }
                        val passwordEnabled = !(loading.value as Boolean)
                        // The hint switches with registerMode, and the field is disabled while
                        // loading, like every input here.
                        val passwordHint = if (registerMode.value as Boolean) "\u81f3\u5c11 8 \u4f4d"
                        else "\u8bf7\u8f93\u5165\u5bc6\u7801"
                        // Visibility comes from showPassword, which the confirm field also reads.
                        // Both toggles capture that one state, so toggling either field shows or
                        // hides both fields.
                        val passwordShown = showPassword.value as Boolean
                        var onTogglePassword = composer.rememberedValue()
                        if (onTogglePassword === empty) {
                            onTogglePassword = AppKtExternalSyntheticLambda18(showPassword, 24)
                            composer.updateRememberedValue(onTogglePassword)
                        }
                        // The IME action number is 6 in register mode, where the confirm field
                        // follows, and 7 in sign-in mode. The confirm field always passes 7.
                        val imeAction = if (registerMode.value as Boolean) 6 else 7
                        // This done callback and the confirm and submit callbacks capture the same
                        // ten values and differ only in their trailing number: 2, 0 and 1. Each is
                        // rebuilt when onMessage, keyboardController, vm or onLoginSuccess
                        // changes. The checks are joined with or rather than || so that every
                        // changed call runs and records its value.
                        val passwordDoneInvalid = composer.changed(onMessage) or composer.changed(keyboardController) or
                                composer.changedInstance(vm) or composer.changed(onLoginSuccess)
                        var onPasswordDone = composer.rememberedValue()
                        if (passwordDoneInvalid || onPasswordDone === empty) {
                            onPasswordDone = LoginPageKtExternalSyntheticLambda9(
                                onMessage, keyboardController, vm, registerMode, password, confirmPassword, email,
                                emailCode, onLoginSuccess, account, 2
                            )
                            composer.updateRememberedValue(onPasswordDone)
                        }
                        LoginPageKt.PasswordField_t0ssOgc(
                            passwordValue, onPasswordChange as (String) -> Unit, passwordEnabled, "\u5bc6\u7801",
                            passwordHint, passwordShown, onTogglePassword as () -> Unit, imeAction,
                            onPasswordDone as () -> Unit, composer, 1575984
                        )
                        // Register mode adds a 12-high spacer and a confirm field. Sign-in mode
                        // instead shows a row holding the forgot-password button.
                        if (registerMode.value as Boolean) {
                            composer.startReplaceGroup(-347335545)
                            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12.0f))
                            val confirmValue = confirmPassword.value
                            var onConfirmChange = composer.rememberedValue()
                            if (onConfirmChange === empty) {
                                onConfirmChange = `TooltipKt$$ExternalSyntheticLambda0`(confirmPassword, 26)
                                composer.updateRememberedValue(onConfirmChange)
                            }
                            val confirmEnabled = !(loading.value as Boolean)
                            val confirmShown = showPassword.value as Boolean
                            var onToggleConfirm = composer.rememberedValue()
                            if (onToggleConfirm === empty) {
                                onToggleConfirm = AppKtExternalSyntheticLambda18(showPassword, 29)
                                composer.updateRememberedValue(onToggleConfirm)
                            }
                            // Same invalidation rule as the password field's done callback. This
                            // instance takes trailing number 0 and is stored in its own slot.
                            val confirmDoneInvalid = composer.changed(onMessage) or composer.changed(keyboardController) or
                                    composer.changedInstance(vm) or composer.changed(onLoginSuccess)
                            var onConfirmDone = composer.rememberedValue()
                            if (confirmDoneInvalid || onConfirmDone === empty) {
                                onConfirmDone = LoginPageKtExternalSyntheticLambda9(
                                    onMessage, keyboardController, vm, registerMode, password, confirmPassword, email,
                                    emailCode, onLoginSuccess, account, 0
                                )
                                composer.updateRememberedValue(onConfirmDone)
                            }
                            LoginPageKt.PasswordField_t0ssOgc(
                                confirmValue, onConfirmChange as (String) -> Unit, confirmEnabled,
                                "\u786e\u8ba4\u5bc6\u7801", "\u8bf7\u518d\u8f93\u5165\u4e00\u6b21\u5bc6\u7801",
                                confirmShown, onToggleConfirm as () -> Unit, 7, onConfirmDone as () -> Unit,
                                composer, 14183472
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-346667557)
                            val forgotRowModifier = SizeKt.fillMaxWidth(
                                SizeKt.`widthIn_VpY3zN4$default`(companion, 0.0f, 400.0f, 1), 1.0f
                            )
                            // The row arranges its children at the end, so the forgot button sits
                            // at the right edge of the capped-width row.
                            val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.End_2, Alignment.Top, composer, 6)
                            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                            val rowLocalMap = composer.currentCompositionLocalScope()
                            val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, forgotRowModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, rowLocalMap, setLocals)
                            `IntIntPair$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, setKeyHash, composer)
                            Updater.set_impl(composer, rowMaterialized, setModifier)
                            val forgotEnabled = !(loading.value as Boolean)
                            var onForgot = composer.rememberedValue()
                            // This callback captures forgotMode, account and email, all stable
                            // state objects, so it is created once.
                            if (onForgot === empty) {
                                onForgot = AppNavContentKtExternalSyntheticLambda39(forgotMode, account, email, 18)
                                composer.updateRememberedValue(onForgot)
                            }
                            CardKt.TextButton(
                                onForgot as () -> Unit, null, forgotEnabled, null, null, null,
                                LoginPageKt.`lambda$365029151`, composer, 805306374, 506
                            )
                            // end(true) closes the row node and end(false) closes its replace
                            // group. The order must mirror the opening order.
                            composer.end(true)
                            composer.end(false)
                        }
                        // The submit label depends on registerMode, read through the shared
                        // helper. The float passed is 28 in register mode and 12 otherwise.
                        val submitText = if (`Cookie$$ExternalSyntheticOutline0`.m(
                                companion,
                                if (registerMode.value as Boolean) 28.0f else 12.0f,
                                composer,
                                registerMode
                            ) as Boolean
                        ) "\u6ce8\u518c\u5e76\u767b\u5f55" else "\u767b\u5f55"
                        val submitting = loading.value as Boolean
                        // Only a maximum width of 400 is set, with no fillMaxWidth, so the
                        // button's own measure decides its width up to that cap.
                        val submitModifier = SizeKt.`widthIn_VpY3zN4$default`(companion, 0.0f, 400.0f, 1)
                        val submitInvalid = composer.changed(onMessage) or composer.changed(keyboardController) or
                                composer.changedInstance(vm) or composer.changed(onLoginSuccess)
                        var onSubmit = composer.rememberedValue()
                        if (submitInvalid || onSubmit === empty) {
                            onSubmit = LoginPageKtExternalSyntheticLambda9(
                                onMessage, keyboardController, vm, registerMode, password, confirmPassword, email,
                                emailCode, onLoginSuccess, account, 1
                            )
                            composer.updateRememberedValue(onSubmit)
                        }
                        // The loading flag is passed in as the submitting state. onSubmit is the
                        // instance with trailing number 1 and follows the same rebuild rule as the
                        // two done callbacks.
                        LoginPageKt.AuthSubmitButton(
                            384, 8, composer, submitModifier, submitText, onSubmit as () -> Unit, submitting, false
                        )
                        // The footer text depends on registerMode, read through the shared helper.
                        // It is drawn at 12 sp in the theme's onSurfaceVariant color.
                        val footerText = if (`Cookie$$ExternalSyntheticOutline0`.m(companion, 16.0f, composer, registerMode) as Boolean)
                            "\u6ce8\u518c\u5373\u4ee3\u8868\u4f60\u540c\u610f\u628a\u4e66\u67b6\u4e0e\u9605\u8bfb\u8fdb\u5ea6\u540c\u6b65\u5230\u4e91\u7aef"
                        else
                            "\u8fd8\u6ca1\u6709\u8d26\u53f7\uff1f\u5207\u5230\u4e0a\u9762\u7684\u300c\u6ce8\u518c\u300d\u5373\u53ef\u521b\u5efa"
                        val footerSize = TextUnitKt.getSp(12)
                        TextKt.Text_Nvy7gAk(
                            footerText, null,
                            (composer.consume(materialTheme) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant,
                            footerSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122
                        )
                        composer.end(false)
                    }
                    // The spacer and DevServerHint follow the form in every mode, including forgot
                    // mode.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12.0f))
                    LoginPageKt.DevServerHint(null, composer, 0)
                    // Closes the form column node and then the outer column node, in the reverse
                    // of their opening order.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Reads the slots under the reader pairing set by the second constructor.
                val boxState = insetsOrBoxState as BookReaderBoxState
                val vm = onBackOrReadVm as BookReadVM
                val pagerState = onLoggedInOrPagerState as ReaderPagerState
                val density = accountVmOrDensity as Density
                val measurer = keyboardOrMeasurer as TextMeasurer
                val text = forgotModeOrText as String
                val secondaryText = emailOrSecondaryText as String
                val coroutineScope = codeOrScope as CoroutineScope
                val onAction = accountOrOnAction as Function1<*, *>
                val systemValues = passwordOrSystemValues as SystemValueState
                val backgroundState = registerModeOrBackground
                scopeArg as BoxScope
                val changed = changedArg as Int
                val composer = composerArg as GapComposer
                // Same skip rule as the sign-in branch: when the body is skipped, the pager
                // content emitted earlier stays in place.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Reader direction: 0 and 1 use the stack pager, 2 the scrolling list, 3 the curl pager
                    val ordinal = boxState.readerDirection.ordinal
                    val pageState = loadingOrPageState
                    val onEvent = onMessageOrOnEvent
                    val infoState = showPasswordOrInfoState
                    val statusState = confirmPasswordOrStatusState
                    val extraState = cooldownOrExtraState
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                // Curl pager. It takes the same inputs as the stack pager, plus a
                                // false flag placed before followFinger. Its page-change and
                                // measure callbacks use trailing numbers 4 and 1. onPageChange is
                                // rebuilt only when vm changes; onMeasure is rebuilt when vm,
                                // density, measurer or pagerState changes.
                                composer.startReplaceGroup(1202791906)
                                val curPageIndex = vm.curPageIndex
                                // Color.value is the packed Long form of the background color, and
                                // that Long is what the pager receives.
                                val background = (backgroundState.value as Color).value
                                val brightness = pagerState.brightness
                                val touchKey = boxState.touchKey
                                val followFinger = boxState.prevPageFollowFinger
                                val vmChanged = composer.changedInstance(vm)
                                var onPageChange = composer.rememberedValue()
                                if (vmChanged || onPageChange === empty) {
                                    onPageChange = BookReadVMExternalSyntheticLambda0(vm, 4)
                                    composer.updateRememberedValue(onPageChange)
                                }
                                val measureInvalid = composer.changedInstance(vm) or composer.changed(density) or
                                        composer.changed(measurer) or composer.changedInstance(pagerState)
                                var onMeasure = composer.rememberedValue()
                                if (measureInvalid || onMeasure === empty) {
                                    onMeasure = BookReadPageKtExternalSyntheticLambda54(vm, density, measurer, pagerState, 1)
                                    composer.updateRememberedValue(onMeasure)
                                }
                                // The page content and the overlay are remembered composable
                                // lambdas under fixed keys. Their captured values are refreshed on
                                // each recomposition instead of creating new lambda instances.
                                StackPagerKt.CurlStackPager_hbV02Vo(
                                    curPageIndex, pagerState, brightness, touchKey, false, followFinger, background,
                                    onPageChange as Function1<*, *>, onMeasure as Function1<*, *>,
                                    Expect_jvmKt.rememberComposableLambda(
                                        141226560,
                                        BookReadPageKtExternalSyntheticLambda55(vm, pagerState, pageState, 1),
                                        composer
                                    ),
                                    Expect_jvmKt.rememberComposableLambda(
                                        -2126199280,
                                        BookReadPageKtExternalSyntheticLambda56(
                                            vm, secondaryText, onEvent, coroutineScope, onAction, systemValues,
                                            infoState, pagerState, text, pageState, statusState, extraState, 1
                                        ),
                                        composer
                                    ),
                                    composer, 805306432, 16
                                )
                                composer.end(false)
                            } else {
                                // Unknown direction: opens and closes an empty replace group,
                                // calls the shared helper and makes invoke return null instead of
                                // Unit.
                                composer.startReplaceGroup(1285457918)
                                composer.end(false)
                                `DecodeUtils$$ExternalSyntheticBUOutline0`.m()
                                result = null
                            }
                        } else {
                            composer.startReplaceGroup(1211490413)
                            // getOrNull yields null when curPageIndex falls outside bookPageList,
                            // for example index 5 in a list of 3, or any index in an empty list.
                            // The item and overlay lambdas receive that null.
                            val bookPageList = vm.bookPageList
                            val currentPage = bookPageList.getOrNull(vm.curPageIndex)
                            val scrollState = vm.scrollState
                            val touchKey = boxState.touchKey
                            val background = (backgroundState.value as Color).value
                            // The list's measure callback is the instance with trailing number 2,
                            // rebuilt under the same four inputs as in the pager branches.
                            val measureInvalid = composer.changedInstance(vm) or composer.changed(density) or
                                    composer.changed(measurer) or composer.changedInstance(pagerState)
                            var onMeasure = composer.rememberedValue()
                            if (measureInvalid || onMeasure === empty) {
                                onMeasure = BookReadPageKtExternalSyntheticLambda54(vm, density, measurer, pagerState, 2)
                                composer.updateRememberedValue(onMeasure)
                            }
                            val itemContent = Expect_jvmKt.rememberComposableLambda(
                                1739768262,
                                BookReadPageKtExternalSyntheticLambda62(
                                    secondaryText, currentPage, vm, onEvent, coroutineScope, onAction, infoState
                                ),
                                composer
                            )
                            val overlayContent = Expect_jvmKt.rememberComposableLambda(
                                -1896816155,
                                NewMainPageKtExternalSyntheticLambda1(
                                    currentPage, systemValues, statusState, extraState, infoState, 4
                                ),
                                composer
                            )
                            val extraContent = Expect_jvmKt.rememberComposableLambda(
                                -1238433276,
                                NewMainPageKtExternalSyntheticLambda0(vm, pageState, 14),
                                composer
                            )
                            // The item callback also depends on pageState and text, so it is
                            // rebuilt when either changes, as well as when vm or pagerState
                            // changes.
                            val itemInvalid = composer.changedInstance(vm) or composer.changed(pageState) or
                                    composer.changedInstance(pagerState) or composer.changed(text)
                            var onItem = composer.rememberedValue()
                            if (itemInvalid || onItem === empty) {
                                onItem = BookInfoPageKtExternalSyntheticLambda8(vm, pagerState, text, pageState, 8)
                                composer.updateRememberedValue(onItem)
                            }
                            // The list takes vm.scrollState and the touch key. It does not take
                            // curPageIndex, brightness or followFinger the way the pagers do.
                            StackPagerKt.BookReadList_gF0flNs(
                                pagerState, scrollState, touchKey, background, onMeasure as Function1<*, *>,
                                itemContent, overlayContent, extraContent, onItem as Function2<*, *, *>,
                                composer, 14352392
                            )
                            composer.end(false)
                        }
                    } else {
                        // Directions 0 and 1 share this stack pager. It mirrors the curl pager
                        // without the extra false flag, using trailing number 3 for page change
                        // and 0 for measure and for both content lambdas.
                        composer.startReplaceGroup(1194092934)
                        val curPageIndex = vm.curPageIndex
                        val background = (backgroundState.value as Color).value
                        val brightness = pagerState.brightness
                        val touchKey = boxState.touchKey
                        val followFinger = boxState.prevPageFollowFinger
                        val vmChanged = composer.changedInstance(vm)
                        var onPageChange = composer.rememberedValue()
                        if (vmChanged || onPageChange === empty) {
                            onPageChange = BookReadVMExternalSyntheticLambda0(vm, 3)
                            composer.updateRememberedValue(onPageChange)
                        }
                        val measureInvalid = composer.changedInstance(vm) or composer.changed(density) or
                                composer.changed(measurer) or composer.changedInstance(pagerState)
                        var onMeasure = composer.rememberedValue()
                        if (measureInvalid || onMeasure === empty) {
                            onMeasure = BookReadPageKtExternalSyntheticLambda54(vm, density, measurer, pagerState, 0)
                            composer.updateRememberedValue(onMeasure)
                        }
                        StackPagerKt.StackPager_hbV02Vo(
                            curPageIndex, pagerState, brightness, touchKey, followFinger, background,
                            onPageChange as Function1<*, *>, onMeasure as Function1<*, *>,
                            Expect_jvmKt.rememberComposableLambda(
                                663650709,
                                BookReadPageKtExternalSyntheticLambda55(vm, pagerState, pageState, 0),
                                composer
                            ),
                            Expect_jvmKt.rememberComposableLambda(
                                1845981541,
                                BookReadPageKtExternalSyntheticLambda56(
                                    vm, secondaryText, onEvent, coroutineScope, onAction, systemValues,
                                    infoState, pagerState, text, pageState, statusState, extraState, 0
                                ),
                                composer
                            ),
                            composer, 805306432
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Unit for every rendered or skipped body; null only after the unknown-direction path.
        return result
    }
}
