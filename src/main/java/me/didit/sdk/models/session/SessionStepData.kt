package me.didit.sdk.models.session

import me.didit.sdk.DiditSdk
import me.didit.sdk.core.nfc.JpkiStep
import me.didit.sdk.features.consent.BiometricConsentBlock
import me.didit.sdk.features.location.GeolocationStep
import me.didit.sdk.models.DocumentDataReviewExtracted
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.SessionStatus
import me.didit.sdk.models.kyb.KeyPeoplePending
import me.didit.sdk.models.kyb.KybAcceptedDocumentSubtype
import me.didit.sdk.models.kyb.KybAddedDocument
import me.didit.sdk.models.kyb.KybCompanySummaryRaw
import me.didit.sdk.models.kyb.KybDocSubtypeConfigRaw
import me.didit.sdk.models.kyb.KybDocumentGroupStatus
import me.didit.sdk.models.kyb.KybDocumentRequirements
import me.didit.sdk.models.kyb.KybExpectedDetailsRaw
import me.didit.sdk.models.kyb.KybFieldRule
import me.didit.sdk.models.kyb.KybListedCompanyDeclaration
import me.didit.sdk.models.kyb.KybPrefilledParty
import me.didit.sdk.models.kyb.KybRoleSettingRaw
import me.didit.sdk.models.kyb.KybRegistryFieldsKt.parseKybRegistryFieldsConfig

/**
 * Parsed session step data, built from a [SessionStepRaw].
 */
data class SessionStepData(
    val sessionId: String,
    val currentStep: SessionCurrentStep,
    /** Node identifier of the current step (from `steps[]` where status == "current"). Null when not exposed. */
    val currentNodeId: String? = null,
    val currentStepName: String,
    val status: SessionStatus,
    val features: List<String>,
    val whiteLabel: WhiteLabelConfig?,
    val environment: String?,
    val sandboxScenario: String?,
    /** Structured document availability. */
    val documentsAllowed: DocumentsAllowed?,
    /** Expected document types; null when not provided. */
    val expectedDocumentTypes: List<DocumentType>?,
    val country: String?,
    val countryExpected: String?,
    val documentType: DocumentType?,
    val idVerificationMethods: Map<String, CountryIdMethods>?,
    val imageCaptureMethodsAllowed: List<ImageCaptureMethod>,
    val isImageCaptureReviewScreenEnabled: Boolean,
    val isDocumentSelfiePortraitMatchEnabled: Boolean,
    val documentAudioRecordingEnabled: Boolean,
    val faceLivenessMethod: LivenessMethod?,
    val facePrivacyModeEnabled: Boolean,
    val faceAudioRecordingEnabled: Boolean,
    val poaDocumentsAllowed: PoaDocumentsAllowed?,
    val poaLanguagesAllowed: Map<String, Boolean>?,
    val documentAiDocuments: List<DocumentAiDocument>?,
    val phoneNumber: String?,
    val phoneMaxRetries: Int?,
    val phoneMaxCheckAttempts: Int?,
    /** Allowed phone verification channels. */
    val phoneAllowedChannels: PhoneAllowedChannels?,
    val email: String?,
    val onlyCorporateEmailsAllowed: Boolean,
    val emailAlphanumericCode: Boolean,
    /** Configured questionnaire, localized to the SDK language. */
    val questionnaire: Questionnaire?,
    val mrzKey: String?,
    val allowNfcSkip: Boolean,
    val chipProtocol: String? = null,
    /** JPKI step data. Null when absent. See [JpkiStep]. */
    val jpki: JpkiStep? = null,
    val resubmitReasons: Map<String, ResubmitReason>?,
    // ── KYB (Know Your Business) ──────────────────────────────────────────────────
    /** KYB company summary. */
    val kybCompany: KybCompanySummaryRaw?,
    /** Active KYB sub-step under the registry node. */
    val kybRegistrySubStep: String?,
    /** Accepted KYB countries. */
    val kybAcceptedCountries: List<String>?,
    /** Countries with the company registry enabled. */
    val kybRegistryEnabledCountries: List<String>?,
    /** Per-field registry rules parsed from the session payload. */
    val kybRegistryFieldsConfig: Map<String, KybFieldRule>? = null,
    /** KYB expected company details. */
    val kybExpectedDetails: KybExpectedDetailsRaw?,
    /** Required KYB document groups. */
    val kybRequiredDocumentGroups: List<String>?,
    /** Status of each KYB document group. */
    val kybDocumentGroups: Map<String, KybDocumentGroupStatus>? = null,
    /** Added KYB documents. */
    val kybAddedDocuments: List<KybAddedDocument>? = null,
    /** Accepted KYB document subtypes per group. */
    val kybAcceptedDocumentSubtypes: Map<String, List<KybAcceptedDocumentSubtype>>? = null,
    /** Whether parties are notified by email. */
    val kybNotifyPartiesByEmail: Boolean? = null,
    /** Per-group KYB document subtype configuration. */
    val kybDocumentSubtypeConfig: Map<String, KybDocSubtypeConfigRaw>?,
    /** KYB document requirements. */
    val kybDocumentRequirements: KybDocumentRequirements?,
    // ── KYB Key People policy ──
    /** UBO ownership threshold. Null = unset. */
    val kybUboOwnershipThreshold: Double?,
    /** Shareholder ownership threshold. Null = unset. */
    val kybShareholderOwnershipThreshold: Double?,
    /** Whether to prefill key people from the company registry. */
    val kybKeyPeoplePrefillFromRegistry: Boolean?,
    /** Person-level fields configured for key people. Null when not configured. */
    val kybKeyPeoplePersonFields: List<Any>?,
    /** Company-level fields configured for corporate key people. Null when not configured. */
    val kybKeyPeopleCompanyFields: List<Any>?,
    /** Whether ownership information is required. */
    val kybKeyPeopleOwnershipRequired: Boolean?,
    /** Whether a listed-company declaration is allowed for key people. */
    val kybKeyPeopleAllowListedCompanyDeclaration: Boolean? = null,
    /** Listed-company declaration config; null when absent. */
    val listedCompanyDeclaration: KybListedCompanyDeclaration? = null,
    /** Per-role key-people settings. */
    val kybRoleSettings: List<KybRoleSettingRaw>?,
    /** Key people prefilled by the backend. */
    val kybPrefilledParties: List<KybPrefilledParty>?,
    /** Key people still pending. */
    val keyPeoplePending: List<KeyPeoplePending>?,
    /** Geolocation step settings; null when absent. See [GeolocationStep]. */
    val geolocation: GeolocationStep? = null,
    /** Biometric consent block; null when absent. See [BiometricConsentBlock]. */
    val biometricConsent: BiometricConsentBlock? = null,
    /** True when full-session video recording is enabled. */
    val recordFullSessionVideo: Boolean = false,
    /** Detected country, if any. */
    val detectedCountry: String? = null,
    /** Whether document data review is pending. See [DocumentDataReviewExtracted]. */
    val dataReviewPending: Boolean = false,
    /** Extracted fields for the data review. Populated only while [dataReviewPending]. */
    val extractedData: DocumentDataReviewExtracted? = null,
    /** Snapshot of the last submission. */
    val lastSubmission: LastSubmission? = null,
    /** Features of the kept steps. */
    val keptFeatures: List<String>? = null,
    /** The application's display name. */
    val appName: String? = null,
    /** Session reference; blank values become null. */
    val sessionReference: String? = null,
) {
    // An input of " A + B++" gives ["A", "B"]. An empty or all-separator string gives an empty
    // list, never null.
    companion object {
        /** Splits a "+"-joined feature string, trimming entries and dropping empty ones. */
        private fun parseFeatures(s: String): List<String> =
            s.split("+").map { it.trim() }.filter { it.isNotEmpty() }

        /**
         * Build a [SessionStepData] from a parsed [SessionStepRaw].
         */
        fun from(raw: SessionStepRaw): SessionStepData {
            // Both currentStep and currentStepName come from raw.currentStep. currentNodeId is
            // taken separately from the steps list, and the two are never checked against each
            // other, so they can disagree.
            val resolvedNodeId = raw.currentStep
            // The first entry whose status is exactly "current" wins. The result is null when
            // steps is absent, when no entry is current, or when that entry has no nodeId.
            val currentNodeId = raw.steps?.firstOrNull { it.status == "current" }?.nodeId

            // Absent booleans default to false, except isDocumentSelfiePortraitMatchEnabled, which
            // defaults to true. An unrecognised status falls back to NOT_STARTED. extractedData is
            // kept only when dataReviewPending is exactly true, matching the rule in
            // withUpdatedDataReview.
            return SessionStepData(
                sessionId = raw.sessionId,
                currentStep = SessionCurrentStep.from(resolvedNodeId),
                currentNodeId = currentNodeId,
                currentStepName = raw.currentStep,
                status = SessionStatus.fromJsonValue(raw.status) ?: SessionStatus.NOT_STARTED,
                features = parseFeatures(raw.features),
                whiteLabel = WhiteLabelConfig.from(raw.whiteLabelCustomization),
                environment = raw.environment,
                sandboxScenario = raw.sandboxScenario,
                documentsAllowed = DocumentsAllowed.from(raw.documentsAllowed),
                // Unknown type codes are dropped; absent → null.
                expectedDocumentTypes = raw.expectedDocumentTypes
                    ?.mapNotNull { DocumentType.fromCode(it) },
                country = raw.country,
                countryExpected = raw.countryExpected,
                documentType = raw.documentType?.let { DocumentType.fromApiString(it) },
                idVerificationMethods = CountryIdMethods.fromMap(raw.idVerificationMethods),
                imageCaptureMethodsAllowed = ImageCaptureMethod.fromList(raw.imageCaptureMethodsAllowed),
                isImageCaptureReviewScreenEnabled = raw.isImageCaptureReviewScreenEnabled ?: false,
                isDocumentSelfiePortraitMatchEnabled = raw.isDocumentSelfiePortraitMatchEnabled ?: true,
                documentAudioRecordingEnabled = raw.documentAudioRecordingEnabled ?: false,
                faceLivenessMethod = raw.faceLivenessMethod?.let { LivenessMethod.from(it) },
                facePrivacyModeEnabled = raw.facePrivacyModeEnabled ?: false,
                faceAudioRecordingEnabled = raw.faceAudioRecordingEnabled ?: false,
                poaDocumentsAllowed = PoaDocumentsAllowed.from(raw.poaDocumentsAllowed),
                poaLanguagesAllowed = raw.poaLanguagesAllowed?.entries?.associate {
                    // Each value must be a Number: any other type, or a null value, throws and
                    // aborts the whole parse. The value is truncated with toInt() before the
                    // comparison, so 1 and 1.7 both map to true, while 0, 2 and 0.9 map to false.
                    // For example, {"en": 1, "fr": 0} becomes {en=true, fr=false}.
                    it.key to ((it.value as Number).toInt() == 1)
                },
                documentAiDocuments = raw.documentAiDocuments?.let { DocumentAiDocument.from(it) },
                phoneNumber = raw.phoneNumber,
                phoneMaxRetries = raw.phoneMaxRetries,
                phoneMaxCheckAttempts = raw.phoneMaxCheckAttempts,
                phoneAllowedChannels = PhoneAllowedChannels.from(raw.phoneAllowedChannels),
                email = raw.email,
                onlyCorporateEmailsAllowed = raw.onlyCorporateEmailsAllowed ?: false,
                emailAlphanumericCode = raw.emailAlphanumericCode ?: false,
                questionnaire = raw.questionnaire?.let {
                    // DiditSdk.languageCode is read once, at parse time. A later language change
                    // does not re-localize a questionnaire that has already been built.
                    Questionnaire.from(it, DiditSdk.languageCode)
                },
                mrzKey = raw.mrzKey,
                allowNfcSkip = raw.allowNfcSkip ?: false,
                chipProtocol = raw.chipProtocol,
                jpki = raw.jpki,
                resubmitReasons = raw.resubmitReasons?.entries?.associate {
                    // Every map value is cast to ResubmitReasonRaw. A value of any other type
                    // throws ClassCastException, which fails the whole from() call rather than
                    // skipping the one entry.
                    it.key to ResubmitReason.from(it.value as ResubmitReasonRaw)
                },
                kybCompany = raw.kybCompany,
                kybRegistrySubStep = raw.kybRegistrySubStep,
                kybAcceptedCountries = raw.kybAcceptedCountries,
                kybRegistryEnabledCountries = raw.kybRegistryEnabledCountries,
                kybRegistryFieldsConfig = parseKybRegistryFieldsConfig(raw.kybRegistryFieldsConfig),
                kybExpectedDetails = raw.kybExpectedDetails,
                kybRequiredDocumentGroups = raw.kybRequiredDocumentGroups,
                kybDocumentGroups = raw.kybDocumentGroups,
                kybAddedDocuments = raw.kybAddedDocuments,
                kybAcceptedDocumentSubtypes = raw.kybAcceptedDocumentSubtypes,
                kybNotifyPartiesByEmail = raw.kybNotifyPartiesByEmail,
                kybDocumentSubtypeConfig = raw.kybDocumentSubtypeConfig,
                kybDocumentRequirements = raw.kybDocumentRequirements,
                kybUboOwnershipThreshold = raw.kybUboOwnershipThreshold,
                kybShareholderOwnershipThreshold = raw.kybShareholderOwnershipThreshold,
                kybKeyPeoplePrefillFromRegistry = raw.kybKeyPeoplePrefillFromRegistry,
                kybKeyPeoplePersonFields = raw.kybKeyPeoplePersonFields,
                kybKeyPeopleCompanyFields = raw.kybKeyPeopleCompanyFields,
                kybKeyPeopleOwnershipRequired = raw.kybKeyPeopleOwnershipRequired,
                kybKeyPeopleAllowListedCompanyDeclaration =
                    raw.kybKeyPeopleAllowListedCompanyDeclaration,
                listedCompanyDeclaration = raw.listedCompanyDeclaration,
                kybRoleSettings = raw.kybRoleSettings,
                kybPrefilledParties = raw.prefilledParties?.map { KybPrefilledParty.from(it) },
                keyPeoplePending = raw.keyPeoplePending?.map { KeyPeoplePending.from(it) },
                geolocation = raw.geolocation,
                biometricConsent = raw.biometricConsent,
                recordFullSessionVideo = raw.recordFullSessionVideo ?: false,
                detectedCountry = raw.detectedCountry,
                dataReviewPending = raw.dataReviewPending == true,
                extractedData = if (raw.dataReviewPending == true) raw.extractedData else null,
                lastSubmission = raw.lastSubmission,
                keptFeatures = raw.keptSteps?.mapNotNull { it.feature },
                appName = raw.appName,
                // Blank strings are normalised to null so callers don't have to handle both.
                sessionReference = raw.sessionReference?.takeIf { it.isNotBlank() },
            )
        }
    }

    /** True if the session is running in the sandbox environment. */
    val isSandbox: Boolean get() = environment == "sandbox"

    /**
     * The event feature step, or `null` when there is none. The current step wins when it is an
     * event feature step; otherwise [endpointStep] is used, and without one the enabled features
     * are scanned in order for the first event feature step that isn't backend-only.
     */
    fun eventFlowStep(endpointStep: SessionCurrentStep?): EventFlowStep? {
        // The precedence is fixed. The current step is used only if it is an event feature step.
        // Otherwise endpointStep is taken as given, without an isEventFeatureStep check. Only when
        // both fail are the features scanned, in list order, skipping backend-only steps. An empty
        // features list at that point gives null.
        val resolved =
            currentStep.takeIf { it.isEventFeatureStep }
                ?: endpointStep
                ?: features.map { SessionCurrentStep.from(it) }
                    .firstOrNull { it.isEventFeatureStep && !it.isBackendOnly }
        // The display name is always currentStepName, even when the resolved step came from
        // endpointStep or from the features scan rather than from currentStep.
        return resolved?.let { EventFlowStep(it, currentStepName) }
    }

    // ── In-flow updates ──────────────────────────────────────────────────────

    /** Returns a copy with [status] replaced. */
    fun withUpdatedStatus(status: SessionStatus): SessionStepData = copy(status = status)

    /**
     * Returns a copy pointing at [step].
     *
     * Mutates only [currentStep] (and its display-string twin [currentStepName]); leaves
     * the [features] list intact.
     */
    fun withUpdatedCurrentStep(
        step: SessionCurrentStep,
        displayName: String = step.value,
    ): SessionStepData =
        copy(
            currentStep = step,
            currentStepName = displayName,
        )

    /** Returns a copy with [allowNfcSkip] replaced. */
    fun withUpdatedAllowNfcSkip(value: Boolean): SessionStepData = copy(allowNfcSkip = value)

    /** Returns a copy with [biometricConsent] replaced. */
    fun withUpdatedBiometricConsent(block: BiometricConsentBlock?): SessionStepData =
        copy(biometricConsent = block)

    /** Returns a copy with [geolocation] replaced. */
    fun withUpdatedGeolocation(step: GeolocationStep?): SessionStepData =
        copy(geolocation = step)

    /**
     * Sets the data-review state. [extracted] is kept only while [pending] is true.
     */
    fun withUpdatedDataReview(pending: Boolean, extracted: DocumentDataReviewExtracted?): SessionStepData =
        copy(dataReviewPending = pending, extractedData = if (pending) extracted else null)

    // ── Field builders ─────────

    /** Set the phone number and phone verification limits/channels; omitted arguments keep current values. */
    fun withUpdatedPhoneConfig(
        phoneNumber: String? = this.phoneNumber,
        phoneMaxRetries: Int? = this.phoneMaxRetries,
        phoneMaxCheckAttempts: Int? = this.phoneMaxCheckAttempts,
        phoneAllowedChannels: PhoneAllowedChannels? = this.phoneAllowedChannels,
    ): SessionStepData = copy(
        phoneNumber = phoneNumber,
        phoneMaxRetries = phoneMaxRetries,
        phoneMaxCheckAttempts = phoneMaxCheckAttempts,
        phoneAllowedChannels = phoneAllowedChannels,
    )

    /** Set `email`. */
    fun withUpdatedEmail(email: String?): SessionStepData = copy(email = email)

    /** Set the [questionnaire]. */
    fun withUpdatedQuestionnaire(questionnaire: Questionnaire?): SessionStepData =
        copy(questionnaire = questionnaire)

    /** Set `documents_allowed`. */
    fun withUpdatedDocumentsAllowed(allowed: DocumentsAllowed?): SessionStepData =
        copy(documentsAllowed = allowed)

    fun withUpdatedCountry(country: String?): SessionStepData = copy(country = country)

    fun withUpdatedCountryExpected(expected: String?): SessionStepData =
        copy(countryExpected = expected)

    /** Set `document_type`. */
    fun withUpdatedDocumentType(type: DocumentType?): SessionStepData =
        copy(documentType = type)

    /** Set `document_audio_recording_enabled`. */
    fun withUpdatedDocumentAudioRecordingEnabled(enabled: Boolean): SessionStepData =
        copy(documentAudioRecordingEnabled = enabled)

    /** Set `is_document_selfie_portrait_match_enabled`. */
    fun withUpdatedDocumentSelfiePortraitMatchEnabled(enabled: Boolean): SessionStepData =
        copy(isDocumentSelfiePortraitMatchEnabled = enabled)

    /** Set `is_image_capture_review_screen_enabled`. */
    fun withUpdatedImageCaptureReviewScreenEnabled(enabled: Boolean): SessionStepData =
        copy(isImageCaptureReviewScreenEnabled = enabled)

    /** Set the per-country `id_verification_methods`. */
    fun withUpdatedIdVerificationMethods(methods: Map<String, CountryIdMethods>?): SessionStepData =
        copy(idVerificationMethods = methods)

    /** Set `image_capture_methods_allowed`. */
    fun withUpdatedImageCaptureMethods(methods: List<ImageCaptureMethod>): SessionStepData =
        copy(imageCaptureMethodsAllowed = methods)

    /** Set `mrz_key`. */
    fun withUpdatedMrzKey(mrzKey: String?): SessionStepData = copy(mrzKey = mrzKey)

    /** Set `face_privacy_mode_enabled`. */
    fun withUpdatedFacePrivacyMode(enabled: Boolean): SessionStepData =
        copy(facePrivacyModeEnabled = enabled)

    /** Set `face_liveness_method`. */
    fun withUpdatedFaceLivenessMethod(method: LivenessMethod?): SessionStepData =
        copy(faceLivenessMethod = method)

    /** Set `face_audio_recording_enabled`. */
    fun withUpdatedFaceAudioRecordingEnabled(enabled: Boolean): SessionStepData =
        copy(faceAudioRecordingEnabled = enabled)

    /** Set `email_alphanumeric_code`. */
    fun withUpdatedEmailAlphanumericCode(alphanumeric: Boolean): SessionStepData =
        copy(emailAlphanumericCode = alphanumeric)

    /** Set `only_corporate_emails_allowed`. */
    fun withUpdatedOnlyCorporateEmailsAllowed(onlyCorporate: Boolean): SessionStepData =
        copy(onlyCorporateEmailsAllowed = onlyCorporate)

    /** Set `environment`. */
    fun withUpdatedEnvironment(environment: String?): SessionStepData =
        copy(environment = environment)

    /** Set `sandbox_scenario`. */
    fun withUpdatedSandboxScenario(scenario: String?): SessionStepData =
        copy(sandboxScenario = scenario)

    /** Replace the `document_ai_documents` config; null clears it. */
    fun withUpdatedDocumentAiDocuments(documents: List<DocumentAiDocument>?): SessionStepData =
        copy(documentAiDocuments = documents)

    /** Set `poa_documents_allowed`; null clears it. */
    fun withUpdatedPoaDocumentsAllowed(allowed: PoaDocumentsAllowed?): SessionStepData =
        copy(poaDocumentsAllowed = allowed)

    /** Set `poa_languages_allowed`; null clears it. */
    fun withUpdatedPoaLanguagesAllowed(
        languages: Map<String, Boolean>?,
    ): SessionStepData = copy(poaLanguagesAllowed = languages)

    /**
     * Replace [chipProtocol] and [jpki]; the rest of the config is left intact.
     */
    fun withUpdatedJpki(chipProtocol: String?, jpki: JpkiStep?): SessionStepData =
        copy(chipProtocol = chipProtocol, jpki = jpki)

    /** Set [kybCompany]. */
    fun withUpdatedKybCompany(company: KybCompanySummaryRaw?): SessionStepData =
        copy(kybCompany = company)

    /**
     * Set the KYB registry sub-step. A null [sub] clears it.
     */
    fun withUpdatedKybRegistrySubStep(sub: String?): SessionStepData =
        copy(kybRegistrySubStep = sub)

    /** Set the registry-enabled countries. */
    fun withUpdatedKybRegistryEnabledCountries(countries: List<String>?): SessionStepData =
        copy(kybRegistryEnabledCountries = countries)

    /** Set the accepted KYB countries. */
    fun withUpdatedKybAcceptedCountries(countries: List<String>?): SessionStepData =
        copy(kybAcceptedCountries = countries)

    /** Set the required KYB document groups. */
    fun withUpdatedKybRequiredDocumentGroups(groups: List<String>?): SessionStepData =
        copy(kybRequiredDocumentGroups = groups)

    /**
     * Set the per-group KYB document subtype configuration.
     */
    fun withUpdatedKybDocumentSubtypeConfig(
        config: Map<String, KybDocSubtypeConfigRaw>?,
    ): SessionStepData = copy(kybDocumentSubtypeConfig = config)

    /** Set the KYB document requirements. */
    fun withUpdatedKybDocumentRequirements(
        requirements: KybDocumentRequirements?,
    ): SessionStepData = copy(kybDocumentRequirements = requirements)

    /**
     * Replace the KYB key-people configuration; omitted arguments keep current values.
     */
    fun withUpdatedKybKeyPeopleConfig(
        uboOwnershipThreshold: Double? = kybUboOwnershipThreshold,
        shareholderOwnershipThreshold: Double? = kybShareholderOwnershipThreshold,
        prefillFromRegistry: Boolean? = kybKeyPeoplePrefillFromRegistry,
        personFields: List<Any>? = kybKeyPeoplePersonFields,
        companyFields: List<Any>? = kybKeyPeopleCompanyFields,
        ownershipRequired: Boolean? = kybKeyPeopleOwnershipRequired,
        allowListedCompanyDeclaration: Boolean? =
            kybKeyPeopleAllowListedCompanyDeclaration,
        listedCompanyDeclaration: KybListedCompanyDeclaration? = this.listedCompanyDeclaration,
    ): SessionStepData = copy(
        kybUboOwnershipThreshold = uboOwnershipThreshold,
        kybShareholderOwnershipThreshold = shareholderOwnershipThreshold,
        kybKeyPeoplePrefillFromRegistry = prefillFromRegistry,
        kybKeyPeoplePersonFields = personFields,
        kybKeyPeopleCompanyFields = companyFields,
        kybKeyPeopleOwnershipRequired = ownershipRequired,
        kybKeyPeopleAllowListedCompanyDeclaration = allowListedCompanyDeclaration,
        listedCompanyDeclaration = listedCompanyDeclaration,
    )

    /** Set the per-role key-people settings. */
    fun withUpdatedKybRoleSettings(settings: List<KybRoleSettingRaw>?): SessionStepData =
        copy(kybRoleSettings = settings)

    /** Set the prefilled KYB parties. */
    fun withUpdatedKybPrefilledParties(parties: List<KybPrefilledParty>?): SessionStepData =
        copy(kybPrefilledParties = parties)

    /** Set the pending key people. */
    fun withUpdatedKeyPeoplePending(pending: List<KeyPeoplePending>?): SessionStepData =
        copy(keyPeoplePending = pending)
}
