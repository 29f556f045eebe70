/*
 * Builds a resubmission screen from the SDK's current session step data and renders it through
 * StartKYCScreen as a RedoContent. ResubmitInfoScreen reads the session data and works out the
 * features to redo, a ResubmitPlan, a localized phrase naming the kept steps, a trimmed app label,
 * a face-match flag and a selfie-only flag, then passes these on with the caller's callbacks. Two
 * static tables map uppercase reason codes and step keys to string resource ids, and the private
 * lookups read them without regard to case. Public one-letter forwarders expose those lookups and
 * the restart entry point. The screen follows the Compose restart-group protocol, so its
 * changed-flag arithmetic and remember blocks have to stay consistent with the parameter order.
 */
package me.didit.sdk.ui.screens;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.models.session.ResubmitReason;
import me.didit.sdk.models.session.SessionStepData;
import me.didit.sdk.ui.flow.FeatureCopyKt;
import me.didit.sdk.ui.flow.FeatureType;

import unnamed.CollectionUtils;
import unnamed.ChangedFlags;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.StringResources;
import unnamed.Callback2;
import unnamed.StringsKt;
import kotlin.jvm.functions.Function1;
import unnamed.EnumEntriesFactory;
import unnamed.MapsKt;
import androidx.core.os.ConfigurationCompat;
import unnamed.ComposableRestartLambda;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.Composer;
import unnamed.ContextStringFunction;
import kotlin.collections.EmptyList;
import unnamed.CollectionOperations;

/**
 * Has no instance state: every member is static, and the two lookup tables are filled once during
 * class initialization and are not written anywhere else in this class.
 */
public final class ResubmitInfoScreenKt {

    /**
     * Maps a reason code to a string resource id. Keys are uppercase, so every read must uppercase
     * its input first, as reasonTextOf does. A code missing from this table is not an error,
     * because reasonTextOf falls back to the default reason text.
     */
    private static final Map<String, Integer> reasonResources;

    /**
     * Maps a step key to a string resource id and is read only by stepTextOf. Unlike the reason
     * table, an unknown step key produces null instead of a fallback text.
     */
    private static final Map<String, Integer> stepResources;

    static {
        // Keys must stay uppercase because each lookup uppercases with Locale.ROOT before calling
        // get, so a lowercase key here would never match. The DEFAULT entry points at the same
        // resource that reasonTextOf uses as its fallback, so an explicit DEFAULT code and an
        // unknown code render identically.
        reasonResources = MapsKt.mapOf(
                StringResources.pair("ADDRESS_MISMATCH_WITH_PROVIDED", R.string.didit_resubmit_reason_address_mismatch_with_provided),
                StringResources.pair("ADDRESS_NOT_VERIFIED", R.string.didit_resubmit_reason_address_not_verified),
                StringResources.pair("AGE_BELOW_MINIMUM", R.string.didit_resubmit_reason_age_below_minimum),
                StringResources.pair("AGE_NOT_DETECTED", R.string.didit_resubmit_reason_age_not_detected),
                StringResources.pair("BARCODE_NOT_DETECTED", R.string.didit_resubmit_reason_barcode_not_detected),
                StringResources.pair("BARCODE_SIGNATURE_INVALID", R.string.didit_resubmit_reason_barcode_signature_invalid),
                StringResources.pair("BARCODE_VALIDATION_FAILED", R.string.didit_resubmit_reason_barcode_validation_failed),
                StringResources.pair("BREACHED_EMAIL_DETECTED", R.string.didit_resubmit_reason_breached_email_detected),
                StringResources.pair("COULD_NOT_DETECT_DOCUMENT_TYPE", R.string.didit_resubmit_reason_could_not_detect_document_type),
                StringResources.pair("COULD_NOT_PERFORM_AML_SCREENING", R.string.didit_resubmit_reason_could_not_perform_aml_screening),
                StringResources.pair("COULD_NOT_PERFORM_DATABASE_VALIDATION", R.string.didit_resubmit_reason_could_not_perform_database_validation),
                StringResources.pair("COULD_NOT_RECOGNIZE_DOCUMENT", R.string.didit_resubmit_reason_could_not_recognize_document),
                StringResources.pair("COUNTRY_FROM_DOCUMENT_DOES_NOT_MATCH_COUNTRY_FROM_IP", R.string.didit_resubmit_reason_country_from_document_does_not_match_country_from_ip),
                StringResources.pair("COUNTRY_MISMATCH_WITH_PROVIDED", R.string.didit_resubmit_reason_country_mismatch_with_provided),
                StringResources.pair("CRITICAL_FIELD_OCCLUSION_DETECTED", R.string.didit_resubmit_reason_critical_field_occlusion_detected),
                StringResources.pair("CUSTOM_STATUS_RULE_TRIGGERED", R.string.didit_resubmit_reason_custom_status_rule_triggered),
                StringResources.pair("DATABASE_VALIDATION_DOCUMENT_SUPERSEDED", R.string.didit_resubmit_reason_database_validation_document_superseded),
                StringResources.pair("DATABASE_VALIDATION_NOT_APPLICABLE", R.string.didit_resubmit_reason_database_validation_not_applicable),
                StringResources.pair("DATABASE_VALIDATION_NO_MATCH", R.string.didit_resubmit_reason_database_validation_no_match),
                StringResources.pair("DATABASE_VALIDATION_PARTIAL_MATCH", R.string.didit_resubmit_reason_database_validation_partial_match),
                StringResources.pair("DATA_INCONSISTENT", R.string.didit_resubmit_reason_data_inconsistent),
                StringResources.pair("DATA_REVIEW_CRITICAL_FIELD_MISMATCH", R.string.didit_resubmit_reason_data_review_critical_field_mismatch),
                StringResources.pair("DATA_REVIEW_FIELDS_EDITED_BY_USER", R.string.didit_resubmit_reason_data_review_fields_edited_by_user),
                StringResources.pair("DATA_REVIEW_MINOR_FIELD_MISMATCH", R.string.didit_resubmit_reason_data_review_minor_field_mismatch),
                StringResources.pair("DATE_OF_BIRTH_NOT_DETECTED", R.string.didit_resubmit_reason_date_of_birth_not_detected),
                StringResources.pair("DEFAULT", R.string.didit_resubmit_reason_default),
                StringResources.pair("DEVICE_FINGERPRINT_IN_ALLOWLIST", R.string.didit_resubmit_reason_device_fingerprint_in_allowlist),
                StringResources.pair("DEVICE_INTEGRITY_SIGNALS_MISSING", R.string.didit_resubmit_reason_device_integrity_signals_missing),
                StringResources.pair("DEVICE_RECOVERED_HIGH_CONFIDENCE", R.string.didit_resubmit_reason_device_recovered_high_confidence),
                StringResources.pair("DISPOSABLE_EMAIL_DETECTED", R.string.didit_resubmit_reason_disposable_email_detected),
                StringResources.pair("DISPOSABLE_NUMBER_DETECTED", R.string.didit_resubmit_reason_disposable_number_detected),
                StringResources.pair("DOB_MISMATCH_WITH_PROVIDED", R.string.didit_resubmit_reason_dob_mismatch_with_provided),
                StringResources.pair("DOCUMENT_AI_MAX_ATTEMPTS_EXCEEDED", R.string.didit_resubmit_reason_document_ai_max_attempts_exceeded),
                StringResources.pair("DOCUMENT_AI_MISSING_REQUIRED_FIELDS", R.string.didit_resubmit_reason_document_ai_missing_required_fields),
                StringResources.pair("DOCUMENT_AI_NAME_MISMATCH", R.string.didit_resubmit_reason_document_ai_name_mismatch),
                StringResources.pair("DOCUMENT_AI_UNREADABLE_DOCUMENT", R.string.didit_resubmit_reason_document_ai_unreadable_document),
                StringResources.pair("DOCUMENT_AI_UNSUPPORTED_FILE", R.string.didit_resubmit_reason_document_ai_unsupported_file),
                StringResources.pair("DOCUMENT_BACK_SIDE_NOT_AVAILABLE", R.string.didit_resubmit_reason_document_back_side_not_available),
                StringResources.pair("DOCUMENT_EXPIRED", R.string.didit_resubmit_reason_document_expired),
                StringResources.pair("DOCUMENT_HAS_NO_PORTRAIT", R.string.didit_resubmit_reason_document_has_no_portrait),
                StringResources.pair("DOCUMENT_LIVENESS_NOT_COMPUTED", R.string.didit_resubmit_reason_document_liveness_not_computed),
                StringResources.pair("DOCUMENT_NAME_DIFFERENT_FROM_OTHER_APPROVED_DOCUMENTS", R.string.didit_resubmit_reason_document_name_different_from_other_approved_documents),
                StringResources.pair("DOCUMENT_NOT_FULLY_VISIBLE", R.string.didit_resubmit_reason_document_not_fully_visible),
                StringResources.pair("DOCUMENT_NOT_SUPPORTED_FOR_APPLICATION", R.string.didit_resubmit_reason_document_not_supported_for_application),
                StringResources.pair("DOCUMENT_NUMBER_FORMAT_MISMATCH", R.string.didit_resubmit_reason_document_number_format_mismatch),
                StringResources.pair("DOCUMENT_NUMBER_NOT_DETECTED", R.string.didit_resubmit_reason_document_number_not_detected),
                StringResources.pair("DOCUMENT_OCCLUSION_DETECTED", R.string.didit_resubmit_reason_document_occlusion_detected),
                StringResources.pair("DOCUMENT_SELFIE_FACE_SEARCH_UNAVAILABLE", R.string.didit_resubmit_reason_document_selfie_face_search_unavailable),
                StringResources.pair("DOCUMENT_SELFIE_PORTRAIT_SELF_CAPTURE", R.string.didit_resubmit_reason_document_selfie_portrait_self_capture),
                StringResources.pair("DOCUMENT_SIDES_MISMATCH", R.string.didit_resubmit_reason_document_sides_mismatch),
                StringResources.pair("DSC_CERTIFICATE_EXPIRED", R.string.didit_resubmit_reason_dsc_certificate_expired),
                StringResources.pair("DSC_CERTIFICATE_REVOKED", R.string.didit_resubmit_reason_dsc_certificate_revoked),
                StringResources.pair("EMAIL_CODE_ATTEMPTS_EXCEEDED", R.string.didit_resubmit_reason_email_code_attempts_exceeded),
                StringResources.pair("EMAIL_IN_ALLOWLIST", R.string.didit_resubmit_reason_email_in_allowlist),
                StringResources.pair("EXPIRATION_DATE_NOT_DETECTED", R.string.didit_resubmit_reason_expiration_date_not_detected),
                StringResources.pair("FACE_EYES_COVERED", R.string.didit_resubmit_reason_face_eyes_covered),
                StringResources.pair("FACE_FACE_COVERED", R.string.didit_resubmit_reason_face_face_covered),
                StringResources.pair("FACE_IN_ALLOWLIST", R.string.didit_resubmit_reason_face_in_allowlist),
                StringResources.pair("FACE_MATCH_MAX_ATTEMPTS_EXCEEDED", R.string.didit_resubmit_reason_face_match_max_attempts_exceeded),
                StringResources.pair("FACE_MATCH_NOT_COMPUTED", R.string.didit_resubmit_reason_face_match_not_computed),
                StringResources.pair("FACE_MOUTH_COVERED", R.string.didit_resubmit_reason_face_mouth_covered),
                StringResources.pair("FREQUENTLY_BREACHED_EMAIL", R.string.didit_resubmit_reason_frequently_breached_email),
                StringResources.pair("FRONT_CAMERA_CAPTURED_DOCUMENT", R.string.didit_resubmit_reason_front_camera_captured_document),
                StringResources.pair("FRONT_SIDE_UPLOADED_WHEN_BACK_EXPECTED", R.string.didit_resubmit_reason_front_side_uploaded_when_back_expected),
                StringResources.pair("FULL_NAME_MISMATCH_WITH_PROVIDED", R.string.didit_resubmit_reason_full_name_mismatch_with_provided),
                StringResources.pair("FUTURE_ISSUE_DATE", R.string.didit_resubmit_reason_future_issue_date),
                StringResources.pair("GENDER_MISMATCH_WITH_PROVIDED", R.string.didit_resubmit_reason_gender_mismatch_with_provided),
                StringResources.pair("HIGH_FACE_LUMINANCE", R.string.didit_resubmit_reason_high_face_luminance),
                StringResources.pair("HIGH_FACE_OCCLUSION", R.string.didit_resubmit_reason_high_face_occlusion),
                StringResources.pair("HIGH_RISK_PHONE_TYPE", R.string.didit_resubmit_reason_high_risk_phone_type),
                StringResources.pair("IDENTIFICATION_NUMBER_MISMATCH_WITH_PROVIDED", R.string.didit_resubmit_reason_identification_number_mismatch_with_provided),
                StringResources.pair("ID_DOCUMENT_IN_ALLOWLIST", R.string.didit_resubmit_reason_id_document_in_allowlist),
                StringResources.pair("ID_VERIFICATION_DATA_MISMATCH_BETWEEN_DOCUMENTS", R.string.didit_resubmit_reason_id_verification_data_mismatch_between_documents),
                StringResources.pair("IMAGE_QUALITY_TOO_LOW", R.string.didit_resubmit_reason_image_quality_too_low),
                StringResources.pair("IMAGE_RESOLUTION_TOO_LOW", R.string.didit_resubmit_reason_image_resolution_too_low),
                StringResources.pair("IMAGE_TOO_BLURRY", R.string.didit_resubmit_reason_image_too_blurry),
                StringResources.pair("IMAGE_TOO_BRIGHT", R.string.didit_resubmit_reason_image_too_bright),
                StringResources.pair("IMAGE_TOO_DARK", R.string.didit_resubmit_reason_image_too_dark),
                StringResources.pair("INVALID_DATE", R.string.didit_resubmit_reason_invalid_date),
                StringResources.pair("INVALID_DOCUMENT_TYPE", R.string.didit_resubmit_reason_invalid_document_type),
                StringResources.pair("IP_ADDRESS_IN_ALLOWLIST", R.string.didit_resubmit_reason_ip_address_in_allowlist),
                StringResources.pair("IP_LOCATION_NOT_DETERMINED", R.string.didit_resubmit_reason_ip_location_not_determined),
                StringResources.pair("ISSUER_NOT_IDENTIFIED", R.string.didit_resubmit_reason_issuer_not_identified),
                StringResources.pair("JPKI_AND_OCR_DATA_NOT_SAME", R.string.didit_resubmit_reason_jpki_and_ocr_data_not_same),
                StringResources.pair("JPKI_CERTIFICATE_INVALID", R.string.didit_resubmit_reason_jpki_certificate_invalid),
                StringResources.pair("JPKI_CERTIFICATE_REVOKED", R.string.didit_resubmit_reason_jpki_certificate_revoked),
                StringResources.pair("JPKI_REVOCATION_UNCHECKED", R.string.didit_resubmit_reason_jpki_revocation_unchecked),
                StringResources.pair("JPKI_SIGNATURE_INVALID", R.string.didit_resubmit_reason_jpki_signature_invalid),
                StringResources.pair("KYB_ADDITIONAL_DATA_NOT_FOUND", R.string.didit_resubmit_reason_kyb_additional_data_not_found),
                StringResources.pair("KYB_ASSOCIATED_PARTY_MISMATCH", R.string.didit_resubmit_reason_kyb_associated_party_mismatch),
                StringResources.pair("KYB_BENEFICIAL_OWNERSHIP_NOT_DERIVABLE", R.string.didit_resubmit_reason_kyb_beneficial_ownership_not_derivable),
                StringResources.pair("KYB_COMPANY_NOT_ACTIVE", R.string.didit_resubmit_reason_kyb_company_not_active),
                StringResources.pair("KYB_COMPANY_NOT_FROM_REGISTRY", R.string.didit_resubmit_reason_kyb_company_not_from_registry),
                StringResources.pair("KYB_COMPANY_VAT_COULD_NOT_VALIDATE", R.string.didit_resubmit_reason_kyb_company_vat_could_not_validate),
                StringResources.pair("KYB_COMPANY_VAT_INVALID", R.string.didit_resubmit_reason_kyb_company_vat_invalid),
                StringResources.pair("KYB_COMPANY_VAT_NAME_MISMATCH", R.string.didit_resubmit_reason_kyb_company_vat_name_mismatch),
                StringResources.pair("KYB_COUNTRY_RESTRICTED", R.string.didit_resubmit_reason_kyb_country_restricted),
                StringResources.pair("KYB_CROSS_DOCUMENT_MISMATCH", R.string.didit_resubmit_reason_kyb_cross_document_mismatch),
                StringResources.pair("KYB_DOCUMENT_ADDRESS_MISMATCH", R.string.didit_resubmit_reason_kyb_document_address_mismatch),
                StringResources.pair("KYB_DOCUMENT_EXPIRED", R.string.didit_resubmit_reason_kyb_document_expired),
                StringResources.pair("KYB_DOCUMENT_INCORPORATION_DATE_MISMATCH", R.string.didit_resubmit_reason_kyb_document_incorporation_date_mismatch),
                StringResources.pair("KYB_DOCUMENT_MAX_ATTEMPTS_EXCEEDED", R.string.didit_resubmit_reason_kyb_document_max_attempts_exceeded),
                StringResources.pair("KYB_DOCUMENT_MISSING_REQUIRED_FIELD", R.string.didit_resubmit_reason_kyb_document_missing_required_field),
                StringResources.pair("KYB_DOCUMENT_NAME_MISMATCH", R.string.didit_resubmit_reason_kyb_document_name_mismatch),
                StringResources.pair("KYB_DOCUMENT_NOT_CONFIRMED_UNCHANGED", R.string.didit_resubmit_reason_kyb_document_not_confirmed_unchanged),
                StringResources.pair("KYB_DOCUMENT_REG_NUMBER_MISMATCH", R.string.didit_resubmit_reason_kyb_document_reg_number_mismatch),
                StringResources.pair("KYB_DOCUMENT_UNSUPPORTED_SUBTYPE", R.string.didit_resubmit_reason_kyb_document_unsupported_subtype),
                StringResources.pair("KYB_KEY_PEOPLE_MISMATCH_WITH_DOCUMENTS", R.string.didit_resubmit_reason_kyb_key_people_mismatch_with_documents),
                StringResources.pair("KYB_OFFICERS_DATA_NOT_FOUND", R.string.didit_resubmit_reason_kyb_officers_data_not_found),
                StringResources.pair("KYB_OWNERSHIP_DATA_NOT_FOUND", R.string.didit_resubmit_reason_kyb_ownership_data_not_found),
                StringResources.pair("KYB_REGISTRY_DATA_MISMATCH_WITH_EXPECTED", R.string.didit_resubmit_reason_kyb_registry_data_mismatch_with_expected),
                StringResources.pair("KYB_REGISTRY_DATA_PARTIAL_MATCH_WITH_EXPECTED", R.string.didit_resubmit_reason_kyb_registry_data_partial_match_with_expected),
                StringResources.pair("LIVENESS_MAX_ATTEMPTS_EXCEEDED", R.string.didit_resubmit_reason_liveness_max_attempts_exceeded),
                StringResources.pair("LOCATION_ACCURACY_UNDETERMINED", R.string.didit_resubmit_reason_location_accuracy_undetermined),
                StringResources.pair("LOCATION_APPROXIMATE_ONLY", R.string.didit_resubmit_reason_location_approximate_only),
                StringResources.pair("LOCATION_CLOCK_SKEW", R.string.didit_resubmit_reason_location_clock_skew),
                StringResources.pair("LOCATION_CONSECUTIVE_MISMATCHES", R.string.didit_resubmit_reason_location_consecutive_mismatches),
                StringResources.pair("LOCATION_DOCUMENT_DISTANCE_MISMATCH", R.string.didit_resubmit_reason_location_document_distance_mismatch),
                StringResources.pair("LOCATION_GEOFENCE_UNDETERMINED", R.string.didit_resubmit_reason_location_geofence_undetermined),
                StringResources.pair("LOCATION_INTEGRITY_MISSING", R.string.didit_resubmit_reason_location_integrity_missing),
                StringResources.pair("LOCATION_IN_BLOCKED_AREA", R.string.didit_resubmit_reason_location_in_blocked_area),
                StringResources.pair("LOCATION_LOW_ACCURACY", R.string.didit_resubmit_reason_location_low_accuracy),
                StringResources.pair("LOCATION_OUTSIDE_GEOFENCE", R.string.didit_resubmit_reason_location_outside_geofence),
                StringResources.pair("LOCATION_PERMISSION_DENIED", R.string.didit_resubmit_reason_location_permission_denied),
                StringResources.pair("LOCATION_PROXY_DETECTED", R.string.didit_resubmit_reason_location_proxy_detected),
                StringResources.pair("LOCATION_RESTRICTED", R.string.didit_resubmit_reason_location_restricted),
                StringResources.pair("LOCATION_SKIPPED", R.string.didit_resubmit_reason_location_skipped),
                StringResources.pair("LOCATION_STALE_FIX", R.string.didit_resubmit_reason_location_stale_fix),
                StringResources.pair("LOCATION_TIMEOUT", R.string.didit_resubmit_reason_location_timeout),
                StringResources.pair("LOCATION_TOR_DETECTED", R.string.didit_resubmit_reason_location_tor_detected),
                StringResources.pair("LOCATION_UNAVAILABLE", R.string.didit_resubmit_reason_location_unavailable),
                StringResources.pair("LOCATION_UNSUPPORTED_CLIENT", R.string.didit_resubmit_reason_location_unsupported_client),
                StringResources.pair("LOCATION_VPN_DETECTED", R.string.didit_resubmit_reason_location_vpn_detected),
                StringResources.pair("LOW_FACE_LUMINANCE", R.string.didit_resubmit_reason_low_face_luminance),
                StringResources.pair("LOW_FACE_MATCH_SIMILARITY", R.string.didit_resubmit_reason_low_face_match_similarity),
                StringResources.pair("LOW_FACE_QUALITY", R.string.didit_resubmit_reason_low_face_quality),
                StringResources.pair("LOW_FRONT_CAMERA_FACE_MATCH_SIMILARITY", R.string.didit_resubmit_reason_low_front_camera_face_match_similarity),
                StringResources.pair("LOW_LIVENESS_SCORE", R.string.didit_resubmit_reason_low_liveness_score),
                StringResources.pair("LOW_PHONE_TRUST_INDEX", R.string.didit_resubmit_reason_low_phone_trust_index),
                StringResources.pair("LOW_REFERENCE_PORTRAIT_QUALITY", R.string.didit_resubmit_reason_low_reference_portrait_quality),
                StringResources.pair("MAXIMUM_AGE_EXCEEDED", R.string.didit_resubmit_reason_maximum_age_exceeded),
                StringResources.pair("MINIMUM_AGE_NOT_MET", R.string.didit_resubmit_reason_minimum_age_not_met),
                StringResources.pair("MISSING_ADDRESS_INFORMATION", R.string.didit_resubmit_reason_missing_address_information),
                StringResources.pair("MRZ_AND_DATA_EXTRACTED_FROM_OCR_NOT_SAME", R.string.didit_resubmit_reason_mrz_and_data_extracted_from_ocr_not_same),
                StringResources.pair("MRZ_NOT_DETECTED", R.string.didit_resubmit_reason_mrz_not_detected),
                StringResources.pair("MRZ_VALIDATION_FAILED", R.string.didit_resubmit_reason_mrz_validation_failed),
                StringResources.pair("MULTIPLE_FACES_DETECTED", R.string.didit_resubmit_reason_multiple_faces_detected),
                StringResources.pair("NAME_MISMATCH_ID_VERIFICATION", R.string.didit_resubmit_reason_name_mismatch_id_verification),
                StringResources.pair("NAME_MISMATCH_WITH_PROVIDED", R.string.didit_resubmit_reason_name_mismatch_with_provided),
                StringResources.pair("NAME_NOT_DETECTED", R.string.didit_resubmit_reason_name_not_detected),
                StringResources.pair("NATIONALITY_MISMATCH_WITH_PROVIDED", R.string.didit_resubmit_reason_nationality_mismatch_with_provided),
                StringResources.pair("NFC_AND_OCR_DATA_NOT_SAME", R.string.didit_resubmit_reason_nfc_and_ocr_data_not_same),
                StringResources.pair("NFC_CHIP_NOT_VERIFIED", R.string.didit_resubmit_reason_nfc_chip_not_verified),
                StringResources.pair("NFC_TRUST_ANCHOR_MISSING", R.string.didit_resubmit_reason_nfc_trust_anchor_missing),
                StringResources.pair("NO_EMAIL_SOCIAL_PRESENCE", R.string.didit_resubmit_reason_no_email_social_presence),
                StringResources.pair("NO_FACE_DETECTED", R.string.didit_resubmit_reason_no_face_detected),
                StringResources.pair("NO_FACE_IN_SELFIE", R.string.didit_resubmit_reason_no_face_in_selfie),
                StringResources.pair("NO_PHONE_SOCIAL_PRESENCE", R.string.didit_resubmit_reason_no_phone_social_presence),
                StringResources.pair("NO_REFERENCE_IMAGE", R.string.didit_resubmit_reason_no_reference_image),
                StringResources.pair("PERSONAL_NUMBER_FORMAT_MISMATCH", R.string.didit_resubmit_reason_personal_number_format_mismatch),
                StringResources.pair("PHONE_NUMBER_IN_ALLOWLIST", R.string.didit_resubmit_reason_phone_number_in_allowlist),
                StringResources.pair("POA_COUNTRY_MISMATCH_WITH_PROVIDED", R.string.didit_resubmit_reason_poa_country_mismatch_with_provided),
                StringResources.pair("POA_DOCUMENT_EXPIRED", R.string.didit_resubmit_reason_poa_document_expired),
                StringResources.pair("POA_DOCUMENT_NOT_SUPPORTED_FOR_APPLICATION", R.string.didit_resubmit_reason_poa_document_not_supported_for_application),
                StringResources.pair("POA_MAX_ATTEMPTS_EXCEEDED", R.string.didit_resubmit_reason_poa_max_attempts_exceeded),
                StringResources.pair("POA_NAME_MISMATCH_BETWEEN_DOCUMENTS", R.string.didit_resubmit_reason_poa_name_mismatch_between_documents),
                StringResources.pair("POA_NAME_NOT_DETECTED", R.string.didit_resubmit_reason_poa_name_not_detected),
                StringResources.pair("POOR_DOCUMENT_QUALITY", R.string.didit_resubmit_reason_poor_document_quality),
                StringResources.pair("PORTRAIT_IMAGE_NOT_DETECTED", R.string.didit_resubmit_reason_portrait_image_not_detected),
                StringResources.pair("POSSIBLE_FACE_IN_ALLOWLIST", R.string.didit_resubmit_reason_possible_face_in_allowlist),
                StringResources.pair("PRIVATE_NETWORK_DETECTED", R.string.didit_resubmit_reason_private_network_detected),
                StringResources.pair("QR_NOT_DETECTED", R.string.didit_resubmit_reason_qr_not_detected),
                StringResources.pair("QR_VALIDATION_FAILED", R.string.didit_resubmit_reason_qr_validation_failed),
                StringResources.pair("RECENTLY_PORTED_PHONE_NUMBER", R.string.didit_resubmit_reason_recently_ported_phone_number),
                StringResources.pair("RECENT_EMAIL_BREACH", R.string.didit_resubmit_reason_recent_email_breach),
                StringResources.pair("SIGNATURE_DECLINED", R.string.didit_resubmit_reason_signature_declined),
                StringResources.pair("SIGNATURE_DOCUMENT_CHANGED", R.string.didit_resubmit_reason_signature_document_changed),
                StringResources.pair("SIGNATURE_IDENTITY_NOT_VERIFIED", R.string.didit_resubmit_reason_signature_identity_not_verified),
                StringResources.pair("SIGNATURE_NAME_MISMATCH", R.string.didit_resubmit_reason_signature_name_mismatch),
                StringResources.pair("SIGNATURE_OTP_FAILED", R.string.didit_resubmit_reason_signature_otp_failed),
                StringResources.pair("SKIPPED_NFC_VALIDATION", R.string.didit_resubmit_reason_skipped_nfc_validation),
                StringResources.pair("SPECIMEN_DOCUMENT_DETECTED", R.string.didit_resubmit_reason_specimen_document_detected),
                StringResources.pair("UNABLE_TO_EXTRACT_ISSUE_DATE", R.string.didit_resubmit_reason_unable_to_extract_issue_date),
                StringResources.pair("UNABLE_TO_VALIDATE_DOCUMENT_AGE", R.string.didit_resubmit_reason_unable_to_validate_document_age),
                StringResources.pair("UNDELIVERABLE_EMAIL_DETECTED", R.string.didit_resubmit_reason_undeliverable_email_detected),
                StringResources.pair("UNPARSABLE_OR_INVALID_ADDRESS", R.string.didit_resubmit_reason_unparsable_or_invalid_address),
                StringResources.pair("UNPARSED_ADDRESS", R.string.didit_resubmit_reason_unparsed_address),
                StringResources.pair("UNSUPPORTED_DOCUMENT_LANGUAGE", R.string.didit_resubmit_reason_unsupported_document_language),
                StringResources.pair("VERIFICATION_CODE_ATTEMPTS_EXCEEDED", R.string.didit_resubmit_reason_verification_code_attempts_exceeded)
        );
        // Holds fourteen step keys and follows the same uppercase-key rule as the reason table. A
        // step key that is not listed here gets no label from stepTextOf.
        stepResources = MapsKt.mapOf(
                StringResources.pair("AGE_ESTIMATION", R.string.didit_resubmit_step_age_estimation),
                StringResources.pair("BANK_VERIFICATION", R.string.didit_resubmit_step_bank_verification),
                StringResources.pair("DOCUMENT_AI", R.string.didit_resubmit_step_document_ai),
                StringResources.pair("EMAIL_VERIFICATION", R.string.didit_resubmit_step_email_verification),
                StringResources.pair("FACE_MATCH", R.string.didit_resubmit_step_face_match),
                StringResources.pair("GEOLOCATION", R.string.didit_resubmit_step_geolocation),
                StringResources.pair("KYB_DOCUMENTS", R.string.didit_resubmit_step_kyb_documents),
                StringResources.pair("LIVENESS", R.string.didit_resubmit_step_liveness),
                StringResources.pair("NFC", R.string.didit_resubmit_step_nfc),
                StringResources.pair("OCR", R.string.didit_resubmit_step_ocr),
                StringResources.pair("PHONE_VERIFICATION", R.string.didit_resubmit_step_phone_verification),
                StringResources.pair("PROOF_OF_ADDRESS", R.string.didit_resubmit_step_proof_of_address),
                StringResources.pair("QUESTIONNAIRE", R.string.didit_resubmit_step_questionnaire),
                StringResources.pair("SIGNATURE", R.string.didit_resubmit_step_signature)
        );
    }

    /**
     * This is the composable entry point. features and onContinue must be non-null, and
     * onTryDifferent may be null. $changed carries the caller's per-parameter state in 3-bit slots
     * that follow the force bit 0: features uses bits 1-3, onContinue bits 4-6 and onTryDifferent
     * bits 7-9. In $default, bit 0 marks features as defaulted, bit 1 onContinue and bit 2
     * onTryDifferent. Only bit 2 actually substitutes a value, which is null.
     */
    public static final void ResubmitInfoScreen(List<? extends FeatureType> features, Callback2 onContinue, Callback2 onTryDifferent, Composer composer, int $changed, int $default) {
        String keptText;
        // Throws NullPointerException on a null list before any group is started, so a null list
        // never reaches the composer.
        features.getClass();
        // Same null guard for onContinue. onTryDifferent has no guard because null is an allowed
        // value for it.
        onContinue.getClass();
        ComposerImpl $composer = (ComposerImpl) composer;
        // The restart group opened here is closed by endRestartGroup at the end on both the
        // skipping and the executing path, so the two calls must stay paired.
        $composer.startRestartGroup(-531948701);
        int j = $default & 1;
        int $dirty = $changed;
        // Starts as the caller's list and is replaced only when that list is empty, further down.
        List redoFeatures = features;
        if (j != 0) {
            // A defaulted parameter gets the two-bit value 3 (6) in slot 0, which the skip test
            // below reads as unchanged.
            $dirty |= 6;
        } else if (($changed & 6) == 0) {
            // The composer is asked only when the caller left this slot blank. changed() then
            // contributes 4 when the list differs from the last composition and 2 when it is the
            // same.
            $dirty |= $composer.changed(features) ? 4 : 2;
        }
        // Slot 1 follows the same scheme for onContinue: 48 when defaulted, otherwise 32 if it
        // changed or 16 if it is the same.
        if (($default & 2) != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= $composer.changed(onContinue) ? 32 : 16;
        }
        int i = $default & 4;
        Callback2 onTryDifferent2 = onTryDifferent;
        if (i != 0) {
            // Slot 2 gets 384 for a defaulted onTryDifferent, otherwise 256 if it changed or 128
            // if it is the same.
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= $composer.changed(onTryDifferent2) ? 256 : 128;
        }
        // Mask 147 keeps the force bit and the low bit of each of the three slots, and 146 means
        // all three low bits are set with force clear. Example: with $changed 0 and equal
        // arguments, $dirty is 2|16|128 = 146, so the body is bypassed while the composer is
        // skipping. With a changed features list, $dirty is 4|16|128 = 148, 148 & 147 = 144, and
        // the body runs.
        if (($dirty & 147) == 146 && $composer.getSkipping()) {
            // The restart scope is still registered after the group ends, so a later invalidation
            // can replay this function.
            $composer.skipToGroupEnd();
        } else {
            if (i != 0) {
                // The default is applied only on the executing path. The restart lambda receives
                // this null together with the unchanged $default, so a replay takes the same
                // route.
                onTryDifferent2 = null;
            }
            // Each of the three remembered functions below is keyed on this Context, so a new
            // Context rebuilds all of them.
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // May be null. In that case the feature names come from the caller's list, reasons are
            // null, kept steps are treated as empty, and appLabel is null.
            SessionStepData data = DiditSdk.INSTANCE.getSessionStepData$sdk_core_release();
            // Reasons are keyed by string. Only the values are read below, both by
            // ResubmitPlan.make and by the fallback search for a rejected step.
            Map<String, ResubmitReason> reasons = data != null ? data.getResubmitReasons() : null;
            ResubmitPlan.Companion companion = ResubmitPlan.Companion;
            List<String> planFeatures;
            // Prefers the session's feature names. Only when data or its list is null are the
            // caller's FeatureType entries converted with getValue(), keeping their order. An
            // empty session list is used as is and does not trigger the fallback.
            if (data == null || (planFeatures = data.getFeatures()) == null) {
                ArrayList<String> values = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(features));
                planFeatures = values;
                Iterator<? extends FeatureType> it = features.iterator();
                while (it.hasNext()) {
                    values.add(it.next().getValue());
                }
            }
            // Each remember block sits in its own replace group with a fixed key. The cached
            // function is reused across recompositions until the context changes.
            $composer.startReplaceGroup(-302468414);
            boolean changedInstance = $composer.changed(context);
            Object it1 = $composer.rememberedValue();
            Object empty = ComposerCompanion.Empty;
            // Rebuilt when the context differs from the previous composition, or on first
            // composition, where the slot still holds the Empty marker.
            if (changedInstance || it1 == empty) {
                // The selector passed to ContextStringFunction is the only difference between this
                // function and the ones built with 5 and 6 below.
                it1 = new ContextStringFunction(context, 4);
                $composer.updateRememberedValue(it1);
            }
            // Passed to ResubmitPlan.make as the third argument. reasonLabel, built below, becomes
            // the fourth.
            Function1 stepLabel = (Function1) it1;
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(-302462910);
            boolean changedInstance2 = $composer.changed(context);
            Object it2 = $composer.rememberedValue();
            if (changedInstance2 || it2 == empty) {
                it2 = new ContextStringFunction(context, 5);
                $composer.updateRememberedValue(it2);
            }
            Function1 reasonLabel = (Function1) it2;
            $composer.endReplaceGroup();
            // The plan gets the same feature-name list that the fallback rules above produced, and
            // reasons may be null here.
            ResubmitPlan plan = companion.make(planFeatures, reasons, stepLabel, reasonLabel);
            // Without given features, show the first rejected step that has a display feature.
            if (features.isEmpty()) {
                // HashMap-style iteration order decides which reason counts as first. A reason
                // whose feature matches no FeatureType, or whose FeatureType has no display
                // feature, is skipped and the loop moves on.
                FeatureType rejectedStep = null;
                if (reasons != null) {
                    Collection<ResubmitReason> reasonValues = reasons.values();
                    if (reasonValues != null) {
                        Iterator<ResubmitReason> it4 = reasonValues.iterator();
                        while (it4.hasNext()) {
                            ResubmitReason reason = it4.next();
                            FeatureType.Companion companion2 = FeatureType.Companion;
                            // Uppercased with Locale.ROOT so that a lowercase feature name from
                            // the session still matches. Under a Turkish default locale, for
                            // example, the letter i would uppercase to a dotted capital and the
                            // lookup would miss.
                            String upperCase = reason.getFeature().toUpperCase(Locale.ROOT);
                            FeatureType featureType = companion2.fromValue(upperCase);
                            FeatureType displayFeature = featureType != null ? featureType.getDisplayFeature() : null;
                            if (displayFeature != null) {
                                rejectedStep = displayFeature;
                                break;
                            }
                        }
                    }
                }
                // Empty when no reason resolves, so redoFeatures can still end up empty. Otherwise
                // it holds exactly one display feature.
                redoFeatures = EnumEntriesFactory.listOfNotNull(rejectedStep);
            }
            List<String> currentFeatures;
            // Applies the same fallback as planFeatures, built again as its own list. These names
            // feed both the face-match check and isSelfieOnly.
            if (data == null || (currentFeatures = data.getFeatures()) == null) {
                ArrayList<String> values2 = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(features));
                currentFeatures = values2;
                Iterator<? extends FeatureType> it5 = features.iterator();
                while (it5.hasNext()) {
                    values2.add(it5.next().getValue());
                }
            }
            // Null when there is no session data or the session lists no kept features.
            List<String> kept = data != null ? data.getKeptFeatures() : null;
            ResubmitPlan.Companion companion3 = ResubmitPlan.Companion;
            // keptWords receives an empty list in place of null, whereas isSelfieOnly further down
            // receives kept unchanged, null included.
            List keptOrEmpty = kept == null ? EmptyList.INSTANCE : kept;
            // Takes the first locale of the current configuration. get(0) can yield null, for
            // instance on an empty locale list, hence the fallback to the JVM default locale.
            Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
            if (locale == null) {
                locale = Locale.getDefault();
            }
            // Third remember block, with the same context key and rebuild rule as the two above.
            $composer.startReplaceGroup(-302436812);
            boolean changedReferentially = $composer.changed(context);
            Object it6 = $composer.rememberedValue();
            if (changedReferentially || it6 == empty) {
                it6 = new ContextStringFunction(context, 6);
                $composer.updateRememberedValue(it6);
            }
            Function1 stepWord = (Function1) it6;
            $composer.endReplaceGroup();
            // Produces the display words for the kept steps in the chosen locale, using the
            // stepWord function. The number of words selects the sentence form below.
            List<String> keptWords = companion3.keptWords(keptOrEmpty, locale, stepWord);
            switch (keptWords.size()) {
                // With no kept steps, keptText is null rather than an empty string, so downstream
                // code can tell the two cases apart.
                case 0:
                    keptText = null;
                    break;
                case 1:
                    keptText = keptWords.get(0);
                    break;
                default:
                    // All but the last word joined by the separator, then paired with the last word.
                    int i2 = R.string.didit_flow_data_list_pair;
                    Object[] objArr = new Object[2];
                    List leading = CollectionOperations.dropLast(1, keptWords);
                    String string2 = context.getString(R.string.didit_flow_data_list_separator);
                    string2.getClass();
                    objArr[0] = CollectionOperations.joinToString(leading, string2, null, null, null, 62);
                    objArr[1] = CollectionOperations.last(keptWords);
                    keptText = context.getString(i2, objArr);
                    break;
            }
            String appName;
            String trimmed;
            String appLabel;
            // Yields the app name with surrounding whitespace trimmed, or null when data or the
            // name is missing. A name that is empty after trimming also becomes null, so a
            // whitespace-only name counts as absent.
            if (data != null && (appName = data.getAppName()) != null && (trimmed = StringsKt.trim(appName).toString()) != null) {
                appLabel = trimmed.length() == 0 ? null : trimmed;
            } else {
                appLabel = null;
            }
            // Set as soon as any current feature equals FACE_MATCH ignoring case, and the loop
            // stops at the first hit. An empty feature list leaves it false.
            boolean hasFaceMatch = false;
            if (!currentFeatures.isEmpty()) {
                for (String feature : currentFeatures) {
                    String upperFeature = feature.toUpperCase(Locale.ROOT);
                    // Again uses Locale.ROOT, so the comparison does not depend on the device's
                    // language.
                    if (upperFeature.equals("FACE_MATCH")) {
                        hasFaceMatch = true;
                        break;
                    }
                }
            }
            // Receives the raw kept list, which may be null, together with the same current
            // feature names used for the face-match flag.
            boolean selfieOnly = ResubmitPlan.Companion.isSelfieOnly(currentFeatures, kept);
            // Bundles everything derived above. redoFeatures is either the caller's non-empty list
            // or the at most one-element fallback.
            RedoContent content = new RedoContent(redoFeatures, plan, keptText, appLabel, hasFaceMatch, selfieOnly);
            // Shifting by three moves onContinue's bits from slot 1 to slot 2 and onTryDifferent's
            // from slot 2 to slot 3, matching their positions among StartKYCScreen's parameters.
            int shifted = $dirty << 3;
            // In the flags, features keeps slot 0 (mask 14), the literal 0 in slot 1 is marked as
            // the static value (48), and the shifted callback slots follow. The default mask 32 is
            // bit 5, which tells StartKYCScreen to use its own default for its sixth parameter,
            // passed here as null.
            StartKYCScreenKt.StartKYCScreen(features, 0, onContinue, onTryDifferent2, content, null, $composer, ($dirty & 14) | 48 | (shifted & 896) | (shifted & 7168), 32);
        }
        // Null when no restart scope was recorded. In that case no replay lambda is attached.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The lambda stores the original $changed and $default together with onTryDifferent2
            // after defaulting. A replay therefore sees the same default bits and resolves the
            // same way.
            endRestartGroup.updateScope(new ComposableRestartLambda(features, onContinue, onTryDifferent2, $changed, $default, 1));
        }
    }

    /**
     * Replays the screen with the stored arguments. ORing in 1 sets the force bit before
     * updateChangedFlags processes the flags, and while that bit is set the skip test in
     * ResubmitInfoScreen cannot match. Returns Unit so it can serve as the body of the restart
     * lambda.
     */
    private static final Unit resubmitInfoScreenUnit(List list, Callback2 callback2, Callback2 callback22, int i, int i2, Composer composer, int i3) {
        ResubmitInfoScreen(list, callback2, callback22, composer, ChangedFlags.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * Resolves str with FeatureType.fromValue exactly as given, without the uppercasing that the
     * table lookups apply. It then asks FeatureCopyKt for that feature's step-word resource.
     * Returns null when either lookup yields nothing, and otherwise the string localized by this
     * Context.
     */
    private static final String stepWordFor(Context context, String str) {
        Number q;
        // Throws NullPointerException on a null key instead of returning null.
        str.getClass();
        FeatureType featureType2 = FeatureType.Companion.fromValue(str);
        return (featureType2 == null || (q = FeatureCopyKt.getStepWord(featureType2)) == null) ? null : context.getString(q.intValue());
    }

    /**
     * Case-insensitive lookup in stepResources. For example, "bank_verification" uppercases to
     * BANK_VERIFICATION and resolves to its label, while any key not in the table returns null and
     * gets no label.
     */
    private static final String stepTextOf(Context context, String featureFor) {
        // Throws NullPointerException on a null key before the table is read.
        featureFor.getClass();
        Map<String, Integer> map = stepResources;
        String upperCase = featureFor.toUpperCase(Locale.ROOT);
        Integer num2 = map.get(upperCase);
        return num2 == null ? null : context.getString(num2.intValue());
    }

    /**
     * Never returns null for a non-null code. For example, "image_too_dark" uppercases to
     * IMAGE_TOO_DARK and resolves to its own text, while a code absent from the table falls back
     * to the default reason resource.
     */
    private static final String reasonTextOf(Context context, String str) {
        Integer num;
        str.getClass();
        Map<String, Integer> map = reasonResources;
        String upperCase = str.toUpperCase(Locale.ROOT);
        // The fallback resource is chosen before getString is called, so exactly one resource read
        // happens whether or not the code is known.
        String text = context.getString((num = map.get(upperCase)) != null ? num.intValue() : R.string.didit_resubmit_reason_default);
        text.getClass();
        return text;
    }

    /**
     * Public forwarder to stepWordFor, giving other classes access to the private lookup with the
     * same null result for unknown features.
     */
    public static String a(Context p0, String p1) {
        return stepWordFor(p0, p1);
    }

    /**
     * Public forwarder to reasonTextOf. It always yields a text, falling back to the default
     * reason.
     */
    public static String b(Context p0, String p1) {
        return reasonTextOf(p0, p1);
    }

    /**
     * Public forwarder to resubmitInfoScreenUnit, which replays ResubmitInfoScreen with the force
     * bit set.
     */
    public static Unit c(List p0, Callback2 p1, Callback2 p2, int p3, int p4, Composer p5, int p6) {
        return resubmitInfoScreenUnit(p0, p1, p2, p3, p4, p5, p6);
    }

    /**
     * Public forwarder to stepTextOf. It yields null for step keys absent from stepResources.
     */
    public static String d(Context p0, String p1) {
        return stepTextOf(p0, p1);
    }
}
