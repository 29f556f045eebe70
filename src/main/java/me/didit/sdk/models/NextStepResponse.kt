/*
 * Carries the backend's answer to a "what comes next" request and merges it into the SDK's session
 * state. Gson fills the constructor fields from JSON keys named in each SerializedName annotation,
 * and every field except valid and nextStep may be absent. applyTo threads one SessionStepData
 * through a chain of copy-and-update helpers. Step-specific fields are read only when nextStep
 * names the matching step. Fields that any step may carry are applied afterwards, and the current
 * step and session status are set last. The derived properties decode nextStep on each access and
 * answer simple questions about it.
 */
package me.didit.sdk.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

import me.didit.sdk.DiditSdk
import me.didit.sdk.core.nfc.JpkiStep
import me.didit.sdk.features.consent.BiometricConsentBlock
import me.didit.sdk.features.location.GeolocationStep
import me.didit.sdk.models.kyb.KeyPeoplePending
import me.didit.sdk.models.kyb.KeyPeoplePendingRaw
import me.didit.sdk.models.kyb.KybAcceptedDocumentSubtype
import me.didit.sdk.models.kyb.KybAddedDocument
import me.didit.sdk.models.kyb.KybCompanySummaryRaw
import me.didit.sdk.models.kyb.KybDocSubtypeConfigRaw
import me.didit.sdk.models.kyb.KybDocumentGroupStatus
import me.didit.sdk.models.kyb.KybDocumentRequirements
import me.didit.sdk.models.kyb.KybListedCompanyDeclaration
import me.didit.sdk.models.kyb.KybPrefilledParty
import me.didit.sdk.models.kyb.KybPrefilledPartyRaw
import me.didit.sdk.models.kyb.KybRegistryFieldsKt.parseKybRegistryFieldsConfig
import me.didit.sdk.models.kyb.KybRoleSettingRaw
import me.didit.sdk.models.session.CountryDocumentsRaw
import me.didit.sdk.models.session.CountryIdMethods
import me.didit.sdk.models.session.CountryIdMethodsRaw
import me.didit.sdk.models.session.CountryPoaDocumentsRaw
import me.didit.sdk.models.session.DocumentAiDocument
import me.didit.sdk.models.session.DocumentAiDocumentRaw
import me.didit.sdk.models.session.DocumentAiRejection
import me.didit.sdk.models.session.DocumentsAllowed
import me.didit.sdk.models.session.ImageCaptureMethod
import me.didit.sdk.models.session.LivenessMethod
import me.didit.sdk.models.session.PhoneAllowedChannels
import me.didit.sdk.models.session.PhoneCountryChannelsRaw
import me.didit.sdk.models.session.PoaDocumentsAllowed
import me.didit.sdk.models.session.Questionnaire
import me.didit.sdk.models.session.QuestionnaireRaw
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.models.session.SessionStepData

/**
 * Wire model for the next-step response, decoded by Gson; no field is validated on decode. Absent
 * keys fall back to the null defaults, and applyTo treats null as "leave the stored value alone"
 * unless a branch says otherwise. The KYB key-people field lists are typed List<Any?> and reach
 * the session state only after nulls are filtered out.
 */
data class NextStepResponse(
    val valid: Boolean,
    @SerializedName("next_step") val nextStep: String,
    @SerializedName("current_node_id") val currentNodeId: String? = null,
    @SerializedName("data_review_pending") val dataReviewPending: Boolean? = null,
    @SerializedName("extracted_data") val extractedData: DocumentDataReviewExtracted? = null,
    // Session state, mapped to SessionStatus in applyTo.
    val status: String? = null,
    @SerializedName("must_redirect") val mustRedirect: Boolean? = null,
    @SerializedName("environment") val environment: String? = null,
    @SerializedName("sandbox_scenario") val sandboxScenario: String? = null,
    // OCR/POA step
    @SerializedName("documents_allowed") val documentsAllowed: Map<String, CountryDocumentsRaw>? = null,
    @SerializedName("id_verification_methods") val idVerificationMethods: Map<String, CountryIdMethodsRaw>? = null,
    @SerializedName("image_capture_methods_allowed") val imageCaptureMethodsAllowed: List<String>? = null,
    @SerializedName("is_image_capture_review_screen_enabled") val isImageCaptureReviewScreenEnabled: Boolean? = null,
    @SerializedName("is_document_selfie_portrait_match_enabled") val isDocumentSelfiePortraitMatchEnabled: Boolean? = null,
    @SerializedName("document_audio_recording_enabled") val documentAudioRecordingEnabled: Boolean? = null,
    // Liveness/FaceMatch/AgeEstimation
    @SerializedName("face_liveness_method") val faceLivenessMethod: String? = null,
    @SerializedName("face_privacy_mode_enabled") val facePrivacyModeEnabled: Boolean? = null,
    @SerializedName("face_audio_recording_enabled") val faceAudioRecordingEnabled: Boolean? = null,
    // NFC
    @SerializedName("mrz_key") val mrzKey: String? = null,
    @SerializedName("allow_nfc_skip") val allowNfcSkip: Boolean? = null,
    // JPKI
    @SerializedName("chip_protocol") val chipProtocol: String? = null,
    @SerializedName("jpki") val jpki: JpkiStep? = null,
    @SerializedName("document_type") val documentType: String? = null,
    // Proof of Address
    @SerializedName("poa_documents_allowed") val poaDocumentsAllowed: Map<String, CountryPoaDocumentsRaw>? = null,
    /** `{ "lang": 0|1 }` — 1 = allowed. */
    @SerializedName("poa_languages_allowed") val poaLanguagesAllowed: Map<String, Int>? = null,
    // Document upload (Document AI)
    @SerializedName("document_ai_documents") val documentAiDocuments: List<DocumentAiDocumentRaw>? = null,
    @SerializedName("document_ai_status") val documentAiStatus: String? = null,
    @SerializedName("uploaded_document_keys") val uploadedDocumentKeys: List<String>? = null,
    @SerializedName("required_document_keys") val requiredDocumentKeys: List<String>? = null,
    @SerializedName("rejection") val rejection: DocumentAiRejection? = null,
    // Phone
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("phone_max_retries") val phoneMaxRetries: Int? = null,
    @SerializedName("phone_max_check_attempts") val phoneMaxCheckAttempts: Int? = null,
    @SerializedName("phone_allowed_channels") val phoneAllowedChannels: Map<String, PhoneCountryChannelsRaw>? = null,
    // Email
    @SerializedName("email_address") val emailAddress: String? = null,
    @SerializedName("only_corporate_emails_allowed") val onlyCorporateEmailsAllowed: Boolean? = null,
    @SerializedName("email_alphanumeric_code") val emailAlphanumericCode: Boolean? = null,
    // Questionnaire
    @SerializedName("questionnaire") val questionnaire: QuestionnaireRaw? = null,
    // Shared
    @SerializedName("country_expected") val countryExpected: String? = null,
    @SerializedName("country") val country: String? = null,
    // KYB-specific fields
    @SerializedName("kyb_company") val kybCompany: KybCompanySummaryRaw? = null,
    @SerializedName("kyb_registry_sub_step") val kybRegistrySubStep: String? = null,
    @SerializedName("kyb_accepted_countries") val kybAcceptedCountries: List<String>? = null,
    @SerializedName("kyb_registry_enabled_countries") val kybRegistryEnabledCountries: List<String>? = null,
    @SerializedName("kyb_registry_fields_config") val kybRegistryFieldsConfig: JsonElement? = null,
    @SerializedName("kyb_required_document_groups") val kybRequiredDocumentGroups: List<String>? = null,
    @SerializedName("kyb_document_groups") val kybDocumentGroups: Map<String, KybDocumentGroupStatus>? = null,
    @SerializedName("kyb_added_documents") val kybAddedDocuments: List<KybAddedDocument>? = null,
    @SerializedName("kyb_accepted_document_subtypes") val kybAcceptedDocumentSubtypes: Map<String, List<KybAcceptedDocumentSubtype>>? = null,
    @SerializedName("kyb_notify_parties_by_email") val kybNotifyPartiesByEmail: Boolean? = null,
    @SerializedName("kyb_document_subtype_config") val kybDocumentSubtypeConfig: Map<String, KybDocSubtypeConfigRaw>? = null,
    @SerializedName("kyb_document_requirements") val kybDocumentRequirements: KybDocumentRequirements? = null,
    @SerializedName("kyb_ubo_ownership_threshold") val kybUboOwnershipThreshold: Double? = null,
    @SerializedName("kyb_shareholder_ownership_threshold") val kybShareholderOwnershipThreshold: Double? = null,
    // Key-People policy (KYB)
    @SerializedName("kyb_key_people_prefill_from_registry") val kybKeyPeoplePrefillFromRegistry: Boolean? = null,
    @SerializedName("kyb_key_people_person_fields") val kybKeyPeoplePersonFields: List<Any?>? = null,
    @SerializedName("kyb_key_people_company_fields") val kybKeyPeopleCompanyFields: List<Any?>? = null,
    @SerializedName("kyb_key_people_ownership_required") val kybKeyPeopleOwnershipRequired: Boolean? = null,
    @SerializedName("kyb_key_people_allow_listed_company_declaration") val kybKeyPeopleAllowListedCompanyDeclaration: Boolean? = null,
    // Listed-company verification declaration
    @SerializedName("listed_company_declaration") val listedCompanyDeclaration: KybListedCompanyDeclaration? = null,
    @SerializedName("kyb_role_settings") val kybRoleSettings: List<KybRoleSettingRaw>? = null,
    // KYB: parties prefilled by the backend
    @SerializedName("prefilled_parties") val prefilledParties: List<KybPrefilledPartyRaw>? = null,
    // Key-people discovered this session (pre-populated raw shape)
    @SerializedName("key_people_pending") val keyPeoplePending: List<KeyPeoplePendingRaw>? = null,
    // Geolocation
    @SerializedName("geolocation") val geolocation: GeolocationStep? = null,
    // Biometric consent
    @SerializedName("biometric_consent") val biometricConsent: BiometricConsentBlock? = null,
) {

    /** Convenient decoded enum of [nextStep]. */
    val nextStepEnum: SessionCurrentStep get() = SessionCurrentStep.from(nextStep)

    /** `true` when the backend asks for the back side of the document. */
    val needsBackScan: Boolean get() = nextStepEnum == SessionCurrentStep.OCR_BACK

    /**
     * Returns a copy of [data] updated with non-null fields present in this response.
     */
    fun applyTo(data: SessionStepData): SessionStepData {
        // result is rebound after each update, so later helpers see the earlier changes. The
        // data-review update just below runs on every call: a missing or false dataReviewPending
        // is passed as false together with whatever extractedData holds.
        var result = data

        // Data review gate (shared across all product families).
        result = result.withUpdatedDataReview(dataReviewPending == true, extractedData)
        // Only a non-null node id overwrites the stored one, so a response without current_node_id
        // keeps the previous node.
        currentNodeId?.let { result = result.copy(currentNodeId = it) }

        // nextStepEnum is decoded again from the raw string here. Fields belonging to another step
        // are dropped even when present; for example, documents_allowed sent alongside a FACE step
        // never reaches result.
        when (nextStepEnum) {
            SessionCurrentStep.OCR, SessionCurrentStep.OCR_BACK -> {
                // Raw per-country document maps are converted by DocumentsAllowed.from and replace
                // the stored value only when the key was sent.
                documentsAllowed?.let { result = result.withUpdatedDocumentsAllowed(DocumentsAllowed.from(it)) }
                // The gate opens when either map is present. If only documents_allowed arrives,
                // fromMap still runs, receives a null map, and its result is stored.
                if (documentsAllowed != null || idVerificationMethods != null) {
                    result = result.withUpdatedIdVerificationMethods(
                        CountryIdMethods.fromMap(idVerificationMethods)
                    )
                }
                // Raw capture-method strings are converted as a list by
                // ImageCaptureMethod.fromList before being stored.
                imageCaptureMethodsAllowed?.let {
                    result = result.withUpdatedImageCaptureMethods(ImageCaptureMethod.fromList(it))
                }
                // These three boolean toggles overwrite the stored flags only when sent, so an
                // omitted key keeps the earlier setting rather than resetting it to false.
                isImageCaptureReviewScreenEnabled?.let {
                    result = result.withUpdatedImageCaptureReviewScreenEnabled(it)
                }
                isDocumentSelfiePortraitMatchEnabled?.let {
                    result = result.withUpdatedDocumentSelfiePortraitMatchEnabled(it)
                }
                documentAudioRecordingEnabled?.let {
                    result = result.withUpdatedDocumentAudioRecordingEnabled(it)
                }
                // countryExpected is applied only in the OCR branch and the proof-of-address
                // branch; other steps ignore it.
                countryExpected?.let { result = result.withUpdatedCountryExpected(it) }
            }

            // Four face-related steps share one configuration block, so a response for any of them
            // updates the same liveness, privacy and audio settings.
            SessionCurrentStep.FACE,
            SessionCurrentStep.LIVENESS,
            SessionCurrentStep.FACE_MATCH,
            SessionCurrentStep.AGE_ESTIMATION -> {
                // When LivenessMethod.from returns null, for example for a method string it does
                // not recognise, the stored liveness method stays as it was.
                faceLivenessMethod?.let { raw ->
                    LivenessMethod.from(raw)?.let { result = result.withUpdatedFaceLivenessMethod(it) }
                }
                facePrivacyModeEnabled?.let { result = result.withUpdatedFacePrivacyMode(it) }
                // Face audio recording is kept apart from the document audio flag set in the OCR
                // branch.
                faceAudioRecordingEnabled?.let {
                    result = result.withUpdatedFaceAudioRecordingEnabled(it)
                }
            }

            SessionCurrentStep.PROOF_OF_ADDRESS -> {
                // A null result from PoaDocumentsAllowed.from leaves the stored allowed documents
                // unchanged, just as an absent key does.
                poaDocumentsAllowed?.let { raw ->
                    PoaDocumentsAllowed.from(raw)?.let {
                        result = result.withUpdatedPoaDocumentsAllowed(it)
                    }
                }
                // Only the exact value 1 maps to true. For example, {"en":1,"fr":0,"de":2} becomes
                // en=true, fr=false, de=false, and the whole map replaces the stored one.
                poaLanguagesAllowed?.let { raw ->
                    result = result.withUpdatedPoaLanguagesAllowed(
                        raw.mapValues { (_, v) -> v == 1 }
                    )
                }
                countryExpected?.let { result = result.withUpdatedCountryExpected(it) }
            }

            SessionCurrentStep.PHONE, SessionCurrentStep.PHONE_VERIFICATION -> {
                // Channels are decoded before the gate so that a channels-only response still
                // triggers the update.
                val channels = phoneAllowedChannels?.let { PhoneAllowedChannels.from(it) }
                // phoneMaxCheckAttempts on its own does not open this gate. Inside, each omitted
                // value falls back to the current one; a response with only phone_number keeps the
                // stored retries, check attempts and channels.
                if (channels != null || phoneNumber != null || phoneMaxRetries != null) {
                    result = result.withUpdatedPhoneConfig(
                        phoneNumber = phoneNumber ?: result.phoneNumber,
                        phoneMaxRetries = phoneMaxRetries ?: result.phoneMaxRetries,
                        phoneMaxCheckAttempts = phoneMaxCheckAttempts ?: result.phoneMaxCheckAttempts,
                        phoneAllowedChannels = channels ?: result.phoneAllowedChannels,
                    )
                }
            }

            // Email and email-verification steps share the address, the corporate-only flag and
            // the code-format flag.
            SessionCurrentStep.EMAIL, SessionCurrentStep.EMAIL_VERIFICATION -> {
                emailAddress?.let { result = result.withUpdatedEmail(it) }
                // Both flags are applied only when present, so a verification response that omits
                // them keeps the values from the earlier email step.
                onlyCorporateEmailsAllowed?.let {
                    result = result.withUpdatedOnlyCorporateEmailsAllowed(it)
                }
                emailAlphanumericCode?.let {
                    result = result.withUpdatedEmailAlphanumericCode(it)
                }
            }

            SessionCurrentStep.DOCUMENT_AI -> {
                // The converted document list replaces the stored list as a whole; there is no
                // merge with earlier entries. document_ai_status and the key lists are not read
                // here.
                documentAiDocuments?.let { raw ->
                    result = result.withUpdatedDocumentAiDocuments(DocumentAiDocument.from(raw))
                }
            }

            SessionCurrentStep.QUESTIONNAIRE -> {
                // The questionnaire is localised with DiditSdk.languageCode as it stands at the
                // moment applyTo runs, not when the response was received.
                questionnaire?.let { raw ->
                    result = result.withUpdatedQuestionnaire(
                        Questionnaire.from(raw, DiditSdk.languageCode)
                    )
                }
            }

            // All four KYB steps accept the full set of KYB fields, so a response for any one of
            // them can refresh company, document and key-people settings.
            SessionCurrentStep.KYB_REGISTRY,
            SessionCurrentStep.KYB_DOCUMENTS,
            SessionCurrentStep.KYB_KEY_PEOPLE,
            SessionCurrentStep.KYB_COMPANY_AML -> {
                // Company summary and registry sub-step are stored as sent, and each replaces its
                // stored value only when present.
                kybCompany?.let { result = result.withUpdatedKybCompany(it) }
                kybRegistrySubStep?.let { result = result.withUpdatedKybRegistrySubStep(it) }
                kybAcceptedCountries?.let { result = result.withUpdatedKybAcceptedCountries(it) }
                kybRegistryEnabledCountries?.let { result = result.withUpdatedKybRegistryEnabledCountries(it) }
                // The raw JsonElement, possibly null, goes to parseKybRegistryFieldsConfig. Only a
                // non-null parse result is copied in, so a config that does not parse leaves the
                // old one in place.
                parseKybRegistryFieldsConfig(kybRegistryFieldsConfig)?.let { result = result.copy(kybRegistryFieldsConfig = it) }
                kybRequiredDocumentGroups?.let { result = result.withUpdatedKybRequiredDocumentGroups(it) }
                // These four fields go straight through copy, bypassing any withUpdated helper,
                // and each replaces the stored value whole when present.
                kybDocumentGroups?.let { result = result.copy(kybDocumentGroups = it) }
                kybAddedDocuments?.let { result = result.copy(kybAddedDocuments = it) }
                kybAcceptedDocumentSubtypes?.let { result = result.copy(kybAcceptedDocumentSubtypes = it) }
                kybNotifyPartiesByEmail?.let { result = result.copy(kybNotifyPartiesByEmail = it) }
                // Subtype config, document requirements and role settings are still raw shapes at
                // this point, and each goes through its own helper.
                kybDocumentSubtypeConfig?.let { result = result.withUpdatedKybDocumentSubtypeConfig(it) }
                kybDocumentRequirements?.let { result = result.withUpdatedKybDocumentRequirements(it) }
                kybRoleSettings?.let { result = result.withUpdatedKybRoleSettings(it) }
                // Each raw party is converted with KybPrefilledParty.from, and the resulting list
                // replaces the stored parties.
                prefilledParties?.let { raw ->
                    result = result.withUpdatedKybPrefilledParties(raw.map(KybPrefilledParty::from))
                }
                // Key-People policy: preserve existing values when this step's response omits them.
                if (kybUboOwnershipThreshold != null
                    || kybShareholderOwnershipThreshold != null
                    || kybKeyPeoplePrefillFromRegistry != null
                    || kybKeyPeoplePersonFields != null
                    || kybKeyPeopleCompanyFields != null
                    || kybKeyPeopleOwnershipRequired != null
                    || kybKeyPeopleAllowListedCompanyDeclaration != null
                    || listedCompanyDeclaration != null
                ) {
                    // A non-empty field list is stored with its null entries removed, so [a, null,
                    // b] becomes [a, b], while an empty list is stored as empty and does not fall
                    // back. listedCompanyDeclaration has no fallback, so it is handed over exactly
                    // as the response holds it.
                    result = result.withUpdatedKybKeyPeopleConfig(
                        uboOwnershipThreshold = kybUboOwnershipThreshold ?: result.kybUboOwnershipThreshold,
                        shareholderOwnershipThreshold = kybShareholderOwnershipThreshold ?: result.kybShareholderOwnershipThreshold,
                        prefillFromRegistry = kybKeyPeoplePrefillFromRegistry ?: result.kybKeyPeoplePrefillFromRegistry,
                        personFields = kybKeyPeoplePersonFields?.filterNotNull() ?: result.kybKeyPeoplePersonFields,
                        companyFields = kybKeyPeopleCompanyFields?.filterNotNull() ?: result.kybKeyPeopleCompanyFields,
                        ownershipRequired = kybKeyPeopleOwnershipRequired ?: result.kybKeyPeopleOwnershipRequired,
                        allowListedCompanyDeclaration = kybKeyPeopleAllowListedCompanyDeclaration ?: result.kybKeyPeopleAllowListedCompanyDeclaration,
                        listedCompanyDeclaration = listedCompanyDeclaration,
                    )
                }
            }

            else -> Unit
        }

        // Geolocation (any step)
        result = result.withUpdatedGeolocation(geolocation)

        // NFC / JPKI (any step).
        result = result.withUpdatedJpki(chipProtocol, jpki)
        // Unlike geolocation and JPKI just above, which are passed to their helpers even when
        // null, pending key people are applied only when the key is present. This happens for any
        // step, not only the KYB ones.
        keyPeoplePending?.let { raw ->
            result = result.withUpdatedKeyPeoplePending(raw.map(KeyPeoplePending::from))
        }

        // Biometric consent (any step).
        biometricConsent?.let { result = result.withUpdatedBiometricConsent(it) }

        // The NFC inputs are read for every step, so an MRZ key delivered with an OCR response is
        // kept for a later chip read.
        mrzKey?.let { result = result.withUpdatedMrzKey(it) }
        allowNfcSkip?.let { result = result.withUpdatedAllowNfcSkip(it) }
        // Environment and sandbox scenario are stored as raw strings whenever present.
        environment?.let { result = result.withUpdatedEnvironment(it) }
        sandboxScenario?.let { result = result.withUpdatedSandboxScenario(it) }
        // DocumentType.fromApiString returning null, for example for an unrecognised string,
        // leaves the stored document type unchanged.
        documentType?.let {
            DocumentType.fromApiString(it)?.let { d ->
                result = result.withUpdatedDocumentType(d)
            }
        }
        // country is applied for any step, while countryExpected above is applied only in the OCR
        // and proof-of-address branches.
        country?.let { result = result.withUpdatedCountry(it) }

        // The step is recorded after all field updates and gets both the decoded enum and the raw
        // string. The status update that follows applies only values that
        // SessionStatus.fromJsonValue recognises.
        result = result.withUpdatedCurrentStep(nextStepEnum, nextStep)

        // Propagate the session status when the backend sends a known value.
        status?.let { SessionStatus.fromJsonValue(it)?.let { s -> result = result.withUpdatedStatus(s) } }

        // The caller receives a new SessionStepData; the data passed in is not modified by these
        // copy-based updates.
        return result
    }

    /**
     * `true` once the next step is no longer a document OCR step.
     */
    val isDocumentComplete: Boolean
        get() = when (nextStepEnum) {
            // Only the two OCR steps count as incomplete, so any other next step, for example
            // FACE, reports the document as done.
            SessionCurrentStep.OCR, SessionCurrentStep.OCR_BACK -> false
            else -> true
        }
}
