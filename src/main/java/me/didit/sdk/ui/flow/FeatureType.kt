package me.didit.sdk.ui.flow

import me.didit.sdk.models.session.SessionCurrentStep

/**
 * A feature (workflow node) of the session, as listed in the session's `features`
 * ("OCR+LIVENESS+..."). [value] is the step name the server uses for it.
 */
enum class FeatureType(val value: String, val label: String) {
    ID_VERIFICATION("OCR", "ID verification"),
    NFC("NFC", "NFC"),
    FACE("FACE", "Face"),
    LIVENESS("LIVENESS", "Liveness"),
    FACE_MATCH("FACE_MATCH", "Face match"),
    AGE_ESTIMATION("AGE_ESTIMATION", "Age estimation"),
    PHONE("PHONE", "Phone"),
    PHONE_VERIFICATION("PHONE_VERIFICATION", "Phone verification"),
    EMAIL("EMAIL", "Email"),
    EMAIL_VERIFICATION("EMAIL_VERIFICATION", "Email verification"),
    PROOF_OF_ADDRESS("PROOF_OF_ADDRESS", "Proof of address"),
    DOCUMENT_AI("DOCUMENT_AI", "Documents"),
    QUESTIONNAIRE("QUESTIONNAIRE", "Questionnaire"),
    GEOLOCATION("GEOLOCATION", "Location"),
    BANK_VERIFICATION("BANK_VERIFICATION", "Bank verification"),
    SIGNATURE("SIGNATURE", "Signature"),
    BUSINESS_VERIFICATION("BUSINESS_VERIFICATION", "Business verification"),
    KYB_REGISTRY("KYB_REGISTRY", "Company registry"),
    KYB_COMPANY_AML("KYB_COMPANY_AML", "Company AML"),
    KYB_DOCUMENTS("KYB_DOCUMENTS", "Company documents"),
    KYB_KEY_PEOPLE("KYB_KEY_PEOPLE", "Key people"),
    AML("AML", "AML screening"),
    DATABASE_VALIDATION("DATABASE_VALIDATION", "Database validation"),
    IP_ANALYSIS("IP_ANALYSIS", "IP analysis"),
    UNKNOWN("UNKNOWN", "Additional verification");

    val isFaceRelated: Boolean get() = this == FACE || this == LIVENESS || this == FACE_MATCH || this == AGE_ESTIMATION

    val isKybRelated: Boolean
        get() = this == BUSINESS_VERIFICATION || this == KYB_REGISTRY || this == KYB_COMPANY_AML ||
            this == KYB_DOCUMENTS || this == KYB_KEY_PEOPLE

    /** The feature a user-facing list shows for this one; null for backend-only and unknown ones. */
    val displayFeature: FeatureType?
        get() = when (this) {
            AML, DATABASE_VALIDATION, IP_ANALYSIS, UNKNOWN -> null
            else -> this
        }

    companion object {
        /** The feature for a step name or feature name; `OCR_BACK` belongs to ID verification. */
        fun fromValue(value: String): FeatureType? =
            if (value == "OCR_BACK") ID_VERIFICATION
            else entries.firstOrNull { it.value == value } ?: entries.firstOrNull { it.name == value }

        /** Each raw feature name of the session with its feature; names the SDK doesn't know map to UNKNOWN. */
        fun parseFeatures(names: List<String>): List<Pair<String, FeatureType>> =
            names.map { it to (fromValue(it) ?: UNKNOWN) }

        /**
         * The feature of [features] that [step] belongs to, or null when none does (FINISHED, or a
         * step of a feature the session doesn't list).
         */
        fun forStep(step: SessionCurrentStep, features: List<FeatureType>): FeatureType? {
            if (step == SessionCurrentStep.FINISHED) return null
            val own = fromValue(step.value) ?: UNKNOWN
            val candidates = when (own) {
                FACE, LIVENESS -> listOf(own, if (own == FACE) LIVENESS else FACE)
                PHONE, PHONE_VERIFICATION -> listOf(own, if (own == PHONE) PHONE_VERIFICATION else PHONE)
                EMAIL, EMAIL_VERIFICATION -> listOf(own, if (own == EMAIL) EMAIL_VERIFICATION else EMAIL)
                KYB_REGISTRY, KYB_COMPANY_AML, KYB_DOCUMENTS, KYB_KEY_PEOPLE -> listOf(own, BUSINESS_VERIFICATION)
                else -> listOf(own)
            }
            return candidates.firstOrNull { it in features }
        }
    }
}

/**
 * The position of feature node [index] of this list: its feature, its 1-based number among the
 * nodes of the same feature, and how many such nodes there are. Null when [index] is out of range.
 */
fun List<FeatureType>.nodePosition(index: Int): NodePosition? {
    val feature = getOrNull(index) ?: return null
    return NodePosition(feature, take(index + 1).count { it == feature }, count { it == feature })
}

@JvmName("nodePositionOf")
fun nodePosition(features: List<FeatureType>, index: Int): NodePosition? = features.nodePosition(index)
