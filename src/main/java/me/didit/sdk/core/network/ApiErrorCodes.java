package me.didit.sdk.core.network;

import com.google.gson.Gson;

import java.util.Map;

import unnamed.StringChecks;

/**
 * Canonical SDK-side `code` values that the backend may include
 * in an error body.
 *
 * Comparing to raw string literals at call sites is a typo magnet —
 * these constants exist so a typo fails to compile rather than
 * silently miss a branch.
 */
public final class ApiErrorCodes {

    public static final ApiErrorCodes INSTANCE = new ApiErrorCodes();

    private ApiErrorCodes() {}

    private static final com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * Compare these against the value returned by parse.
     */
    public static final String INSUFFICIENT_CREDITS = "insufficient_credits";

    public static final String GEOLOCATION_CHALLENGE_EXPIRED = "geolocation_challenge_expired";

    public static final String QUESTIONNAIRE_UNAVAILABLE = "session_questionnaire_unavailable";

    /**
     * A backend step still needs the explicit biometric consent.
     */
    public static final String BIOMETRIC_CONSENT_REQUIRED = "biometric_consent_required";

    /**
     * The KYB registry provider is unavailable.
     */
    public static final String KYB_REGISTRY_PROVIDER_UNAVAILABLE = "kyb_registry_provider_unavailable";

    /**
     * The KYB registry lookup does not support the requested country.
     */
    public static final String KYB_REGISTRY_COUNTRY_UNSUPPORTED = "kyb_registry_country_unsupported";

    /**
     * Returns "code" only when it is a non-blank string. A numeric code, a "null" body or
     * malformed JSON all give null.
     */
    public String parse(String body) {
        if (body == null) return null;
        try {
            Map obj = gson.fromJson(body, Map.class);
            Object code = obj != null ? obj.get("code") : null;
            String codeString = code instanceof String ? (String) code : null;
            if (codeString != null) {
                if (!StringChecks.isBlank(codeString)) return codeString;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
