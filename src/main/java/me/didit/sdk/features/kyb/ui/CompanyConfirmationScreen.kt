/*
 * Shows the company details form for the KYB flow, lets the user edit it, validates it and submits
 * it through the coordinator. Initial values come from the coordinator's KYB check result, falling
 * back field by field to the company summary in the session step data. A saved draft on the
 * coordinator replaces those values, and every edit is written back to that draft. On confirm,
 * validation errors go into a shared state map and the view scrolls to the first failing field,
 * using positions the form fields record. Only a clean form is turned into company data and
 * submitted.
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
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.components.CompanyFormFields
import me.didit.sdk.features.kyb.components.CompanyFormState
import me.didit.sdk.features.kyb.components.buildCompanyData
import me.didit.sdk.features.kyb.components.firstErrorField
import me.didit.sdk.features.kyb.components.validateCompanyData
import me.didit.sdk.models.kyb.KybCheckResponse
import me.didit.sdk.models.kyb.KybCompanySummaryRaw
import me.didit.sdk.models.session.SessionStepData
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.PoweredByView
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.ScreenContainer
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager
import java.util.Locale

/**
 * currentStep and totalSteps only feed the header's progress display, and a null onClose is passed
 * through to the header as is.
 */
@Composable
fun CompanyConfirmationScreen(
    coordinator: KybCoordinator,
    currentStep: Int,
    totalSteps: Int,
    onClose: (() -> Unit)? = null
) {
    val kybCheck by coordinator.kybCheck.collectAsState()
    val isLoading by coordinator.isLoading.collectAsState()
    val errorMessage by coordinator.errorMessage.collectAsState()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // Keyless remember reads these coordinator properties once while the screen stays in
    // composition, so later reassignments on the coordinator are not picked up here.
    val sessionStepData = remember { coordinator.sessionStepData }
    val acceptedCountries = remember { coordinator.acceptedCountries }
    val fieldsConfig = remember { coordinator.fieldsConfig }

    // stringResource can only be called during composition, so the texts used inside onClick are
    // resolved up front; cantBeBlankText is a format string that receives a field's label.
    val cantBeBlankText = stringResource(R.string.didit_kyb_validation_required)
    val invalidEmailText = stringResource(R.string.didit_kyb_validation_invalid_email)
    val submissionFailedText = stringResource(R.string.didit_kyb_submission_failed)

    // Recomputed when kybCheck or sessionStepData changes, and formState below is seeded again
    // from it then, so later values reach the form unless a saved draft holds the user's edits.
    val initialFormState = remember(kybCheck, sessionStepData) {
        buildInitialFormState(coordinator, kybCheck, sessionStepData)
    }

    // A saved draft takes precedence over the prefilled values
    var formState by remember(initialFormState) {
        mutableStateOf(
            coordinator.drafts.confirmationForm ?: initialFormState
        )
    }

    val scope = rememberCoroutineScope()
    // fieldErrors is snapshot state, so adding or removing an error recomposes the fields that
    // show it; fieldPositions is a plain map, so writes to it never trigger recomposition and it
    // is only read when the button is pressed.
    val fieldErrors = remember { mutableStateMapOf<String, String>() }
    val fieldPositions = remember { mutableMapOf<String, Int>() }

    ScreenContainer(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // Tapping outside the fields dismisses focus and the keyboard
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                })
            },
        horizontalPadding = DiditDimensions.spacingXL
    ) {
        FeatureStepsHeader(
            currentStep = currentStep,
            totalSteps = totalSteps,
            onClose = onClose
        )

        val scrollState = rememberScrollState()

        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            Spacer(modifier = Modifier.height(DiditDimensions.spacingXL))

            Text(
                text = stringResource(R.string.didit_kyb_confirmation_title),
                style = FlowType.title,
                color = ThemeManager.primary
            )

            Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))

            Text(
                text = stringResource(R.string.didit_kyb_confirmation_description),
                style = FlowType.lede,
                color = ThemeManager.secondary
            )

            Spacer(modifier = Modifier.height(DiditDimensions.spacingXL))

            CompanyFormFields(
                formState,
                { updatedState ->
                    formState = updatedState
                    // Writing the draft on every edit means that when initialFormState is rebuilt,
                    // the remember above picks the draft again and the user's edits are not
                    // overwritten.
                    coordinator.drafts.confirmationForm = updatedState
                },
                fieldErrors,
                { fieldKey ->
                    fieldErrors.remove(fieldKey)
                },
                true,
                acceptedCountries,
                fieldsConfig,
                coordinator::loadCompanyTypes,
                fieldPositions
            )

            // The coordinator's error is inserted into the submission-failed format string; it is
            // cleared at the start of each button press through clearError.
            errorMessage?.let { error ->
                Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))
                Text(
                    text = String.format(submissionFailedText, error),
                    style = DiditTypography.smallCaption,
                    color = Color(0xFFE53E3E)
                )
            }

            Spacer(modifier = Modifier.height(DiditDimensions.spacingLG))
        }

        Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))

        // While the coordinator reports loading, the button is disabled and shows the in-progress
        // label, which blocks a second submission from this screen.
        PrimaryButton(
            text = if (isLoading) {
                stringResource(R.string.didit_kyb_confirmation_confirming)
            } else {
                stringResource(R.string.didit_kyb_confirmation_button)
            },
            onClick = {
                focusManager.clearFocus()
                keyboardController?.hide()
                coordinator.clearError()

                val errors = validateCompanyData(
                    formState,
                    { labelRes -> String.format(cantBeBlankText, context.getString(labelRes)) },
                    invalidEmailText,
                    fieldsConfig
                )

                if (errors.isNotEmpty()) {
                    // The whole map is replaced rather than merged, so fields that now pass no
                    // longer keep an error from an earlier attempt.
                    fieldErrors.clear()
                    fieldErrors.putAll(errors)
                    val firstField = firstErrorField(errors)
                    // Falls back to offset 0, the top of the form, when there is no first error
                    // field or that field has not recorded a position.
                    val firstPosition = firstField?.let { fieldPositions[it] } ?: 0
                    scope.launch {
                        // Leaves a 40 pixel margin above the field and clamps at zero; a position
                        // of 300 scrolls to 260, and a position of 25 scrolls to 0.
                        scrollState.animateScrollTo(maxOf(0, firstPosition - 40))
                    }
                    // Ends the click handler without building or submitting anything.
                    return@PrimaryButton
                }

                fieldErrors.clear()
                val companyData = buildCompanyData(formState, fieldsConfig)
                scope.launch {
                    // Runs in the screen's composition scope, so the call is cancelled if the
                    // screen leaves composition before it finishes.
                    coordinator.submitCompany(companyData)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isLoading
        )

        Spacer(modifier = Modifier.height(DiditDimensions.spacingMD))

        PoweredByView(modifier = Modifier.fillMaxWidth())

        Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))
    }
}

/**
 * For each field, the KYB check value wins over the session summary value, and an empty string is
 * used when both are null. companyType also skips blank strings and then tries the currently
 * selected company's type. The phone fields default to calling code "1" and "US" when no usable
 * number parses.
 */
private fun buildInitialFormState(
    coordinator: KybCoordinator,
    kybCheck: KybCheckResponse?,
    sessionStepData: SessionStepData?
): CompanyFormState {
    val raw = sessionStepData?.kybCompany
    val phonePrefill = parsePhonePrefill(
        phoneValue = kybCheck?.phone ?: raw?.phone,
        countryCode = kybCheck?.countryCode ?: raw?.countryCode
    )
    return CompanyFormState(
        companyName = kybCheck?.companyName ?: raw?.companyName ?: "",
        alternativeNames = kybCheck?.alternativeNames ?: raw?.alternativeNames ?: "",
        registrationNumber = kybCheck?.registrationNumber ?: raw?.registrationNumber ?: "",
        taxNumber = kybCheck?.taxNumber ?: raw?.taxNumber ?: "",
        vatNumber = kybCheck?.vatNumber ?: raw?.vatNumber ?: "",
        countryCode = kybCheck?.countryCode ?: raw?.countryCode ?: "",
        region = kybCheck?.region ?: raw?.region ?: "",
        companyType = kybCheck?.companyType?.takeIf { it.isNotBlank() }
            ?: raw?.companyType?.takeIf { it.isNotBlank() }
            ?: coordinator.selectedCompany.value?.type
            ?: "",
            incorporationDate = resolveIncorporationDate(kybCheck, raw),
            legalEntityIdentifier = kybCheck?.legalEntityIdentifier ?: raw?.legalEntityIdentifier ?: "",
            locationOfRegistration = kybCheck?.locationOfRegistration ?: raw?.locationOfRegistration ?: "",
            legalAddress = kybCheck?.registeredAddress ?: raw?.registeredAddress ?: "",
            natureOfBusiness = kybCheck?.natureOfBusiness ?: raw?.natureOfBusiness ?: "",
            website = kybCheck?.website ?: raw?.website ?: "",
            email = kybCheck?.email ?: raw?.email ?: "",
            phoneCountryCallingCode = phonePrefill?.callingCode ?: "1",
        phoneCountryAlpha2Code = phonePrefill?.alpha2Code ?: "US",
        phoneNationalNumber = phonePrefill?.nationalNumber ?: ""
    )
}

/**
 * Keeps only a leading four-two-two digit group. "2015-06-01T00:00:00Z" becomes "2015-06-01",
 * while "01/06/2015" or blank input becomes an empty string. The digits are not checked to be a
 * real calendar date.
 */
private fun normalizeIncorporationDate(value: String?): String {
    val trimmed = value?.trim().orEmpty()
    if (trimmed.isBlank()) return ""
    val match = Regex("""^(\d{4}-\d{2}-\d{2})""").find(trimmed)
    return match?.groupValues?.getOrNull(1) ?: ""
}

/**
 * Expects a plus sign, a one-to-four-digit calling code, whitespace, then the rest of the number.
 * "+34 612 345 678" gives "34" and "612345678". Input without the space after the code does not
 * match and yields null, and so does a rest with fewer than four digits once non-digits are
 * removed.
 */
private fun parsePhonePrefill(phoneValue: String?, countryCode: String?): PhonePrefill? {
    val pattern = Regex("""^\+(\d{1,4})\s+(.+)$""")
    val value = phoneValue?.trim().orEmpty()
    val match = pattern.find(value) ?: return null
    val dialCode = match.groupValues[1]
    val rawNumber = match.groupValues[2].replace(Regex("[^0-9]"), "")
    if (rawNumber.length < 4) return null
    return PhonePrefill(
        callingCode = dialCode,
        alpha2Code = resolvePhoneCountryAlpha2Code(dialCode, countryCode),
        nationalNumber = rawNumber
    )
}

/**
 * Tries three sources in order: the top-level check date, then the registry data date, then the
 * session summary date. A source that is missing or fails normalization falls through to the next.
 */
private fun resolveIncorporationDate(
    kybCheck: KybCheckResponse?,
    raw: KybCompanySummaryRaw?
): String {
    val topLevel = normalizeIncorporationDate(kybCheck?.incorporationDate)
    if (topLevel.isNotBlank()) return topLevel

    val registryDate = normalizeIncorporationDate(kybCheck?.registryData?.incorporationDate)
    if (registryDate.isNotBlank()) return registryDate

    return normalizeIncorporationDate(raw?.incorporationDate)
}

/**
 * Keeps the company's own country when it is a two-letter code whose calling code matches the
 * parsed one. This way a country that shares a calling code with others, as with "1", is not
 * replaced by whatever the reverse lookup returns. Otherwise the reverse lookup is used, and "US"
 * is returned if that lookup yields null.
 */
private fun resolvePhoneCountryAlpha2Code(callingCode: String, countryCode: String?): String {
    val normalizedCountryCode = countryCode?.trim()?.uppercase(Locale.ROOT)
    if (normalizedCountryCode?.length == 2 &&
        CountryUtils.INSTANCE.alpha2ToCallingCode(normalizedCountryCode) == callingCode
    ) {
        return normalizedCountryCode
    }
    return CountryUtils.INSTANCE.callingCodeToAlpha2(callingCode) ?: "US"
}
