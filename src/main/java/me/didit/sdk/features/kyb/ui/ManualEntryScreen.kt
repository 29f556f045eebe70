/*
 * Builds the manual company-entry step of the KYB flow and wires it to the KybCoordinator. The
 * form state is seeded once from the coordinator's saved draft or its last search values, and
 * every edit is written back to the draft. The form and its two maps of errors and field positions
 * are shared with CompanyFormFields. A submit tap runs validation first, then the candidate
 * lookup, and submits only when neither stops it. The match state decides whether the bottom area
 * shows the single submit button or the candidate card with its use and continue-manually buttons.
 */
package me.didit.sdk.features.kyb.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch
import me.didit.sdk.R
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.KybManualEntryMatch
import me.didit.sdk.features.kyb.KybScreen
import me.didit.sdk.features.kyb.UsStatesKt.splitSearchCountryCode
import me.didit.sdk.features.kyb.components.CompanyCard
import me.didit.sdk.features.kyb.components.CompanyFormFields
import me.didit.sdk.features.kyb.components.CompanyFormState
import me.didit.sdk.features.kyb.components.buildCompanyData
import me.didit.sdk.features.kyb.components.firstErrorField
import me.didit.sdk.features.kyb.components.validateCompanyData
import me.didit.sdk.models.kyb.KybCompanySearchResult
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.PoweredByView
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.ScreenContainer
import me.didit.sdk.ui.components.SecondaryButton
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

// KYB manual entry screen.
//
// The user types the company details into CompanyFormFields. On submit the
// form is validated; if it matches a company from the last search, that
// candidate is offered for confirmation, otherwise the typed data is submitted.

@Composable
internal fun ManualEntryScreen(
    coordinator: KybCoordinator,
    currentStep: Int,
    totalSteps: Int,
    onClose: (() -> Unit)? = null,
) {
    // This scope belongs to the composition and runs both the scroll animation and the
    // coordinator's suspend calls started from click handlers.
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // These flows are collected as Compose state, so any change to loading, error, registry
    // availability or search country recomposes the screen.
    val isLoading by coordinator.isLoading.collectAsState()
    val errorMessage by coordinator.errorMessage.collectAsState()
    val registryUnavailable by coordinator.registryProviderUnavailable.collectAsState()
    val country by coordinator.searchCountry.collectAsState()
    // Without a key, remember reads these values once when the screen first composes, so later
    // changes on the coordinator are not picked up here.
    val acceptedCountries = remember { coordinator.acceptedCountries }
    val fieldsConfig = remember { coordinator.fieldsConfig }

    val context = LocalContext.current
    // stringResource can only be called during composition, so the templates are resolved here for
    // validateForm, which runs from click handlers; per-field labels are fetched at that time
    // through context.getString.
    val requiredMsgTemplate = stringResource(R.string.didit_kyb_validation_required)
    val invalidEmailMsg = stringResource(R.string.didit_kyb_validation_invalid_email)
    val submissionFailedTemplate = stringResource(R.string.didit_kyb_submission_failed)

    // The form is built only on first composition. A saved draft wins; otherwise the name, number
    // and split country/region from the search are used, and later changes to country do not reset
    // it.
    var form by remember {
        mutableStateOf(
            coordinator.drafts.manualForm
                ?: CompanyFormState(
                    companyName = coordinator.searchCompanyName.value,
                    registrationNumber = coordinator.searchRegistrationNumber.value,
                    countryCode = splitSearchCountryCode(country).first,
                    region = splitSearchCountryCode(country).second,
                ),
        )
    }
    // fieldErrors is a snapshot map, so removing or adding an error recomposes the fields.
    // fieldPositions is a plain map: it is read only when scrolling to an error, and writes to it
    // cause no recomposition.
    val fieldErrors = remember { mutableStateMapOf<String, String>() }
    val fieldPositions = remember { mutableMapOf<String, Int>() }

    // Candidate-review state. While it holds a candidate, the submit button is
    // replaced by the company card and the use / continue-manually pair.
    var match by remember { mutableStateOf(KybManualEntryMatch()) }
    var matchError by remember { mutableStateOf<String?>(null) }

    val scroll = rememberScrollState()

    // Returns true and clears all errors when validation finds none. Otherwise it replaces every
    // error with the new set and scrolls so the first invalid field is in view.
    fun validateForm(): Boolean {
        val errors = validateCompanyData(
            form,
            { resId -> requiredMsgTemplate.format(context.getString(resId)) },
            invalidEmailMsg,
            fieldsConfig,
        )
        if (errors.isEmpty()) {
            fieldErrors.clear()
            return true
        }
        fieldErrors.clear()
        fieldErrors.putAll(errors)
        // If no position is known, the target falls back to 0. A field stored at 300 scrolls to
        // 260, and one at 20 is clamped to 0 by maxOf.
        val target = firstErrorField(errors)?.let { fieldPositions[it] } ?: 0
        scope.launch {
            // Leave a little room above the first invalid field.
            scroll.animateScrollTo(maxOf(0, target - 40))
        }
        return false
    }

    // The data is built from the form as it is at call time, and the launch is not awaited.
    // Progress shows through coordinator.isLoading, and failures show through errorMessage.
    fun submitCompanyData() {
        val companyData = buildCompanyData(form, fieldsConfig)
        scope.launch {
            coordinator.submitCompany(companyData)
        }
    }

    // With no prior search response, an empty list is passed, and the result then decides whether
    // the submit path stops at the candidate card.
    fun offerMatchedCandidate(): Boolean {
        matchError = null
        match = match.offer(
            form.companyName,
            form.registrationNumber,
            coordinator.searchResponse.value?.selectableCompanies ?: emptyList(),
        )
        return match.candidate != null
    }

    fun useMatchedCompany(company: KybCompanySearchResult) {
        // Returning while loading blocks repeated taps from the card and the button from starting
        // parallel selections.
        if (isLoading) return
        scope.launch {
            coordinator.clearError()
            matchError = null
            coordinator.selectCompany(company)
            // Selection failed: show the error next to the card instead of globally.
            if (coordinator.currentScreen.value != KybScreen.CONFIRMATION) {
                matchError = coordinator.errorMessage.value
                coordinator.clearError()
            }
        }
    }

    // Keying pointerInput on Unit keeps one tap detector for the life of the screen instead of
    // restarting it on each recomposition.
    ScreenContainer(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // Tapping outside the fields dismisses focus and the keyboard.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                })
            },
        horizontalPadding = DiditDimensions.spacingXL,
    ) {
        FeatureStepsHeader(
            currentStep = currentStep,
            totalSteps = totalSteps,
            onBack = { coordinator.goBackFromManualEntry() },
            onClose = onClose,
        )

        // weight(1f) gives the scrolling form all remaining height, so the candidate area and
        // buttons below it stay fixed under the form.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(scroll),
        ) {
            Spacer(modifier = Modifier.height(DiditDimensions.spacingXL))
            Text(
                text = stringResource(R.string.didit_kyb_manual_title),
                color = ThemeManager.primary,
                style = FlowType.title,
            )
            Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))
            Text(
                text = stringResource(R.string.didit_kyb_manual_description),
                color = ThemeManager.secondary,
                style = FlowType.lede,
            )

            if (registryUnavailable) {
                Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))
                Text(
                    text = stringResource(R.string.didit_kyb_manual_provider_unavailable),
                    color = ThemeManager.surface1,
                    style = DiditTypography.smallCaption,
                )
            }

            Spacer(modifier = Modifier.height(DiditDimensions.spacingXL))

            CompanyFormFields(
                form,
                { updated ->
                    if (updated != form) {
                        match = match.formChanged()
                        matchError = null
                        form = updated
                        coordinator.drafts.manualForm = updated
                    }
                },
                fieldErrors,
                { key -> fieldErrors.remove(key) },
                true,
                acceptedCountries,
                fieldsConfig,
                coordinator::loadCompanyTypes,
                fieldPositions,
            )

            // The coordinator's message is inserted into the submission-failed template, so it
            // only appears in this formatted form here.
            errorMessage?.let { msg ->
                Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))
                Text(
                    text = submissionFailedTemplate.format(msg),
                    color = Color(0xFFE53E3E),
                    style = DiditTypography.smallCaption,
                )
            }

            Spacer(modifier = Modifier.height(DiditDimensions.spacingLG))
        }

        Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))

        // Copying into a local val allows the smart cast to non-null, which the delegated match
        // property does not permit.
        val candidate = match.candidate
        if (candidate != null) {
            Text(
                text = stringResource(R.string.didit_kyb_manual_match_title),
                color = ThemeManager.primary,
                style = FlowType.lede,
            )
            Spacer(modifier = Modifier.height(DiditDimensions.spacingXS))
            Text(
                text = stringResource(R.string.didit_kyb_manual_match_description),
                color = ThemeManager.secondary,
                style = DiditTypography.smallCaption,
            )
            Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))

            // The card and the primary button below both call useMatchedCompany, so its isLoading
            // guard covers both.
            CompanyCard(
                candidate,
                true,
                { useMatchedCompany(candidate) },
                country,
            )

            matchError?.let { msg ->
                Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))
                Text(
                    text = msg,
                    color = Color(0xFFE53E3E),
                    style = DiditTypography.smallCaption,
                )
            }

            Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))
            PrimaryButton(
                text = stringResource(R.string.didit_kyb_manual_match_use),
                onClick = { useMatchedCompany(candidate) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading,
                loading = isLoading,
            )
            Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))
            // Continuing manually declines this candidate by its kybResponseId and then validates
            // and submits directly, without calling offerMatchedCandidate again, so this path
            // never re-offers a candidate before submitting.
            SecondaryButton(
                text = stringResource(R.string.didit_kyb_manual_match_continue_manually),
                onClick = {
                    matchError = null
                    match = match.decline(candidate.kybResponseId)
                    if (validateForm()) {
                        submitCompanyData()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading,
            )
        } else {
            // While loading, the label switches to the submitting text and the button is disabled,
            // so a second submit cannot start.
            PrimaryButton(
                text = if (isLoading) {
                    stringResource(R.string.didit_kyb_manual_submitting)
                } else {
                    stringResource(R.string.didit_kyb_manual_button)
                },
                onClick = onClick@{
                    // Focus and keyboard are dismissed, and any earlier coordinator error is
                    // cleared before validation so a stale message does not stay under the form.
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    coordinator.clearError()

                    if (!validateForm()) {
                        return@onClick
                    }
                    // A found candidate stops submission here, and the screen recomposes into the
                    // card view. Only when none matches are the typed details submitted.
                    if (offerMatchedCandidate()) {
                        return@onClick
                    }
                    submitCompanyData()
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading,
            )
        }

        // The footer sits outside the weighted scroll column, so it stays at the bottom regardless
        // of form length.
        Spacer(modifier = Modifier.height(DiditDimensions.spacingMD))
        PoweredByView(modifier = Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))
    }
}
