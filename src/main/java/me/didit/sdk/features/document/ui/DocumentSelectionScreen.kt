/*
 * Chooses the country that issues the user's ID, then shows one of four things: the combined
 * ID-methods view, the document chooser, a "not set up" problem screen or a "nothing accepted"
 * problem screen. On first composition the country comes from the session's expected country, then
 * from the GPS value known at that moment, then from the only available country, and finally from
 * the last available country as a provisional default. A provisional pick can later be replaced
 * when GPS reports a country, while a pick from the picker is final. All selection state lives in
 * remembered Compose variables, and choices reach the DocumentCoordinator through
 * didSelectDocument and complete. The country picker sheet opens from a user action, from a
 * request by the coordinator, or once on start.
 */
package me.didit.sdk.features.document.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.utils.GeolocationManager
import me.didit.sdk.features.document.DocumentCoordinator
import me.didit.sdk.features.document.DocumentCountrySelection
import me.didit.sdk.features.document.components.ChooseIdScreenKt
import me.didit.sdk.features.document.components.ChooseWallet
import me.didit.sdk.features.document.components.CountrySelectionModal
import me.didit.sdk.features.document.components.DocumentProblemViewKt
import me.didit.sdk.features.idmethods.IdMethodsModel
import me.didit.sdk.features.idmethods.ui.IdMethodsStepView
import me.didit.sdk.models.Country
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.ProblemAction
import me.didit.sdk.ui.components.ProblemActionStyle
import me.didit.sdk.ui.components.ProblemScreenKt
import me.didit.sdk.ui.components.ProblemTone
import androidx.compose.runtime.currentComposer
import unnamed.ColorValue
import unnamed.ComposableSlots
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

@Composable
fun DocumentSelectionScreen(
    coordinator: DocumentCoordinator,
    totalFeatures: Int,
    currentFeatureIndex: Int,
    onClose: (() -> Unit)? = null,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once and kept for the life of this composition, so a later change to
    // DiditSdk.sessionStepData does not reach this screen.
    val data = remember { DiditSdk.sessionStepData }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Collected as state so that a later GPS result recomposes the screen and restarts the upgrade
    // effect keyed on it.
    val detectedCountry by GeolocationManager.detectedCountry.collectAsState()
    var selectedCountry by remember { mutableStateOf<Country?>(null) }
    // The system-made choice, kept apart from selectedCountry and passed through pinnedInPicker to
    // decide which country the picker pins.
    var preselectedCountry by remember { mutableStateOf<Country?>(null) }
    // Tracks whether preselection has run so it does not clobber user changes on recomposition.
    var hasInitialized by remember { mutableStateOf(false) }
    // Tracks whether the current selection is provisional (GPS fallback or default) and can
    // still be auto-replaced once precise GPS resolves.
    var isCountryProvisional by remember { mutableStateOf(false) }
    // Tracks whether the current selection is a positional DEFAULT (vs. a
    // GPS-provisional).
    var isCountryDefault by remember { mutableStateOf(false) }
    var showCountrySelector by remember { mutableStateOf(false) }
    var hasOpenedCountryPickerOnStart by remember { mutableStateOf(false) }

    val availableCountries = remember(data) { DocumentCountrySelection.selectableCountries(data) }
    // Empty when no country is selected, when data is null or when documentsAllowed is null; the
    // when block below relies on this to pick a screen.
    val enabledDocuments = remember(selectedCountry, data) {
        selectedCountry?.code?.let { code ->
            data?.documentsAllowed?.enabledDocuments(code, data.expectedDocumentTypes)
        } ?: emptyList()
    }
    val canChangeCountry = DocumentCountrySelection.canChange(data)
    val hasSingleCountry = availableCountries.size == 1
    val hasNoCountries = availableCountries.isEmpty()

    // Resolve the caller's expected country before falling back to still-unresolved GPS data.
    LaunchedEffect(data, availableCountries, hasSingleCountry) {
        // The effect restarts whenever one of its keys changes, but this flag lets the selection
        // chain run only once, so a list that is empty at first is never filled in later.
        if (!hasInitialized) {
            hasInitialized = true

            // countryExpected takes priority over country, and a value that Country.from cannot
            // map, or that is not in the available list, is skipped.
            val expectedCountry = data?.countryExpected ?: data?.country
            if (expectedCountry != null) {
                val country = Country.from(expectedCountry)
                if (country != null && availableCountries.any { it.code == country.code }) {
                    preselectedCountry = country
                    selectedCountry = country
                }
            }

            if (selectedCountry == null) {
                // Uses the flow's value at this moment; a null value means no GPS result yet, and
                // the separate effect below handles a later result.
                GeolocationManager.detectedCountry.value?.let { geoAlpha2 ->
                    val detected = Country.fromAlpha2(geoAlpha2)
                    if (detected != null && availableCountries.any { it.code == detected.code }) {
                        preselectedCountry = detected
                        selectedCountry = detected
                        isCountryProvisional = true
                    }
                }
            }

            // A lone country is taken as definite, so both the provisional and default flags stay
            // false.
            if (selectedCountry == null && hasSingleCountry) {
                selectedCountry = availableCountries.first()
            }

            // Example: available [FR, DE, ES] with no expected country and no GPS match gives ES,
            // flagged both provisional and default, which can trigger the start-up picker below.
            if (selectedCountry == null && availableCountries.isNotEmpty()) {
                val fallback = availableCountries.last()
                preselectedCountry = fallback
                selectedCountry = fallback
                isCountryProvisional = true
                isCountryDefault = true
            }
        }
    }

    // When GPS lands with precise data, replace a provisional selection with the matching country.
    LaunchedEffect(detectedCountry) {
        // Runs on first composition and on each GPS change; an upgrade clears only the default
        // flag and leaves isCountryProvisional as it was.
        DocumentCountrySelection.geoUpgrade(isCountryProvisional, detectedCountry, availableCountries)
            ?.let { upgrade ->
                preselectedCountry = upgrade
                selectedCountry = upgrade
                isCountryDefault = false
            }
    }

    // A picked country is final: it is no longer provisional nor a positional default.
    val onCountrySelected: (Country) -> Unit = { country ->
        preselectedCountry = DocumentCountrySelection.pinnedInPicker(preselectedCountry, isCountryDefault)
        selectedCountry = country
        isCountryProvisional = false
        isCountryDefault = false
    }

    // Unified method-selection coordinator; stopped when this screen leaves the composition.
    val idMethodsCoordinator = coordinator.idMethods

    // Keyed on the coordinator instance, so stop also runs if coordinator.idMethods returns a
    // different object on recomposition.
    DisposableEffect(idMethodsCoordinator) {
        onDispose { idMethodsCoordinator.stop() }
    }

    // Logs the click, then hands the choice to the coordinator; country_code is left out of the
    // event when no country is selected.
    val onDocumentSelected: (DocumentType) -> Unit = { documentType ->
        EventService.buttonClicked(
            SessionEventComponent.PRIMARY_BUTTON,
            SessionEventStep.DOCUMENT_SELECT_DOCUMENT_AND_COUNTRY,
            documentType.apiString,
            buildMap {
                put("document_type", documentType.apiString)
                selectedCountry?.code?.let { put("country_code", it) }
            }
        )
        coordinator.didSelectDocument(documentType, selectedCountry?.code)
    }

    // Opens the country picker when the coordinator asks for it, then acknowledges the request.
    val countrySheetRequested by coordinator.countrySheetRequested.collectAsState()
    // countrySheetShown is called even when the country cannot change, in which case the sheet
    // stays closed.
    LaunchedEffect(countrySheetRequested) {
        if (countrySheetRequested) {
            if (canChangeCountry) {
                showCountrySelector = true
            }
            coordinator.countrySheetShown()
        }
    }

    // Both values are recomputed only when the selected country or the session data changes.
    val methods = remember(selectedCountry, data) {
        IdMethodsModel.methodsForCountry(data?.idVerificationMethods, selectedCountry?.code)
    }
    val hasNonDocumentMethod = remember(selectedCountry, data) {
        IdMethodsModel.hasNonDocumentMethod(data?.idVerificationMethods, selectedCountry?.code)
    }

    // Auto-open the country picker once on start when DocumentCountrySelection asks for it.
    LaunchedEffect(isCountryDefault, canChangeCountry, hasNonDocumentMethod) {
        // hasOpenedCountryPickerOnStart limits this to one auto-open per composition, even if the
        // keys change again.
        if (!hasOpenedCountryPickerOnStart &&
            DocumentCountrySelection.opensPickerOnStart(
                isCountryDefault, canChangeCountry, hasNonDocumentMethod,
            )
        ) {
            hasOpenedCountryPickerOnStart = true
            showCountrySelector = true
        }
    }

    val countrySheetTitle = stringResource(R.string.didit_doc_country_sheet_title)

    // With a selected country that offers a non-document method, the combined ID-methods view
    // replaces the document chooser and the function returns early.
    selectedCountry?.let { country ->
        if (hasNonDocumentMethod) {
            // Wire the unified coordinator right before starting: its entry-point closures are
            // re-wired per run from this screen's scope.
            LaunchedEffect(methods, country.code, enabledDocuments, canChangeCountry) {
                // Restarting this effect with new keys reassigns the callbacks, so each one
                // captures the current country code before start runs again.
                idMethodsCoordinator.onDocumentSelected = { documentType ->
                    coordinator.didSelectDocument(documentType, country.code)
                }
                idMethodsCoordinator.onResponse = { response ->
                    coordinator.complete(response)
                }
                // A null step is passed on as SessionCurrentStep.UNKNOWN so that complete always
                // receives a value.
                idMethodsCoordinator.onComplete = { step ->
                    coordinator.complete(step ?: SessionCurrentStep.UNKNOWN)
                }
                idMethodsCoordinator.start(methods, country.code, enabledDocuments, canChangeCountry)
            }
            IdMethodsStepView(
                coordinator = idMethodsCoordinator,
                countryCode = country.code,
                currentFeatureIndex = currentFeatureIndex,
                totalFeatures = totalFeatures,
                onClose = onClose,
                onChangeCountry = if (canChangeCountry) { { showCountrySelector = true } } else null,
                onBack = onBack,
                modifier = modifier
            )
            // The early return below skips the picker at the end of the function, so this branch
            // composes its own copy.
            if (showCountrySelector) {
                CountrySelectionModal(
                    countries = availableCountries,
                    selectedCountry = country,
                    pinnedCountry = DocumentCountrySelection.pinnedInPicker(preselectedCountry, isCountryDefault),
                    onSelect = onCountrySelected,
                    onDismiss = { showCountrySelector = false },
                    title = countrySheetTitle,
                    true
                )
            }
            // Returning here keeps the header, the chooser screens and the second picker out of
            // the composition.
            return
        }
    }

    // Header shared by the screens below; its action closes the flow.
    val header: @Composable () -> Unit = {
        FeatureStepsHeader(
            currentStep = currentFeatureIndex + 1,
            totalSteps = totalFeatures,
            onBack = onClose
        )
    }

    // Null hides every change-country control below when the session does not allow the country to
    // change.
    val onChangeCountry: (() -> Unit)? = if (canChangeCountry) { { showCountrySelector = true } } else null

    // Example: one available country with no enabled documents gives NothingAcceptedScreen, and no
    // available countries at all gives NotSetUpScreen, whose single action calls onBack.
    when {
        hasNoCountries -> NotSetUpScreen(header, onBack)
        // This branch takes every case with no selected country, so the else branch is reached
        // only with a non-null selectedCountry.
        selectedCountry == null || enabledDocuments.isNotEmpty() -> {
            // The wallet callback ignores its argument.
            ChooseIdScreenKt.ChooseIdScreen(
                ComposableSlots.content(header),
                selectedCountry,
                onChangeCountry,
                enabledDocuments,
                emptyList(),
                false,
                onDocumentSelected,
                { _: ChooseWallet -> },
                {},
                null, null, currentComposer, 0, 0, 0x600
            )
        }
        else -> NothingAcceptedScreen(
            header,
            country = selectedCountry!!,
            onChangeCountry = onChangeCountry
        )
    }

    // Drawn after the content, so the sheet composes over whichever screen the when block chose.
    if (showCountrySelector) {
        CountrySelectionModal(
            countries = availableCountries,
            selectedCountry = selectedCountry,
            pinnedCountry = DocumentCountrySelection.pinnedInPicker(preselectedCountry, isCountryDefault),
            onSelect = onCountrySelected,
            onDismiss = { showCountrySelector = false },
            title = countrySheetTitle,
            true
        )
    }
}

@Composable
fun NotSetUpScreen(
    header: @Composable () -> Unit,
    onClose: () -> Unit
) {
    // A blank app name counts as absent, so the body and contact text fall back to the generic
    // strings.
    val appName = ThemeManager.appName?.takeIf { it.isNotBlank() }
    val title = stringResource(R.string.didit_doc_not_set_up_title)
    val body = appName
        ?.let { stringResource(R.string.didit_doc_not_set_up_body, it) }
        ?: stringResource(R.string.didit_doc_not_set_up_body_generic)
    val contact = appName
        ?.let { stringResource(R.string.didit_signature_contact, it) }
        ?: stringResource(R.string.didit_signature_contact_generic)

    // The single secondary action shows the contact text and runs the close callback it was given.
    ProblemScreenKt.ProblemScreen(
        title,
        body,
        listOf(
            ProblemAction(
                text = contact,
                style = ProblemActionStyle.SECONDARY,
                onClick = onClose
            )
        ),
        ComposableSlots.content(header),
        ComposableSlots.content {},
        null, null, null, null, currentComposer, 0, 0x1e0
    )
}

@Composable
fun NothingAcceptedScreen(
    header: @Composable () -> Unit,
    country: Country,
    onChangeCountry: (() -> Unit)?
) {
    val appName = ThemeManager.appName?.takeIf { it.isNotBlank() }
    // The list is empty when onChangeCountry is null, leaving the screen with no action button.
    val actions = buildList {
        onChangeCountry?.let { change ->
            add(
                ProblemAction(
                    text = stringResource(R.string.didit_doc_change_country),
                    style = ProblemActionStyle.PRIMARY,
                    onClick = change
                )
            )
        }
    }

    ProblemScreenKt.StepScreen(ComposableSlots.content(header), actions, null, null, ComposableSlots.column {
        ProblemScreenKt.StepHead(stringResource(R.string.didit_doc_choose_your_id), null, currentComposer, 0)
        DocumentProblemViewKt.IssuedInCard(country, onChangeCountry, Modifier, currentComposer, 0, 0)
        // The first colour of the REVIEW tone is used as the banner background and the second as
        // the icon tint; both are cast to ColorValue before use.
        val toneColors = ProblemScreenKt.problemToneColors(ProblemTone.REVIEW, ThemeManager.isDark)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background((toneColors.first as ColorValue).color, RoundedCornerShape(12.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(R.drawable.didit_ic_vf_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 1.dp)
                    .size(16.dp),
                tint = (toneColors.second as ColorValue).color
            )
            // Names the app and the country when an app name is set, and otherwise uses the
            // generic message with the country only.
            Text(
                text = appName
                    ?.let {
                        stringResource(
                            R.string.didit_doc_nothing_accepted,
                            it,
                            country.name
                        )
                    }
                    ?: stringResource(R.string.didit_doc_nothing_accepted_generic, country.name),
                style = FlowType.small,
                color = FlowColors.current.heading
            )
        }
    }, currentComposer, 0, 0xc)
}
