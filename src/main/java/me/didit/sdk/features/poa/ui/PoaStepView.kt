/*
 * Renders the proof-of-address step. It reads the coordinator's country, document-type and
 * chosen-file flows and the upload manager's status, failure, progress and password flows, reduces
 * them to one PoaView, and passes that view with a PoaActions bundle to PoaScreenContent.
 * Remembered local flags control the overlays drawn after the content: the country modal, the
 * accepted-documents sheet, a pick-error alert and a PDF password dialog. Effects do four things:
 * preselect a country, may replace a provisional choice once geolocation reports, complete the
 * step after a successful upload, and reopen the password dialog when the server asks for one. A
 * picked file goes through coordinator.choose into chosenFile, and send goes through uploadStatus
 * to complete.
 */
package me.didit.sdk.features.poa.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import java.util.Locale
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.utils.GeolocationManager
import me.didit.sdk.features.document.DocumentCountrySelection
import me.didit.sdk.features.document.components.CountrySelectionModal
import me.didit.sdk.features.document.upload.UploadStatusState
import me.didit.sdk.features.poa.PoaCoordinator
import me.didit.sdk.features.poa.PoaFailure
import me.didit.sdk.features.poa.PoaRules
import me.didit.sdk.features.sandbox.SandboxSampleLoader
import me.didit.sdk.features.sandbox.ui.SandboxSampleStripKt
import me.didit.sdk.models.Country
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.ui.components.SdkAlertDialog
import me.didit.sdk.ui.components.VfFile
import me.didit.sdk.ui.components.rememberVfFilePicker

/**
 * Stateful wrapper around the coordinator's country/document/file state and PDF password
 * recovery; renders the screen content plus its country, accepted-documents and dialog overlays.
 */
@Composable
internal fun PoaStepView(
    coordinator: PoaCoordinator,
    totalSteps: Int,
    stepIndex: Int,
    onBack: (() -> Unit)? = null,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val uploads = coordinator.uploadManager
    // Remembered without keys, so the step data is read only on the first composition and kept for
    // the life of this composition.
    val stepData = remember { DiditSdk.getSessionStepData() }
    // When this is null, the countries, document types and subtypes all come out empty and the
    // accepted sheet is never shown.
    val allowed = stepData?.poaDocumentsAllowed
    val locale = DiditSdk.sdkLocale

    val selectedCode by coordinator.selectedCountryCode.collectAsState()
    val selectedType by coordinator.selectedDocumentType.collectAsState()
    val file by coordinator.chosenFile.collectAsState()
    val uploadStatus by uploads.uploadStatus.collectAsState()
    val failure by uploads.failure.collectAsState()
    val sent by uploads.sent.collectAsState()
    val serverNeedsPassword by uploads.needsPassword.collectAsState()
    val passwordIncorrect by uploads.isIncorrectPassword.collectAsState()

    var showCountryModal by remember { mutableStateOf(false) }
    var showAccepted by remember { mutableStateOf(false) }
    var pickError by remember { mutableStateOf<String?>(null) }
    // A non-null value shows the password dialog. isRecoveringPassword separates a
    // server-requested retry (true) from a locked file the user just picked (false).
    var pendingPassword by remember { mutableStateOf<VfFile?>(null) }
    var isRecoveringPassword by remember { mutableStateOf(false) }

    // Recomputed only when the allowed-documents reference changes. A null config gives an empty
    // list, which makes the preselection effect below do nothing.
    val countries = remember(allowed) { allowed?.allowedCountryCodes()?.let { Country.fromAllowedCodes(it) } ?: emptyList() }
    // Country preselection: expected country, then geolocation, then the first supported country.
    var countryIsProvisional by remember { mutableStateOf(false) }
    var preselectedCountry by remember { mutableStateOf<Country?>(null) }
    val detectedCountry by GeolocationManager.detectedCountry.collectAsState()
    // Runs on first composition and whenever the country list changes. The null check keeps any
    // country already selected. Example: expected "DE", allowed [FR, ES], no geolocation gives
    // preferred null, geo null, chosen FR, provisional true. With one allowed country, or a
    // matching expected country, the choice is never provisional.
    LaunchedEffect(countries) {
        if (selectedCode == null && countries.isNotEmpty()) {
            val expected = stepData?.countryExpected ?: stepData?.country
            val preferred = expected?.let { Country.from(it) }?.let { e -> if (countries.any { it.code == e.code }) e else null }
            // Reads the flow's current value directly, so only a location already known at launch
            // counts here. Later reports are handled by the next effect.
            val geo = GeolocationManager.detectedCountry.value?.let { Country.fromAlpha2(it) }?.let { g -> if (countries.any { it.code == g.code }) g else null }
            val chosen = preferred ?: geo ?: countries.first()
            countryIsProvisional = preferred == null && countries.size > 1
            preselectedCountry = chosen
            coordinator.selectCountry(chosen.code)
        }
    }
    // A provisional country may be replaced once geolocation reports a supported one.
    LaunchedEffect(detectedCountry) {
        // Skipped while a file is chosen or an upload is running, so a late geolocation result
        // never changes the country under a document. geoUpgrade returns null when the current
        // choice should stay.
        if (file == null && !uploadStatus.isLoading) {
            DocumentCountrySelection.geoUpgrade(countryIsProvisional, detectedCountry, countries)?.let { target ->
                preselectedCountry = target
                coordinator.selectCountry(target.code)
            }
        }
    }

    // Complete the step once the upload succeeds or advances.
    LaunchedEffect(uploadStatus) {
        // Keyed on the status value, so each new status triggers once. Success completes with the
        // server response, and Advanced completes with the next step it carries.
        when (val s = uploadStatus) {
            is UploadStatusState.Success -> coordinator.complete(s.response)
            is UploadStatusState.Advanced -> coordinator.complete(s.nextStep)
            else -> {}
        }
    }
    // Server asked for a PDF password → show the dialog for the recovery retry.
    LaunchedEffect(serverNeedsPassword) {
        // The dialog is filled with the currently chosen file in recovery mode. The manager's
        // password state is then reset, so the dialog from here on depends only on local state.
        if (serverNeedsPassword) {
            isRecoveringPassword = true
            pendingPassword = file
            uploads.resetPasswordState()
        }
    }

    // The first callback gets each picked file, and the second gets an error message for the
    // alert. A locked file without a password opens the dialog in local mode instead of being
    // chosen.
    val picker = rememberVfFilePicker(
        { picked ->
            if (picked.locked && picked.password == null) {
                isRecoveringPassword = false
                pendingPassword = picked
            } else {
                coordinator.choose(picked)
            }
        },
        { pickError = it },
    )

    val selectedCountry = selectedCode?.let { Country.from(it) }

    // Rebuilt on every recomposition. With no country selected, the types, subtypes and version
    // ages are empty. versionAgeMonths maps each enabled document type to its age limit for the
    // selected country.
    val page = PoaPage(
        country = selectedCountry,
        multipleCountries = countries.size > 1,
        types = selectedCode?.let { allowed?.enabledDocuments(it) } ?: emptyList(),
        cutoffDate = PoaRules.cutoffMonths(allowed, selectedCode, selectedType)?.let { PoaRules.cutoffDate(it) },
        languages = PoaRules.languageNames(stepData?.poaLanguagesAllowed, locale),
        subtypes = selectedCode?.let { allowed?.subtypesConfig(it) } ?: emptyMap(),
        selectedType = selectedType,
        versionAgeMonths = selectedCode?.let { code -> allowed?.enabledDocuments(code)?.associateWith { type -> allowed.ageMonths(type, code) } } ?: emptyMap(),
    )

    val chosen = file
    val currentFailure = failure
    // The order of the checks decides which view wins. A running upload with a file beats any
    // failure. Rejected shows even without a file. NotReceived needs a file. Example: a file is
    // chosen, the upload is not loading and the failure is Message("x"), which gives Chosen with
    // the text "x".
    val view = when {
        chosen != null && uploadStatus.isLoading -> PoaView.Sending(page, chosen, sent)
        currentFailure is PoaFailure.Rejected -> PoaView.Rejected(page, currentFailure.rejection)
        chosen != null && currentFailure == PoaFailure.NotReceived -> PoaView.NotReceived(chosen)
        chosen != null -> PoaView.Chosen(page, chosen, (currentFailure as? PoaFailure.Message)?.text)
        else -> PoaView.Page(page)
    }

    // Positional callbacks: change country (clears the file, then opens the modal), show accepted
    // documents, select a document type, take a photo, choose a file, send, resend and clear the
    // file.
    val actions = PoaActions(
        { coordinator.clearFile(); showCountryModal = true },
        { showAccepted = true },
        coordinator::selectDocument,
        picker.takePhoto,
        picker.chooseFile,
        {
            // Logs an empty country code when none is selected. The send runs in the remembered
            // scope, which is cancelled when this composable leaves composition.
            EventService.buttonClicked(SessionEventComponent.PRIMARY_BUTTON, SessionEventStep.POA_SELECT_DOCUMENT_AND_COUNTRY, "Send", mapOf("country_code" to (selectedCode ?: "")))
            scope.launch { coordinator.send() }
        },
        { scope.launch { coordinator.resend() } },
        coordinator::clearFile,
    )

    // The sample strip is enabled only when no upload is running and a document type is selected.
    // Tapping it loads the bundled JPEG and chooses it as an unlocked file with a decoded bitmap.
    // If the bytes fail to load, nothing happens.
    val sandbox: @Composable () -> Unit = {
        SandboxSampleStripKt.SandboxSingleSampleStrip(
            me.didit.sdk.R.drawable.didit_sandbox_sample_poa_utility_bill,
            me.didit.sdk.R.string.didit_sandbox_sample_poa_utility_bill,
            !uploadStatus.isLoading && selectedType != null,
            {
                SandboxSampleLoader.INSTANCE.loadJpegBytes(context, me.didit.sdk.R.drawable.didit_sandbox_sample_poa_utility_bill)?.let { bytes ->
                    coordinator.choose(
                        VfFile(
                            bytes,
                            "image/jpeg",
                            context.getString(me.didit.sdk.R.string.didit_sandbox_sample_poa_utility_bill), null,
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size), false, null,
                        ),
                    )
                }
            },
            Modifier, currentComposer, 0, 16,
        )
    }

    // stepIndex is zero-based and is shown one-based. For example, index 0 of 3 displays as step 1
    // of 3.
    PoaScreenContent(view, stepIndex + 1, totalSteps, onBack, actions, sandbox)

    if (showCountryModal) {
        // Every ISO country plus the allowed ones, unique by code, sorted by localized name.
        val modalCountries = (Locale.getISOCountries().mapNotNull { Country.fromAlpha2(it) } + countries)
            .distinctBy { it.code }
            .sortedBy { it.name.lowercase(locale) }
        // Choosing a country clears the provisional flag, so a later geolocation report can no
        // longer replace the user's pick.
        CountrySelectionModal(
            countries = modalCountries,
            selectedCountry = selectedCountry,
            pinnedCountry = preselectedCountry,
            onSelect = { country ->
                countryIsProvisional = false
                coordinator.selectCountry(country.code)
            },
            onDismiss = { showCountryModal = false },
            title = stringResource(R.string.didit_poa_address_country),
            isCountryAllowed = { c -> countries.contains(c) },
            notSupportedText = stringResource(R.string.didit_poa_country_not_supported),
        )
    }

    // Both null checks are required, because the lambdas below dereference selectedCode and
    // allowed.
    if (showAccepted && selectedCode != null && allowed != null) {
        PoaAcceptedSheet(
            page.types,
            { type -> allowed.ageMonths(type, selectedCode!!) },
            allowed.subtypesConfig(selectedCode!!),
            page.languages,
            { showAccepted = false },
        )
    }

    // Both the dismiss action and OK clear the message, which removes the alert.
    pickError?.let { message ->
        SdkAlertDialog(
            onDismiss = { pickError = null },
            confirmButton = {
                TextButton(onClick = { pickError = null }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text(stringResource(android.R.string.dialog_alert_title)) },
            text = { Text(message) },
        )
    }

    pendingPassword?.let { locked ->
        var password by remember(locked) { mutableStateOf("") }
        // In recovery mode, cancelling also clears the chosen file. In local mode, cancelling only
        // closes the dialog, so the locked file is never chosen.
        val dismiss = {
            pendingPassword = null
            if (isRecoveringPassword) coordinator.clearFile()
            isRecoveringPassword = false
        }
        SdkAlertDialog(
            onDismiss = dismiss,
            confirmButton = {
                TextButton(
                    onClick = {
                        pendingPassword = null
                        if (isRecoveringPassword) {
                            isRecoveringPassword = false
                            // Recovery mode retries the upload through the manager with the typed
                            // password. Local mode attaches the password to the picked file and
                            // chooses that copy. OK stays disabled while the field is empty.
                            scope.launch { uploads.retryWithPassword(password) }
                        } else {
                            coordinator.choose(locked.withPassword(password))
                        }
                    },
                    enabled = password.isNotEmpty(),
                ) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = dismiss) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.didit_pdf_password_title)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The incorrect-password text appears only in recovery mode while the manager
                    // reports a wrong password. Otherwise the normal subtitle is shown.
                    Text(stringResource(if (isRecoveringPassword && passwordIncorrect) R.string.didit_pdf_password_incorrect else R.string.didit_pdf_password_subtitle))
                    OutlinedTextField(
                        value = password,
                        onValueChange = { password = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.didit_pdf_password_label)) },
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                    )
                }
            },
        )
    }
}
