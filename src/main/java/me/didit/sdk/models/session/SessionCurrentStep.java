/*
 * Lists the steps a verification session can be on, each tied to a wire string both through Gson's
 * SerializedName and through its value field. Predicates sort the steps into groups: steps that
 * use the camera, face steps, backend-only steps and event-feature steps. isPendingBackendAnalysis
 * combines the backend-only test with a SessionStatus. from turns a string into a step through the
 * Companion and falls back to UNKNOWN when nothing matches.
 */
package me.didit.sdk.models.session;

import com.google.gson.annotations.SerializedName;

import me.didit.sdk.models.SessionStatus;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;
import unnamed.Strings;
import unnamed.Unreachable;

public enum SessionCurrentStep {
    @SerializedName("OCR")
    OCR("OCR"),
    @SerializedName("OCR_BACK")
    OCR_BACK("OCR_BACK"),
    @SerializedName("NFC")
    NFC("NFC"),
    @SerializedName("FACE")
    FACE("FACE"),
    @SerializedName("LIVENESS")
    LIVENESS("LIVENESS"),
    @SerializedName("AGE_ESTIMATION")
    AGE_ESTIMATION("AGE_ESTIMATION"),
    @SerializedName("FACE_MATCH")
    FACE_MATCH("FACE_MATCH"),
    @SerializedName("PHONE_VERIFICATION")
    PHONE_VERIFICATION("PHONE_VERIFICATION"),
    @SerializedName("PHONE")
    PHONE("PHONE"),
    @SerializedName("EMAIL_VERIFICATION")
    EMAIL_VERIFICATION("EMAIL_VERIFICATION"),
    @SerializedName("EMAIL")
    EMAIL("EMAIL"),
    @SerializedName("PROOF_OF_ADDRESS")
    PROOF_OF_ADDRESS("PROOF_OF_ADDRESS"),
    @SerializedName("DOCUMENT_AI")
    DOCUMENT_AI("DOCUMENT_AI"),
    @SerializedName("QUESTIONNAIRE")
    QUESTIONNAIRE("QUESTIONNAIRE"),
    @SerializedName("GEOLOCATION")
    GEOLOCATION("GEOLOCATION"),
    @SerializedName("BANK_VERIFICATION")
    BANK_VERIFICATION("BANK_VERIFICATION"),
    @SerializedName("SIGNATURE")
    SIGNATURE("SIGNATURE"),
    @SerializedName("FINISHED")
    FINISHED("FINISHED"),
    @SerializedName("UNKNOWN")
    UNKNOWN("UNKNOWN"),
    @SerializedName("KYB_REGISTRY")
    KYB_REGISTRY("KYB_REGISTRY"),
    @SerializedName("KYB_COMPANY_AML")
    KYB_COMPANY_AML("KYB_COMPANY_AML"),
    @SerializedName("KYB_DOCUMENTS")
    KYB_DOCUMENTS("KYB_DOCUMENTS"),
    @SerializedName("KYB_KEY_PEOPLE")
    KYB_KEY_PEOPLE("KYB_KEY_PEOPLE"),
    @SerializedName("AML")
    AML("AML"),
    @SerializedName("DATABASE_VALIDATION")
    DATABASE_VALIDATION("DATABASE_VALIDATION"),
    @SerializedName("IP_ANALYSIS")
    IP_ANALYSIS("IP_ANALYSIS");

    /**
     * Equals the constant's name for every entry; Companion.from compares against this field,
     * while Gson reads the annotation.
     */
    private final String value;

    SessionCurrentStep(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values() when the class initialises; getEntries hands out this same list,
     * and Companion.from scans it in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public String getValue() {
        return value;
    }

    /**
     * Camera-owning steps are the front and back document captures plus the four face steps from
     * isFaceStep; NFC and SIGNATURE, for example, return false.
     */
    public final boolean getOwnsCamera() {
        return this == OCR || this == OCR_BACK || isFaceStep();
    }

    /**
     * A document step that starts a document afresh when it comes again (the front, OCR); OCR_BACK
     * goes on with the document already begun.
     */
    public boolean isRepeatable() {
        return this == OCR;
    }

    public boolean isFaceStep() {
        return this == FACE || this == LIVENESS || this == AGE_ESTIMATION || this == FACE_MATCH;
    }

    /**
     * Only FACE_MATCH and AGE_ESTIMATION, a subset of isFaceStep that leaves out FACE and
     * LIVENESS.
     */
    public boolean isFaceFamilyProcessing() {
        return this == FACE_MATCH || this == AGE_ESTIMATION;
    }

    public boolean isEventFeatureStep() {
        boolean result;

        // Every constant is listed explicitly, so a constant added later and left out of both
        // groups reaches the default branch.
        switch (this) {
            case OCR:
            case OCR_BACK:
            case NFC:
            case FACE:
            case LIVENESS:
            case AGE_ESTIMATION:
            case FACE_MATCH:
            case PHONE_VERIFICATION:
            case EMAIL_VERIFICATION:
            case PROOF_OF_ADDRESS:
            case DOCUMENT_AI:
            case QUESTIONNAIRE:
            case GEOLOCATION:
            case BANK_VERIFICATION:
            case KYB_REGISTRY:
            case KYB_DOCUMENTS:
            case KYB_KEY_PEOPLE:
            case AML:
            case DATABASE_VALIDATION:
            case IP_ANALYSIS: {
                result = true;
                break;
            }
            // PHONE and EMAIL answer false although PHONE_VERIFICATION and EMAIL_VERIFICATION
            // answer true; KYB_COMPANY_AML is false while the other three KYB steps are true.
            case PHONE:
            case EMAIL:
            case SIGNATURE:
            case FINISHED:
            case UNKNOWN:
            case KYB_COMPANY_AML: {
                result = false;
                break;
            }
            default: {
                Unreachable.fail();
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Three analysis steps plus KYB_COMPANY_AML, the one KYB step listed here.
     */
    public boolean isBackendOnly() {
        return this == AML || this == DATABASE_VALIDATION || this == IP_ANALYSIS || this == KYB_COMPANY_AML;
    }

    public boolean isPendingBackendAnalysis(SessionStatus sessionStatus) {
        // KYB_COMPANY_AML is backend-only, but this early return means it is never pending,
        // whatever the status.
        if (this == KYB_COMPANY_AML) {
            return false;
        }

        // A session counts as processing only when it is IN_PROGRESS or RESUBMITTED.
        var sessionIsProcessing = sessionStatus == SessionStatus.IN_PROGRESS || sessionStatus == SessionStatus.RESUBMITTED;

        if (isBackendOnly()) {
            // For AML, DATABASE_VALIDATION and IP_ANALYSIS, a null or NOT_STARTED status also
            // counts as pending; AML with null gives true, and AML with any status outside these
            // four gives false.
            return sessionIsProcessing || sessionStatus == null || sessionStatus == SessionStatus.NOT_STARTED;
        }

        // Each remaining step is pending only as FINISHED while the session is still processing;
        // FINISHED with RESUBMITTED gives true, OCR with IN_PROGRESS gives false.
        return this == FINISHED && sessionIsProcessing;
    }

    /** The four steps the KYB flow runs itself (registry, company AML, documents, key people). */
    public boolean isKybStep() {
        return this == KYB_REGISTRY || this == KYB_COMPANY_AML || this == KYB_DOCUMENTS || this == KYB_KEY_PEOPLE;
    }

    /** Kotlin callers write SessionCurrentStep.from(value) (the Java Companion field is hidden from Kotlin). */
    public static SessionCurrentStep from(String s) {
        return Companion.from(s);
    }

    static public final Companion Companion = new Companion();
    static public final class Companion {
        private Companion() {}

        public SessionCurrentStep from(String s) {
            // Takes the first entry in declaration order whose value Strings.matches accepts
            // against s.
            var match = (SessionCurrentStep) SessionCurrentStep.getEntries().stream()
                .filter(it -> Strings.matches(((SessionCurrentStep) it).getValue(), s))
                .findFirst()
                .orElse(null)
            ;
            // A failed match yields UNKNOWN instead of null, so callers always receive a constant.
            if (match != null) return match;
            return UNKNOWN;
        }
    }
}
