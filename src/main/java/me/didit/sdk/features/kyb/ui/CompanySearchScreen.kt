/*
 * Renders a company-registry search form whose field values are kept in the coordinator's search
 * draft, not in composition state. On first composition the draft takes a previous search if there
 * is one, or else the session's expected company details. A launched effect then picks the country
 * from the saved search, the expected country, geolocation or the device locale, in that order. If
 * the expected details name a country and a company, the search starts once by itself; otherwise
 * the user starts it with the keyboard's Done action. Loading and error state come back through
 * the coordinator's flows, and country and US state are chosen in modals.
 */
package me.didit.sdk.features.kyb.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import java.util.Locale
import kotlinx.coroutines.launch
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.core.utils.GeolocationManager
import me.didit.sdk.features.document.components.CountrySelectionModal
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.UsStatesKt.buildSearchCountryCode
import me.didit.sdk.features.kyb.UsStatesKt.isUSCountry
import me.didit.sdk.features.kyb.UsStatesKt.splitSearchCountryCode
import me.didit.sdk.features.kyb.components.KybCountryDocumentNames
import me.didit.sdk.features.kyb.components.UsStateSelectionModal
import me.didit.sdk.models.Country
import me.didit.sdk.ui.components.ScreenContainer
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Collects the coordinator's loading and error flows, seeds the draft, and lays out the country,
 * optional state, name and optional number fields with their selection modals.
 */
@Composable
public fun CompanySearchScreen(
    coordinator: KybCoordinator,
    currentStep: Int,
    totalSteps: Int,
    onBack: (() -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val isLoading by coordinator.isLoading.collectAsState()
    val errorMessage by coordinator.errorMessage.collectAsState()

    // Read once per composition; changes to the coordinator's list afterwards are not picked up.
    val acceptedCountries = remember { coordinator.acceptedCountries }
    val countries = remember(acceptedCountries) {
        if (acceptedCountries.isEmpty()) {
            // With no accepted countries, every ISO alpha-2 code is offered, except those with no
            // alpha-3 mapping or no matching Country, sorted by name.
            Locale.getISOCountries()
                .mapNotNull { code2 -> CountryUtils.INSTANCE.alpha2ToAlpha3(code2)?.let { Country.from(it) } }
                .sortedBy { it.name }
        } else {
            // Entries that Country.fromAny cannot resolve are silently dropped.
            acceptedCountries.mapNotNull { Country.fromAny(it) }.sortedBy { it.name }
        }
    }

    // Expected details come from the session step data and may be absent, in which case every
    // derived expected value below is empty.
    val signatoryDetails = remember { coordinator.sessionStepData?.kybExpectedDetails }
    // The registry country may carry a US region; splitting gives the country code and region
    // separately, and both are used to lock fields and to gate the automatic search.
    val (expectedCountryCode, expectedUsRegion) = splitSearchCountryCode(signatoryDetails?.registryCountry)
    val assertedCompanyName = remember { signatoryDetails?.companyName ?: "" }
    val assertedRegistrationNumber = remember { signatoryDetails?.registrationNumber ?: "" }

    // Snapshots of the coordinator's last search, taken once so later edits to the draft do not
    // feed back here.
    val savedCompanyName = remember { coordinator.searchCompanyName.value }
    val savedRegistrationNumber = remember { coordinator.searchRegistrationNumber.value }
    val savedSearchCountry = remember { coordinator.searchCountry.value ?: "" }
    val (savedCountry, savedUsState) = splitSearchCountryCode(savedSearchCountry)

    // Any one saved value counts as a saved search. In that case all saved fields win, even blank
    // ones: a saved country with a blank saved name leaves the name blank rather than using the
    // expected name.
    val hasSavedSearch = savedSearchCountry.isNotEmpty() ||
        savedCompanyName.isNotBlank() ||
        savedRegistrationNumber.isNotBlank()

    val draft = coordinator.drafts.search
    // The flag lives on the draft, so seeding happens once per draft rather than once per
    // composition. The country is left for the launched effect below.
    if (!draft.initialized) {
        draft.initialized = true
        draft.companyName = if (hasSavedSearch) savedCompanyName else assertedCompanyName
        draft.registrationNumber = if (hasSavedSearch) savedRegistrationNumber else assertedRegistrationNumber
        // Saved state first; the expected region only fills in when no state was saved.
        draft.usState = savedUsState.ifEmpty { expectedUsRegion }
    }

    var isCountryModalVisible by remember { mutableStateOf(false) }
    var isUsStateModalVisible by remember { mutableStateOf(false) }

    val selectedCountryIsUs = draft.country?.alpha2Code?.let { isUSCountry(it) } == true
    // The country is locked only while the draft country equals the expected one. If a saved
    // search picked a different country, nothing is locked.
    val isCountryLockedByExpectedDetails = expectedCountryCode.isNotEmpty() &&
        draft.country?.alpha2Code?.uppercase() == expectedCountryCode
    // The state can only be locked together with the country, and only when a region was expected.
    val isUsStateLockedByExpectedDetails = isCountryLockedByExpectedDetails && expectedUsRegion.isNotEmpty()

    var hasInitialized by remember { mutableStateOf(false) }
    val geoDetectedCountry by GeolocationManager.detectedCountry.collectAsState()

    // Initial country: saved search, then expected country, then geolocation, then device locale.
    LaunchedEffect(Unit) {
        // Guards against a second pass if this effect runs again for the same remembered state.
        if (hasInitialized) return@LaunchedEffect
        hasInitialized = true

        // Runs only when no country is set and there is a list to match against, so a country
        // already in the draft is never replaced here.
        if (draft.country == null && countries.isNotEmpty()) {
            if (savedCountry.isNotEmpty()) {
                // The saved code is tried as alpha-2 first, then through Country.from. It must
                // also appear in the offered list, or the next source is tried.
                val countryFromPrefill = Country.fromAlpha2(savedCountry) ?: Country.from(savedCountry)
                countryFromPrefill?.let { prefill -> countries.firstOrNull { it.code == prefill.code } }?.let { matched ->
                    draft.country = matched
                    return@LaunchedEffect
                }
            }

            // The expected registry country takes precedence over the session's countryExpected.
            // Here Country.from is tried before alpha-2, the reverse of the saved-code order.
            val targetCountry = expectedCountryCode.ifEmpty { null } ?: coordinator.sessionStepData?.countryExpected
            if (targetCountry != null) {
                val country = Country.from(targetCountry) ?: Country.fromAlpha2(targetCountry)
                country?.let { target -> countries.firstOrNull { it.code == target.code } }?.let { matched ->
                    draft.country = matched
                    return@LaunchedEffect
                }
            }

            val detected = GeolocationManager.detectedCountry.value
            if (detected != null) {
                val country = Country.fromAlpha2(detected)
                country?.let { target -> countries.firstOrNull { it.code == target.code } }?.let { matched ->
                    draft.country = matched
                    // Marks the choice as automatic, so the geolocation effect below may still
                    // replace it. Saved and expected picks do not set this flag.
                    draft.isCountryAutomatic = true
                    return@LaunchedEffect
                }
            }

            // Last resort: device locale region compared on alpha-2. If it is not offered, the
            // country stays null.
            val localeCountry = Locale.getDefault().country.uppercase()
            countries.firstOrNull { it.alpha2Code.uppercase() == localeCountry }?.let { matched ->
                draft.country = matched
                draft.isCountryAutomatic = true
            }
        }
    }

    // Follows late geolocation results as long as the user has not picked a country.
    LaunchedEffect(geoDetectedCountry) {
        // Acts only while no country is set or the current one was chosen automatically, so a
        // country chosen by hand or restored is kept.
        if (!draft.isCountryAutomatic && draft.country != null) return@LaunchedEffect
        val detected = geoDetectedCountry ?: return@LaunchedEffect
        val country = Country.fromAlpha2(detected) ?: return@LaunchedEffect
        countries.firstOrNull { it.code == country.code }?.let { matched ->
            draft.country = matched
            draft.isCountryAutomatic = true
            // A state from a previous US selection is cleared once geolocation moves the country
            // away from the US.
            if (!isUSCountry(matched.alpha2Code)) draft.usState = ""
        }
    }

    // When the configuration hides the number field, only the company name can satisfy canSearch.
    val showRegistrationNumber = coordinator.fieldsConfig.isShown("registration_number")
    // A search needs a country plus a non-blank number or a trimmed name of at least three
    // characters, and a state when the country is the US. "Ac" alone fails; "Acm" passes.
    val canSearch = draft.country != null &&
        (draft.registrationNumber.isNotBlank() || draft.companyName.trim().length >= 3) &&
        (!selectedCountryIsUs || draft.usState.isNotBlank())

    // The search runs by itself only when an expected country and at least one expected identifier
    // exist, and nothing was saved from before.
    val shouldAutoRunSearchFromExpectedDetails = expectedCountryCode.isNotEmpty() &&
        (assertedCompanyName.isNotEmpty() || assertedRegistrationNumber.isNotEmpty()) &&
        !hasSavedSearch

    var hasAutoRunSearch by remember { mutableStateOf(false) }

    // Keyed on the draft fields and isLoading, so it is checked again after each edit and after a
    // running load ends.
    LaunchedEffect(draft.country, draft.usState, draft.companyName, draft.registrationNumber, isLoading) {
        if (!shouldAutoRunSearchFromExpectedDetails || hasAutoRunSearch || isLoading) return@LaunchedEffect

        // Every draft value must equal the expected one exactly. If the user edits a field, the
        // automatic search does not run unless the value is restored.
        val signatoryCountryMatches = isCountryLockedByExpectedDetails &&
            draft.usState == expectedUsRegion &&
            draft.companyName == assertedCompanyName &&
            draft.registrationNumber == assertedRegistrationNumber &&
            canSearch

        if (signatoryCountryMatches) {
            // Set before the call so this runs at most once while the remembered flag lives.
            hasAutoRunSearch = true
            val country = draft.country ?: return@LaunchedEffect
            // Joins the alpha-2 code with the state so a US search carries its region;
            // splitSearchCountryCode does the reverse.
            val searchCountryCode = buildSearchCountryCode(country.alpha2Code, draft.usState)
            coordinator.searchCompany(searchCountryCode, draft.companyName.trim(), draft.registrationNumber.trim())
        }
    }

    // The first element is a string resource id used as the label of the number field, and it
    // depends on the selected country.
    val searchNumberTerms = KybCountryDocumentNames.searchNumberTerms(draft.country?.alpha2Code)
    val companyIdName = stringResource(searchNumberTerms.first)

    // Unlike canSearch, this needs no text and also blocks input while loading, so the fields are
    // disabled during a search.
    val statesRequired = !selectedCountryIsUs || draft.usState.isNotBlank()
    val canSubmit = draft.country != null && statesRequired && !isLoading

    ScreenContainer(
        Modifier
            .fillMaxSize()
            .background(ThemeManager.background, RectangleShape),
        20.dp
    ) {
        // Checks canSearch and loading again at the moment Done is pressed, then clears focus and
        // hides the keyboard before the coroutine starts the search.
        val onSearch: () -> Unit = {
            val country = draft.country
            if (country != null && canSearch && !isLoading) {
                focusManager.clearFocus()
                keyboardController?.hide()
                scope.launch {
                    coordinator.searchCompany(
                        buildSearchCountryCode(country.alpha2Code, draft.usState),
                        draft.companyName.trim(),
                        draft.registrationNumber.trim()
                    )
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The field inside is disabled, so the surrounding Box takes the click. It is inert
            // while the country is locked or a search is running.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = !isCountryLockedByExpectedDetails && !isLoading) {
                        isCountryModalVisible = true
                    }
            ) {
                // Display only: an empty name shows the label as a placeholder.
                SearchTextField(
                    value = draft.country?.name.orEmpty(),
                    onValueChange = {},
                    label = "Country",
                    enabled = false,
                    onDone = {}
                )
            }

            // The state row exists only for US countries, matching the state requirement in
            // canSearch.
            if (selectedCountryIsUs) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !isUsStateLockedByExpectedDetails && !isLoading) {
                            isUsStateModalVisible = true
                        }
                ) {
                    SearchTextField(
                        value = draft.usState,
                        onValueChange = {},
                        label = "State",
                        enabled = false,
                        onDone = {}
                    )
                }
            }

            SearchTextField(
                value = draft.companyName,
                onValueChange = { draft.companyName = it },
                label = "Company name",
                enabled = canSubmit,
                onDone = onSearch
            )

            if (showRegistrationNumber) {
                SearchTextField(
                    value = draft.registrationNumber,
                    onValueChange = { draft.registrationNumber = it },
                    label = companyIdName,
                    enabled = canSubmit,
                    onDone = onSearch
                )
            }

            // Shown below the inputs whenever the coordinator reports an error, whether or not a
            // search is running.
            errorMessage?.let { message ->
                Text(
                    text = message,
                    color = FlowColors.current.textSubtle,
                    style = FlowType.small
                )
            }

            // Not in the registry: the company form opens with what the search fields hold.
            CompanyNotFoundOptions(rememberUpdatedState(isLoading), keyboardController, focusManager, coordinator, draft, draft, draft, draft)
        }
    }

    // Choosing a country by hand clears the automatic flag, so later geolocation results no longer
    // replace it. It also drops the state when the country is not the US.
    if (isCountryModalVisible) {
        CountrySelectionModal(
            countries,
            draft.country,
            draft.country,
            { selected ->
                draft.country = selected
                draft.isCountryAutomatic = false
                if (!isUSCountry(selected.alpha2Code)) {
                    draft.usState = ""
                }
                isCountryModalVisible = false
            },
            { isCountryModalVisible = false }
        )
    }

    if (isUsStateModalVisible) {
        // Stores the selected state's code in the draft; closing is handled by the dismiss
        // callback.
        UsStateSelectionModal(
            draft.usState,
            { draft.usState = it.code },
            { isUsStateModalVisible = false }
        )
    }
}

/**
 * Single-line field that shows its label as a placeholder when empty and as a small caption above
 * the text once filled. It uses the label as its accessibility description and calls onDone on the
 * keyboard's Done action.
 */
@Composable
private fun SearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    enabled: Boolean,
    onDone: () -> Unit,
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                // The visible label disappears into the placeholder or caption, so it is also set
                // as the content description.
                contentDescription = label
            },
        enabled = enabled,
        textStyle = FlowType.lede.copy(color = FlowColors.current.heading),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
        cursorBrush = SolidColor(ThemeManager.button1),
        decorationBox = { innerTextField ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp)
                    .border(1.dp, FlowColors.current.lineStrong, RoundedCornerShape(12.dp))
                    .background(FlowColors.current.surface, RoundedCornerShape(12.dp))
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // Floating label once the field has a value
                if (value.isNotEmpty()) {
                    Text(
                        text = label,
                        color = FlowColors.current.textSubtle,
                        style = FlowType.small
                    )
                }
                Box {
                    // Placeholder while the field is empty
                    if (value.isEmpty()) {
                        Text(
                            text = label,
                            color = FlowColors.current.textSubtle,
                            style = FlowType.lede
                        )
                    }
                    // Drawn after the placeholder in the same Box, so the cursor and typed text
                    // sit on top of it.
                    innerTextField()
                }
            }
        }
    )
}
