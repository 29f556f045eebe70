/*
 * Decides whether a sandbox scenario may be armed and turns a failed arming response into a
 * SandboxArmFailure. classifySandboxArmFailure gets its reason from readReason. readReason parses
 * the body with Gson, uses nonBlankString to pick the first usable text and cuts it to
 * MAX_REASON_LENGTH characters. A body that fails to parse yields no reason rather than an
 * exception.
 */
package me.didit.sdk.features.sandbox;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import me.didit.sdk.models.SessionStatus;

import kotlin.text.StringsKt;
import java.util.regex.Pattern;

public final class SandboxArmFailureKt {

    /**
     * Only sandbox sessions in NOT_STARTED or RESUBMITTED qualify; any other status, including
     * null, gives false.
     */
    public static final boolean canArmSandboxScenario(boolean isSandbox, SessionStatus status) {
        return isSandbox && (status == SessionStatus.NOT_STARTED || status == SessionStatus.RESUBMITTED);
    }

    /**
     * The reason is read before any status check. A 400 whose reason contains the already-started
     * phrase gives true with the reason, and a 403 keeps the reason with false. Every other code,
     * including null, drops the reason: for example, 500 with {"detail":"x"} yields false and
     * null.
     */
    public static final SandboxArmFailure classifySandboxArmFailure(Integer statusCode, String responseBody) {
        String reason = readReason(responseBody);
        if (statusCode != null && statusCode == 400 && reason != null && ALREADY_STARTED_MESSAGE.matcher(reason).find()) {
            return new SandboxArmFailure(true, reason);
        }
        if (statusCode != null && statusCode == 403) {
            return new SandboxArmFailure(false, reason);
        }
        return new SandboxArmFailure(false, null);
    }

    private static final String nonBlankString(JsonElement element) {
        // Only JSON string primitives count; numbers, booleans, objects, arrays, JSON null and
        // blank strings all give null.
        if (element == null || !element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            element = null;
        }
        if (element == null) {
            return null;
        }
        String value = element.getAsString();
        if (value == null || StringsKt.isBlank(value)) {
            return null;
        }
        return value;
    }

    private static final String readReason(String body) {
        String truncated;
        if (body == null) {
            return null;
        }
        if (StringsKt.isBlank(body)) {
            return null;
        }
        try {
            JsonElement parsed = JsonParser.parseString(body);
            // For a top-level array, the first non-blank string element wins, so [1, " ", "late"]
            // yields "late".
            if (!parsed.isJsonObject()) {
                if (parsed.isJsonArray()) {
                    JsonArray arr = parsed.getAsJsonArray();
                    String found = null;
                    for (JsonElement element : arr) {
                        found = nonBlankString(element);
                        if (found != null) {
                            break;
                        }
                    }
                    if (found != null) {
                        truncated = StringsKt.take(found, MAX_REASON_LENGTH);
                    } else {
                        truncated = null;
                    }
                    return truncated;
                }
                return null;
            }
            // detail is tried before message, so an object holding both reports detail; all other
            // keys are ignored.
            String[] keys = {"detail", "message"};
            String found = null;
            for (String key : keys) {
                found = nonBlankString(parsed.getAsJsonObject().get(key));
                if (found != null) {
                    break;
                }
            }
            if (found != null) {
                truncated = StringsKt.take(found, MAX_REASON_LENGTH);
            } else {
                truncated = null;
            }
            return truncated;
        } catch (Exception exception) {
            return null;
        }
    }

    private static final int MAX_REASON_LENGTH = 240;
    private static final Pattern ALREADY_STARTED_MESSAGE = Pattern.compile("scenario can only be armed before the verification starts");
}
