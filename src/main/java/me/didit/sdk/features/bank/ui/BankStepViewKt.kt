/*
 * Runs the bank-account verification step in Jetpack Compose. BankStepView keeps one
 * BankCoordinator across recompositions and hands it a redirect launcher and the latest host
 * callbacks through BankStepViewSetup, once per coordinator. It also calls the coordinator each
 * time the host lifecycle resumes, so a return from the bank's browser page is picked up. The
 * coordinator's state flow is collected and passed to BankScreenContent, which maps the current
 * BankScreen to a header back action and to exactly one screen composable. The screens read only
 * BankState and report every choice through BankActions, so apart from CountryScreen's typed query
 * they keep no flow state of their own.
 */
package me.didit.sdk.features.bank.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.features.bank.BankAccountOption
import me.didit.sdk.features.bank.BankCoordinator
import me.didit.sdk.features.bank.BankFailure
import me.didit.sdk.features.bank.BankInstitution
import me.didit.sdk.features.bank.BankModel
import me.didit.sdk.features.bank.BankRedirectRecovery
import me.didit.sdk.features.bank.BankResultKind
import me.didit.sdk.features.bank.BankScopes
import me.didit.sdk.features.bank.BankScreen
import me.didit.sdk.features.bank.BankState
import me.didit.sdk.features.bank.BankRedirectLauncherKt
import androidx.compose.runtime.currentComposer
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.features.bank.sortedByCountryName
import me.didit.sdk.models.Country
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.StateScene
import me.didit.sdk.ui.components.VfLabel
import me.didit.sdk.ui.components.VfList
import me.didit.sdk.ui.components.VfMark
import me.didit.sdk.ui.components.VfNote
import me.didit.sdk.ui.components.VfRow
import me.didit.sdk.ui.flow.rememberRetained
import me.didit.sdk.ui.theme.ThemeManager

/**
 * currentStep arrives zero-based and is passed to the header one-based, so step 0 of 3 renders as
 * 1 of 3. The callbacks are not used directly; they reach the setup coroutine through
 * rememberUpdatedState holders.
 */
@Composable
internal fun BankStepView(
    totalSteps: Int,
    currentStep: Int,
    onClose: (() -> Unit)?,
    onComplete: (SessionCurrentStep) -> Unit,
    onResponse: (NextStepResponse) -> Unit,
    onUnsupported: () -> Unit,
    onError: () -> Unit,
) {
    val context = LocalContext.current
    // rememberRetained is given this composition's coroutine context together with
    // BankCoordinatorStop, and it builds the coordinator inside its factory from the
    // coordinatorScope it supplies, not from scope itself.
    val scope = rememberCoroutineScope()
    val retained = rememberRetained(scope.coroutineContext, BankCoordinatorStop) { coordinatorScope ->
        BankCoordinator(
            coordinatorScope,
            redirectStore = BankRedirectRecovery(context.applicationContext),
        )
    }
    // This same coordinator instance is the LaunchedEffect key below, the lifecycle observer's
    // target and the BankActions passed to the screens.
    val coordinator = retained.value

    @Suppress("UNCHECKED_CAST")
    val launcher = BankRedirectLauncherKt.rememberBankRedirectLauncher(coordinator, currentComposer, 0) as (String) -> Boolean

    // Each holder's value is replaced on every recomposition, so the long-running setup coroutine
    // always invokes the newest lambda even though it captured the holder only once.
    val currentOnUnsupported = rememberUpdatedState(onUnsupported)
    val currentOnComplete = rememberUpdatedState(onComplete)
    val currentOnError = rememberUpdatedState(onError)
    val currentOnResponse = rememberUpdatedState(onResponse)

    // Keyed on coordinator, so setup starts once per coordinator instance and is cancelled and
    // restarted only when rememberRetained yields a different one; new callback lambdas never
    // restart it.
    LaunchedEffect(coordinator) {
        BankStepViewSetup(coordinator, launcher, retained, currentOnComplete, currentOnResponse, currentOnUnsupported, currentOnError)
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Coming back from the bank's browser page resumes the host screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                coordinator.didReturnFromBrowser()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer on dispose stops a coordinator that has left composition from
        // receiving resume calls.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // collectAsState recomposes this function whenever the coordinator emits, and the whole screen
    // tree below is drawn from that single snapshot.
    val state by coordinator.state.collectAsState()

    BankScreenContent(
        state = state,
        currentStep = currentStep + 1,
        totalSteps = totalSteps,
        onClose = onClose,
        actions = coordinator,
    )
}

/**
 * Takes only a BankState and a BankActions, so it can render any state without a live coordinator;
 * BankStepView passes the coordinator itself as actions.
 */
@Composable
internal fun BankScreenContent(
    state: BankState,
    currentStep: Int,
    totalSteps: Int,
    onClose: (() -> Unit)?,
    actions: BankActions,
) {
    // Compared with ==, so this is true whenever resultKind equals a Failure carrying UNSUPPORTED;
    // the flag drives both the back action and the choice of result screen.
    val unsupported = state.resultKind == BankResultKind.Failure(BankFailure.UNSUPPORTED)

    // Header back action for each screen; null hides it.
    val goBack: (() -> Unit)? = when (state.screen) {
        BankScreen.PICKER -> actions::goToIntro
        BankScreen.COUNTRY -> actions::backToPicker
        BankScreen.CONSENT -> actions::goToPicker
        BankScreen.ACCOUNTS -> actions::goBackFromAccounts
        BankScreen.MICRODEPOSIT, BankScreen.STATEMENT -> actions::leaveFallback
        BankScreen.AMOUNTS -> actions::goToPicker
        BankScreen.NO_ROUTE, BankScreen.OTHER_WAYS -> actions::leaveOtherWays
        BankScreen.ACCOUNT_FORM -> actions::leaveAccountForm
        BankScreen.ACCOUNT_CONFIRM -> actions::editAccount
        // RESULT gets a back action only when the unsupported screen is shown and it offers
        // another bank. The receipt check comes first, matching the render order below, so a
        // receipt never shows back even when unsupported is true.
        BankScreen.RESULT -> (actions::goToPicker).takeIf {
            !isReceipt(state) && unsupported && state.resultActions.chooseAnotherBank
        }
        else -> null
    }

    // The header is laid out above every screen, with 4dp horizontal and 16dp vertical padding
    // around it.
    BankScreenContainer {
        FeatureStepsHeader(
            currentStep = currentStep,
            totalSteps = totalSteps,
            onBack = goBack,
            onClose = onClose,
            modifier = Modifier.padding(horizontal = 4.dp).padding(vertical = 16.dp),
        )

        when (state.screen) {
            BankScreen.LOADING -> BankLoadingScreen()
            BankScreen.INTRO -> IntroScreen(state, actions)
            BankScreen.PICKER -> PickerScreen(state, actions)
            BankScreen.COUNTRY -> CountryScreen(state, actions)
            BankScreen.CONSENT -> ConsentScreen(state, actions)
            BankScreen.ACCOUNTS -> AccountsScreen(state, actions)
            BankScreen.CLOSE_MATCH -> CloseMatchScreen(state, actions)
            BankScreen.MICRODEPOSIT -> MicrodepositScreen(state, actions)
            BankScreen.AMOUNTS -> DepositAmountsScreen(state, actions)
            BankScreen.STATEMENT -> StatementScreen(state, actions)
            BankScreen.ACCOUNT_FORM -> AccountFormScreen(state, actions)
            BankScreen.ACCOUNT_CONFIRM -> AccountConfirmScreen(state, actions)
            BankScreen.CREDENTIAL_FORM -> CredentialFormScreen(state, actions)
            BankScreen.WAITING -> WaitingScreen(state)
            // Precedence is receipt, then unsupported, then the generic outcome. For example, a
            // Verified result is always a receipt, and an UNSUPPORTED failure that does not
            // qualify as a receipt goes to UnsupportedScreen.
            BankScreen.RESULT -> when {
                isReceipt(state) -> ReceiptScreen(state, actions)
                unsupported -> UnsupportedScreen(state, actions)
                else -> OutcomeScreen(state, actions)
            }
            BankScreen.NO_ROUTE -> NoRouteScreen(state, actions)
            BankScreen.OTHER_WAYS -> OtherWaysScreen(state, actions)
            BankScreen.CONTINUED -> ContinuedScreen(actions)
        }
    }
}

/**
 * A blank account name falls back to the institution's name, and to an empty string when there is
 * no institution. The mark always shows the bank, not the account. A tap reports the option's id,
 * not the option itself.
 */
@Composable
private fun AccountRow(
    state: BankState,
    option: BankAccountOption,
    selected: Boolean,
    actions: BankActions,
) {
    val bank = state.institution
    val name = option.name.ifBlank { bank?.name ?: "" }
    BankRow(
        name,
        { BankMark(bank?.name ?: "", bank?.logoUrl) },
        trailing = BankModel.displayMask(option.mask),
        selected = selected,
        selectable = true,
        onClick = { actions.selectAccount(option.id) },
    )
}

/**
 * The selected account is listed first under its own label, and every other account follows.
 * Example: accounts A, B and C with B selected show B under the selected label, then A and C under
 * the other label with 20dp top padding. The Continue button is always present and calls
 * confirmAccount.
 */
@Composable
private fun ColumnScope.AccountsScreen(
    state: BankState,
    actions: BankActions,
) {
    val selected = state.selectedAccount
    val others = state.accounts.filter { it.id != state.selectedAccountId }
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_accounts_title),
        description = stringResource(R.string.didit_bank_accounts_description),
        note = BankNote(stringResource(R.string.didit_bank_accounts_note)),
        buttons = listOf(
            BankButton(
                label = stringResource(R.string.didit_common_continue),
                isPrimary = true,
                onClick = actions::confirmAccount,
            ),
        ),
        content = {
            state.holderCount?.let {
                // Shown only when holderCount is non-null; the count is formatted into the string
                // resource.
                BankTextNote(stringResource(R.string.didit_bank_holder_count, it))
            }
            selected?.let {
                BankSectionLabel(stringResource(R.string.didit_bank_accounts_selected_label))
                AccountRow(state, it, selected = true, actions = actions)
            }
            if (others.isNotEmpty()) {
                BankSectionLabel(
                    text = stringResource(R.string.didit_bank_accounts_other_label),
                    topPadding = 20.dp,
                )
                for (option in others) {
                    AccountRow(state, option, selected = false, actions = actions)
                }
            }
            if (state.cancelFailed) {
                BankTextNote(stringResource(R.string.didit_upload_error_connection_failed))
            }
        },
    )
}

/**
 * Adds one list row per entry that BankModel.scopeRows derives from the given scopes, in the order
 * it returns them.
 */
@Composable
internal fun BankScopeRows(scopes: BankScopes) {
    VfList {
        for (scopeRow in BankModel.scopeRows(scopes)) {
            row {
                BankScopeRowContent(scopeRow)(currentComposer, 0)
            }
        }
    }
}

/**
 * A blank app name is treated like a missing one, so callers fall back to their generic strings
 * instead of formatting an empty name.
 */
private fun appName(): String? = ThemeManager.appName?.takeIf { it.isNotBlank() }

/**
 * Chooses one of four texts: credential or password wording, each with the app name or in a
 * generic form. All four carry the lock icon.
 */
@Composable
private fun passwordNote(credentialLogin: Boolean = false): BankNote {
    val name = appName()
    val text = if (credentialLogin) {
        name?.let { stringResource(R.string.didit_bank_credential_note, it) }
            ?: stringResource(R.string.didit_bank_credential_note_generic)
    } else {
        name?.let { stringResource(R.string.didit_bank_password_note, it) }
            ?: stringResource(R.string.didit_bank_password_note_generic)
    }
    return BankNote(text, R.drawable.didit_ic_bank_lock)
}

@Composable
private fun sessionOpenNote(): BankNote = BankNote(
    text = stringResource(R.string.didit_bank_session_open_note),
)

/**
 * Several result kinds share a scene. Any kind not listed here, Verified and Connected included,
 * maps to ERROR.
 */
internal fun bankOutcomeScene(kind: BankResultKind): StateScene = when (kind) {
    BankResultKind.NoMatch -> StateScene.BANK_NAME_MISMATCH
    BankResultKind.NoIdentity -> StateScene.BANK_NO_HOLDER
    BankResultKind.Failure(BankFailure.ACCOUNT_UNUSABLE),
    BankResultKind.Failure(BankFailure.UNABLE_TO_VERIFY),
    -> StateScene.BANK_ACCOUNT_CLOSED
    BankResultKind.Failure(BankFailure.CANCELLED),
    BankResultKind.LoginRefused,
    -> StateScene.BANK_CANCELLED
    else -> StateScene.ERROR
}

/**
 * Null and empty parts are dropped before joining. For example, a name of "North" with mask "1234"
 * gives "North - 1234", a missing mask gives "North", and both missing give "".
 */
private fun connectedDescription(state: BankState): String =
    listOf(state.institution?.name, state.accountMask)
        .filterNotNull()
        .filter { it.isNotEmpty() }
        .joinToString(" - ")

/**
 * Verified is always a receipt. Connected results and hidden match results count as receipts only
 * when canContinue is set; for example, Connected with canContinue false is drawn by OutcomeScreen
 * instead.
 */
private fun isReceipt(state: BankState): Boolean {
    val kind = state.resultKind
    val hidden = BankModel.hidesMatch(kind, state.config?.showMatchResult == true, state.resultActions.canContinue)
    return kind == BankResultKind.Verified ||
            ((kind == BankResultKind.Connected || hidden) && state.resultActions.canContinue)
}

/**
 * Returns null when canContinue is false, so callers using listOfNotNull simply omit the button.
 */
@Composable
private fun continueButton(state: BankState, actions: BankActions): BankButton? {
    val button = BankButton(
        label = stringResource(R.string.didit_common_continue),
        isPrimary = true,
        onClick = actions::continueAfterResult,
    )
    return button.takeIf { state.resultActions.canContinue }
}

/**
 * The button is always secondary and shows a spinner while isSkipping is set; each caller decides
 * whether to include it.
 */
@Composable
private fun continueWithoutBankButton(state: BankState, actions: BankActions): BankButton = BankButton(
    label = stringResource(R.string.didit_bank_continue_without_bank),
    isPrimary = false,
    isLoading = state.isSkipping,
    onClick = actions::skip,
)

// Only the first fallback is primary, and only when no retry is offered.
@Composable
private fun outcomeFallbackButtons(
    state: BankState,
    actions: BankActions,
    canRetry: Boolean,
    listsFallbacks: Boolean,
): List<BankButton> =
    listOf("statement", "microdeposits")
        .filter {
            // The order is fixed: statement first, then microdeposits. A method is kept only if it
            // is available and either fallbacks are listed or it is the statement on a NoIdentity
            // result. The next filter drops the method already in use when the same bank is
            // retried. Example: both methods available, listsFallbacks false, NoIdentity gives
            // only statement, and if retrySameBank is set with fallbackMethod "statement" it gives
            // none.
            it in state.availableFallbacks &&
                (listsFallbacks || it == "statement" && state.resultKind == BankResultKind.NoIdentity)
        }
        .filterNot { state.resultActions.retrySameBank && it == state.fallbackMethod }
        .mapIndexed { index, method ->
            BankButton(
                label = stringResource(
                    if (method == "statement") {
                        R.string.didit_bank_statement_title
                    } else {
                        R.string.didit_bank_deposits_label
                    },
                ),
                isPrimary = !canRetry && index == 0,
                onClick = { actions.openFallback(method) },
            )
        }

/**
 * A credential login means the bank collects credentials and is not searched inside the provider.
 * The button names the bank only when searchesInProvider is exactly false; a null bank makes that
 * comparison false, so it gets the plain continue label. The button shows loading while isStarting
 * is set.
 */
@Composable
private fun ColumnScope.ConsentScreen(
    state: BankState,
    actions: BankActions,
) {
    val bank = state.institution
    val label = bankLabel(bank)
    val credentialLogin = bank?.collectsCredentials == true && !bank.searchesInProvider

    BankColumnScreen(
        title = stringResource(R.string.didit_bank_consent_title),
        description = stringResource(
            if (credentialLogin) {
                R.string.didit_bank_consent_credential_description
            } else {
                R.string.didit_bank_consent_description
            },
        ),
        note = null,
        buttons = listOf(
            BankButton(
                label = if (bank?.searchesInProvider == false) {
                    stringResource(R.string.didit_bank_consent_continue, label)
                } else {
                    stringResource(R.string.didit_common_continue)
                },
                isPrimary = true,
                isLoading = state.isStarting,
                onClick = actions::continueToBank,
            ),
        ),
        mark = {
            BankMark(if (bank == null) "" else label, bank?.logoUrl, 64.dp)
        },
        content = {
            Column(Modifier.padding(top = 24.dp)) {
                VfLabel(stringResource(R.string.didit_bank_consent_approve_label))
                // If the config or its scopes are missing, a default BankScopes() is shown
                // instead.
                BankScopeRows(state.config?.scopes ?: BankScopes())
            }
            passwordNote(credentialLogin).let {
                VfNote(it.text, Modifier.padding(top = 24.dp), it.icon)
            }
        },
    )
}

/**
 * Shows a check mark and a single continue action. The description names the app when appName()
 * gives a non-blank name and is generic otherwise.
 */
@Composable
private fun ColumnScope.ContinuedScreen(actions: BankActions) {
    val name = appName()
    BankCenterScreen(
        title = stringResource(R.string.didit_bank_continued_title),
        description = if (name != null) {
            stringResource(R.string.didit_bank_continued_description, name)
        } else {
            stringResource(R.string.didit_bank_continued_description_generic)
        },
        note = null,
        buttons = listOf(
            BankButton(
                label = stringResource(R.string.didit_common_continue),
                isPrimary = true,
                onClick = actions::continueAfterResult,
            ),
        ),
    ) {
        VfMark(R.drawable.didit_ic_vf_check, FlowMarkTone.OK, 56.dp, 26.dp)
    }
}

// Banks searched inside the provider show a generic label instead of the provider's name.
@Composable
private fun bankLabel(institution: BankInstitution?): String = when {
    // A null institution falls through to the else branch and yields an empty label.
    institution?.searchesInProvider == true -> stringResource(R.string.didit_bank_picker_your_bank)
    else -> institution?.name ?: ""
}

/**
 * waysCountry takes precedence over country as the selected code. Country codes that Country.from
 * cannot resolve are dropped. The list is rebuilt only when the config, the selected code or the
 * SDK locale changes; the selected-code predicate and the name key are passed to
 * sortedByCountryName. The query lives in remember, so it resets when this screen leaves
 * composition.
 */
@Composable
private fun ColumnScope.CountryScreen(
    state: BankState,
    actions: BankActions,
) {
    var query by remember { mutableStateOf("") }
    val locale = DiditSdk.sdkLocale
    val selected = state.waysCountry ?: state.country
    val config = state.config
    val countries = remember(config, selected, locale) {
        state.config?.countries.orEmpty()
            .mapNotNull { Country.from(it) }
            .sortedByCountryName(locale, { it.code == selected }) { it.name }
    }

    BankColumnScreen(
        title = stringResource(R.string.didit_bank_country_title),
        description = stringResource(R.string.didit_bank_country_description),
        note = null,
        buttons = emptyList(),
    ) {
        CountrySearch(
            query = query,
            onQueryChange = { query = it },
            countries = countries,
            actions = actions,
        )
    }
}

/**
 * A bank that cannot be chosen is drawn disabled, gets the unavailable subtitle and has no click
 * handler. mergeDescendants makes accessibility services treat the row as one element.
 */
@Composable
internal fun InstitutionRow(
    state: BankState,
    bank: BankInstitution,
    actions: BankActions,
) {
    val canChoose = state.canChoose(bank)
    val label = bankLabel(bank)
    val unavailable = if (canChoose) null else stringResource(R.string.didit_bank_picker_unavailable)
    VfRow(
        label,
        unavailable,
        Modifier.semantics(mergeDescendants = true) {},
        leading = { BankMark(bankLabel(bank), bank.logoUrl, 40.dp) },
        enabled = canChoose,
        onClick = if (canChoose) {
            { actions.select(bank) }
        } else {
            null
        },
    )
}

/**
 * startsWithAccountCheck switches the title, description, note, primary action, secondary button
 * and shown scopes together. Credential wording applies only when the flow is not typed and at
 * least one country detail has credentialLogin. In the typed case the skip button appears only
 * when allowSkip is true. In the untyped case the other-ways button is always offered.
 */
@Composable
private fun ColumnScope.IntroScreen(
    state: BankState,
    actions: BankActions,
) {
    val app = appName()
    val typed = state.startsWithAccountCheck
    val credentialLogin = (state.config?.countryDetails ?: emptyList()).any { it.credentialLogin }

    val title = stringResource(if (typed) R.string.didit_bank_intro_typed_title else R.string.didit_bank_intro_title)
    val description = stringResource(
        when {
            typed -> R.string.didit_bank_consent_typed_description
            credentialLogin -> R.string.didit_bank_intro_credential_description
            else -> R.string.didit_bank_intro_description
        },
    )
    val note = if (typed) {
        BankNote(stringResource(R.string.didit_bank_intro_typed_note), R.drawable.didit_ic_bank_lock)
    } else {
        passwordNote(credentialLogin)
    }
    val primary = BankButton(
        label = stringResource(R.string.didit_common_continue),
        isPrimary = true,
        onClick = if (typed) actions::openAccountLookup else actions::goToPicker,
    )
    val secondary = if (typed) {
        continueWithoutBankButton(state, actions).takeIf { state.config?.allowSkip == true }
    } else {
        BankButton(
            label = stringResource(R.string.didit_bank_intro_skip),
            isPrimary = false,
            onClick = actions::openOtherWays,
        )
    }

    BankColumnScreen(
        title = title,
        description = description,
        note = note,
        buttons = listOfNotNull(primary, secondary),
    ) {
        BankSectionLabel(stringResource(R.string.didit_bank_intro_why_label))
        BankRow(
            stringResource(R.string.didit_bank_intro_why_title),
            { VfMark(R.drawable.didit_ic_bank_lock, FlowMarkTone.OK, 40.dp, 20.dp) },
            app?.let { stringResource(R.string.didit_bank_intro_why_description, it) }
                ?: stringResource(R.string.didit_bank_intro_why_description_generic),
        )
        BankSectionLabel(stringResource(R.string.didit_bank_intro_share_label), 20.dp)
        val scopes = state.config?.scopes ?: BankScopes()
        // The typed flow narrows the listed scopes to BankModel.ownershipScopes; otherwise all
        // configured scopes are shown.
        BankScopeRows(if (typed) BankModel.ownershipScopes(scopes) else scopes)
    }
}

/**
 * The title formats the fallback country's name and passes an empty code when fallbackCountry is
 * null. The fallback section appears only when fallbacks exist. The change-country link appears
 * only when allowed and is disabled while a skip is in progress.
 */
@Composable
private fun ColumnScope.NoRouteScreen(
    state: BankState,
    actions: BankActions,
) {
    val title = stringResource(
        R.string.didit_bank_no_route_title,
        CountryUtils.INSTANCE.getCountryName(state.fallbackCountry ?: ""),
    )
    val description = stringResource(R.string.didit_bank_no_route_description)
    val app = appName()
    val noteText = app?.let { stringResource(R.string.didit_bank_no_route_note, it) }
        ?: stringResource(R.string.didit_bank_no_route_note_generic)

    BankColumnScreen(
        title = title,
        description = description,
        note = BankNote(noteText),
        buttons = listOf(continueWithoutBankButton(state, actions)),
    ) {
        if (state.availableFallbacks.isNotEmpty()) {
            BankSectionLabel(stringResource(R.string.didit_bank_unsupported_other_ways_label))
            FallbackRows(state, actions)
        }
        if (state.canChangeCountry) {
            BankLink(
                stringResource(R.string.didit_bank_no_route_change_country),
                !state.isSkipping,
                actions::openCountries,
            )
        }
    }
}

/**
 * The section label is shown when either an account lookup or a fallback is possible;
 * AccountLookupRow and FallbackRows then decide their own rows.
 */
@Composable
private fun ColumnScope.OtherWaysScreen(
    state: BankState,
    actions: BankActions,
) {
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_other_ways_title),
        description = stringResource(R.string.didit_bank_other_ways_description),
        note = sessionOpenNote(),
        buttons = listOf(continueWithoutBankButton(state, actions)),
    ) {
        if (state.canOpenAccountLookup || state.availableFallbacks.isNotEmpty()) {
            BankSectionLabel(stringResource(R.string.didit_bank_unsupported_other_ways_label))
            AccountLookupRow(state, actions)
            FallbackRows(state, actions)
        }
    }
}

@Composable
private fun ColumnScope.OutcomeScreen(
    state: BankState,
    actions: BankActions,
) {
    val kind = state.resultKind
    val bank = state.institution
    val resultActions = state.resultActions
    // Connected results and hidden match results read as a plain success.
    val quiet = kind == BankResultKind.Connected ||
        BankModel.hidesMatch(kind, state.config?.showMatchResult == true, state.resultActions.canContinue)
    // Either retry option counts, and it both demotes the first fallback button and switches the
    // attempt caption to the attempt counter.
    val canRetry = resultActions.retrySameBank || resultActions.chooseAnotherBank
    val typed = state.isTypedAccount
    val failure = (kind as? BankResultKind.Failure)?.failure

    // The branches are checked in order, so a quiet result shows the connected text even when its
    // kind is NoMatch. Every failure without its own branch uses the generic error title and
    // description.
    val (title, description) = when {
        quiet -> stringResource(R.string.didit_bank_success_result_connected) to connectedDescription(state)
        kind == BankResultKind.NoMatch -> stringResource(R.string.didit_bank_no_match_title) to stringResource(
            if (typed) R.string.didit_bank_no_match_typed_description else R.string.didit_bank_no_match_description,
        )
        kind == BankResultKind.NoIdentity ->
            stringResource(R.string.didit_bank_no_match_no_identity_title) to
                stringResource(R.string.didit_bank_no_match_no_identity_description)
        kind == BankResultKind.LoginRefused -> {
            // Banks searched inside the provider get the generic refused title, because their name
            // is not shown.
            val named = bank?.takeUnless { it.searchesInProvider }
            val refusedTitle = named?.let { stringResource(R.string.didit_bank_login_refused_title, it.name) }
                ?: stringResource(R.string.didit_bank_login_refused_title_generic)
            refusedTitle to stringResource(R.string.didit_bank_login_refused_description)
        }
        else -> when (failure) {
            BankFailure.FALLBACK_REJECTED -> {
                // A known attemptsLeft count wins. Otherwise, the presence of microdeposit data
                // picks the incorrect-amounts text, and its absence picks the statement
                // description.
                val attemptsLeft = state.microdeposits?.attemptsLeft
                val text = attemptsLeft?.let { stringResource(R.string.didit_bank_amounts_attempts, it) }
                    ?: stringResource(
                        if (state.microdeposits != null) {
                            R.string.didit_bank_incorrect_amounts
                        } else {
                            R.string.didit_bank_statement_description
                        },
                    )
                stringResource(R.string.didit_bank_error_title) to text
            }
            BankFailure.ACCOUNT_UNUSABLE ->
                stringResource(R.string.didit_bank_account_unusable_title) to
                    stringResource(R.string.didit_bank_account_unusable_description)
            BankFailure.CANCELLED -> if (typed) {
                stringResource(R.string.didit_bank_cancelled_typed_title) to
                    stringResource(R.string.didit_bank_cancelled_typed_description)
            } else {
                stringResource(R.string.didit_bank_cancelled_title) to
                    stringResource(R.string.didit_bank_cancelled_description)
            }
            BankFailure.TIMEOUT ->
                stringResource(R.string.didit_bank_timeout_title) to stringResource(
                    R.string.didit_bank_timeout_description,
                    state.config?.connectionTimeoutMinutes ?: 15,
                )
            BankFailure.OUTAGE -> if (typed) {
                stringResource(R.string.didit_bank_unavailable_typed_title) to
                    stringResource(R.string.didit_bank_unavailable_typed_description)
            } else {
                // The bank's name is formatted into the title, and an empty string is used when
                // there is no institution.
                stringResource(R.string.didit_bank_unavailable_title, bank?.name ?: "") to
                    stringResource(R.string.didit_bank_unavailable_description)
            }
            BankFailure.UNABLE_TO_VERIFY ->
                stringResource(R.string.didit_bank_unable_to_verify_title) to
                    stringResource(R.string.didit_bank_unable_to_verify_description)
            BankFailure.ATTEMPTS_EXHAUSTED ->
                stringResource(R.string.didit_bank_attempts_exhausted_title) to
                    stringResource(R.string.didit_bank_attempts_exhausted_description)
            BankFailure.REVOKED ->
                stringResource(R.string.didit_bank_revoked_title) to
                    stringResource(R.string.didit_bank_revoked_description)
            else ->
                stringResource(R.string.didit_bank_error_title) to
                    stringResource(R.string.didit_bank_error_description)
        }
    }

    // An unusable account offers another account. An untyped NoMatch or NoIdentity result offers
    // another account at the same bank. Every other case uses the plain try-again label.
    val retryLabel = when {
        kind == BankResultKind.Failure(BankFailure.ACCOUNT_UNUSABLE) -> R.string.didit_bank_choose_another_account
        !typed && (kind == BankResultKind.NoMatch || kind == BankResultKind.NoIdentity) ->
            R.string.didit_bank_try_another_account
        else -> R.string.didit_bank_try_again
    }

    // A caption applies only to NoMatch, or to a typed UNABLE_TO_VERIFY, and only when maxAttempts
    // is positive. Example: used 1 of max 3 with a retry available formats the attempt string with
    // 1 and 3. A typed flow with 3 of 3 used and no retry shows the exhausted title. An untyped
    // flow with no retry shows nothing.
    val attemptText = if (
        (kind == BankResultKind.NoMatch || typed && failure == BankFailure.UNABLE_TO_VERIFY) &&
        state.maxAttempts > 0
    ) {
        when {
            canRetry -> stringResource(R.string.didit_bank_attempt, state.attemptsUsed, state.maxAttempts)
            !typed || state.attemptsUsed < state.maxAttempts -> null
            else -> stringResource(R.string.didit_bank_attempts_exhausted_title)
        }
    } else {
        null
    }

    // Buttons appear in a fixed order: continue, retry, another bank, fallbacks, continue without
    // bank. Each is omitted when its result action is off. The another-bank button is primary only
    // when no retry-same-bank button is shown.
    val buttons = listOfNotNull(
        continueButton(state, actions),
        BankButton(
            label = stringResource(retryLabel),
            isPrimary = true,
            onClick = actions::retrySameBank,
        ).takeIf { resultActions.retrySameBank },
        BankButton(
            label = stringResource(R.string.didit_bank_choose_another_bank),
            isPrimary = !resultActions.retrySameBank,
            onClick = actions::goToPicker,
        ).takeIf { resultActions.chooseAnotherBank },
        *outcomeFallbackButtons(state, actions, canRetry, resultActions.listsFallbacks).toTypedArray(),
        continueWithoutBankButton(state, actions).takeIf { resultActions.continuesWithoutBank },
    )

    BankCenterScreen(
        title = title,
        description = description,
        note = null,
        buttons = buttons,
        caption = attemptText,
    ) {
        // A quiet result shows a check in the OK tone; every other outcome shows a landmark in the
        // REVIEW tone.
        VfMark(
            if (quiet) R.drawable.didit_ic_vf_check else R.drawable.didit_ic_vf_landmark,
            if (quiet) FlowMarkTone.OK else FlowMarkTone.REVIEW,
            56.dp,
            26.dp,
        )
    }
}

/**
 * The not-listed button always opens the other-ways screen. The list and search content come from
 * PickerScreenContent, which receives whether a query is active.
 */
@Composable
private fun ColumnScope.PickerScreen(
    state: BankState,
    actions: BankActions,
) {
    val queryActive = state.isQueryActive
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_picker_title),
        description = null,
        note = null,
        buttons = listOf(
            BankButton(
                label = stringResource(R.string.didit_bank_picker_not_listed),
                isPrimary = false,
                onClick = actions::openOtherWays,
            ),
        ),
    ) {
        PickerScreenContent(state, actions, queryActive)(this, currentComposer, 0)
    }
}

@Composable
private fun ColumnScope.ReceiptScreen(
    state: BankState,
    actions: BankActions,
) {
    val bank = state.institution
    val showMatch = state.config?.showMatchResult == true
    // A match is shown only for a Verified result that BankModel.hidesMatch does not hide;
    // everything else reads as a plain connected receipt.
    val matched = state.resultKind == BankResultKind.Verified &&
        !BankModel.hidesMatch(state.resultKind, showMatch, state.resultActions.canContinue)
    val typed = state.isTypedAccount

    val title = stringResource(
        if (matched) R.string.didit_bank_success_title else R.string.didit_bank_success_result_connected,
    )
    // A typed account shows its mask, or generic text when there is no mask. Otherwise the bank
    // name and mask are formatted together, and any double space left by an empty part is
    // collapsed to one.
    val description = when {
        !matched -> connectedDescription(state)
        typed -> state.accountMask?.let { stringResource(R.string.didit_bank_success_description_account, it) }
            ?: stringResource(R.string.didit_bank_success_description_generic)
        else -> stringResource(
            R.string.didit_bank_success_description,
            bank?.name ?: "",
            state.accountMask ?: "",
        ).replace("  ", " ")
    }
    // Typed and credential-login flows get the no-access note. A fallback flow gets no note. All
    // other flows get the default success note.
    val note = when {
        typed || state.isCredentialLogin -> BankNote(stringResource(R.string.didit_bank_success_note_no_access))
        state.usedFallback -> null
        else -> BankNote(stringResource(R.string.didit_bank_success_note))
    }

    BankColumnScreen(
        title = title,
        description = description,
        note = note,
        buttons = listOf(
            BankButton(
                label = stringResource(R.string.didit_common_continue),
                isPrimary = true,
                onClick = actions::continueAfterResult,
            ),
        ),
    ) {
        BankSectionLabel(stringResource(R.string.didit_bank_success_result_label))
        BankRow(
            stringResource(
                if (matched) R.string.didit_bank_success_result else R.string.didit_bank_success_result_connected,
            ),
            { BankMark(bank?.name ?: "", bank?.logoUrl, 40.dp) },
            checked = true,
        )
        BankSectionLabel(stringResource(R.string.didit_bank_success_kept_label), 20.dp)
        val scopes = state.config?.scopes ?: BankScopes()
        // Scopes are narrowed to ownership when a fallback or a typed account was used; otherwise
        // all configured scopes are shown.
        BankScopeRows(if (state.usedFallback || typed) BankModel.ownershipScopes(scopes) else scopes)
        // The score-and-codes row appears only when the config asks for the match result to be
        // shown.
        if (showMatch) {
            BankRow(
                stringResource(R.string.didit_bank_success_score_and_codes),
                { VfMark(R.drawable.didit_ic_vf_check, FlowMarkTone.OK, 40.dp, 20.dp) },
            )
        }
    }
}

@Composable
internal fun SearchResults(
    state: BankState,
    actions: BankActions,
) {
    val results = state.searchResults
    // A failed search shows the error with a retry even if older results exist. A null result
    // means no search has finished, and an empty list means none matched.
    when {
        state.searchFailed -> BankTextNote(
            stringResource(R.string.didit_bank_picker_load_error),
            22.dp,
            onRetry = actions::retrySearch,
        )
        results == null -> BankListSpinner()
        results.isEmpty() -> BankTextNote(stringResource(R.string.didit_bank_picker_empty), 22.dp)
        else -> {
            val count = results.size
            // The singular resource is used only for exactly one result; for example, 0 never
            // reaches here, and 2 uses the other form.
            val found = if (count == 1) {
                stringResource(R.string.didit_bank_picker_found_one, count)
            } else {
                stringResource(R.string.didit_bank_picker_found_other, count)
            }
            BankSectionLabel(found, 22.dp)
            // Older results stay visible but dimmed while a new search runs.
            Column(Modifier.alpha(if (state.isSearching) 0.6f else 1f)) {
                results.forEachIndexed { index, bank ->
                    val canChoose = state.canChoose(bank)
                    val label = bankLabel(bank)
                    BankRow(
                        label,
                        { BankMark(label, bank.logoUrl) },
                        CountryUtils.INSTANCE.getCountryName(bank.country),
                        bank.country,
                        stringResource(R.string.didit_bank_picker_unavailable).takeUnless { canChoose },
                        showChevron = canChoose,
                        enabled = canChoose,
                        topSpacing = if (index == 0) 10.dp else 6.dp,
                        framed = true,
                        onClick = { actions.select(bank) },
                    )
                }
            }
        }
    }
}

@Composable
internal fun Suggestions(
    state: BankState,
    actions: BankActions,
) {
    // Nothing is drawn without a current country, because the header text needs a country name.
    val country = state.country ?: return
    // The header is shown when something is loading, has failed, has results, or when the country
    // can be changed. The change link is included only in that last case.
    if (state.isLoadingSuggestions || state.suggestionsFailed || state.suggestions.isNotEmpty() ||
        state.canChangeCountry
    ) {
        BankSectionLabel(
            stringResource(R.string.didit_bank_picker_popular_in, CountryUtils.INSTANCE.getCountryName(country)),
            22.dp,
            stringResource(R.string.didit_bank_picker_change).takeIf { state.canChangeCountry },
            actions::openCountries,
        )
    }
    when {
        state.suggestionsFailed -> BankTextNote(
            stringResource(R.string.didit_bank_picker_load_error),
            onRetry = actions::loadSuggestions,
        )
        // The spinner replaces the list only while it is still empty. A reload with existing
        // suggestions keeps showing the old rows.
        state.suggestions.isEmpty() && state.isLoadingSuggestions -> BankListSpinner()
        else -> VfList(Modifier.padding(top = 10.dp)) {
            for (institution in state.suggestions) {
                row {
                    InstitutionRow(state, institution, actions)
                }
            }
        }
    }
}

/**
 * Continue appears only when canContinue is set, and the skip button only when
 * continuesWithoutBank is set. The account-lookup row and the another-bank row both require
 * chooseAnotherBank, while the fallback rows depend only on available fallbacks.
 */
@Composable
private fun ColumnScope.UnsupportedScreen(
    state: BankState,
    actions: BankActions,
) {
    val title = stringResource(R.string.didit_bank_unsupported_title)
    val description = stringResource(R.string.didit_bank_unsupported_description, state.institution?.name ?: "")
    val note = sessionOpenNote()
    val primary = continueButton(state, actions)
    val skip = continueWithoutBankButton(state, actions)

    BankColumnScreen(
        title = title,
        description = description,
        note = note,
        buttons = listOfNotNull(primary, skip.takeIf { state.resultActions.continuesWithoutBank }),
    ) {
        if (state.resultActions.chooseAnotherBank || state.availableFallbacks.isNotEmpty()) {
            BankSectionLabel(stringResource(R.string.didit_bank_unsupported_other_ways_label))
            if (state.resultActions.chooseAnotherBank) {
                AccountLookupRow(state, actions)
            }
            FallbackRows(state, actions)
        }
        if (state.resultActions.chooseAnotherBank) {
            BankRow(
                stringResource(R.string.didit_bank_choose_another_bank),
                { VfMark(R.drawable.didit_ic_vf_landmark, FlowMarkTone.REVIEW, 40.dp, 20.dp) },
                stringResource(R.string.didit_bank_unsupported_another_bank_description),
                showChevron = true,
                onClick = actions::goToPicker,
            )
        }
    }
}

@Composable
private fun ColumnScope.WaitingScreen(state: BankState) {
    val bank = state.institution
    // The selected account's non-blank name and its display mask are joined with a middle dot. If
    // the result is blank, or no account is selected, the bank name is used, and with no bank the
    // subtitle is null.
    val subtitle = state.selectedAccount?.let { account ->
        listOfNotNull(account.name.takeUnless { it.isBlank() }, BankModel.displayMask(account.mask))
            .joinToString(" \u00b7 ")
            .takeUnless { it.isBlank() }
    } ?: bank?.name

    BankCenterScreen(
        title = stringResource(R.string.didit_bank_matching_title),
        description = stringResource(R.string.didit_bank_matching_description),
        note = BankNote(stringResource(R.string.didit_bank_matching_note)),
        buttons = emptyList(),
        subtitle = subtitle,
    ) {
        // The halo mark uses the bank's name and logo, with an empty name when no institution is
        // set.
        BankHaloMark(bank?.name ?: "", bank?.logoUrl, true)
    }
}
