/*
 * Turns backend error bodies into short readable text and retry counts. message checks a fixed
 * order of keys and otherwise falls back to a status-based text. uploadMessage, and the
 * listed_company_declaration branch of message, use firstMessage, which recursively pulls the
 * first non-empty string out of any JSON shape. attemptsRemaining reads the retry fields. A parse
 * failure yields the fallback or null rather than an exception, and all parsing shares one Gson
 * instance.
 */
package me.didit.sdk.core.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.StringChecks;
import unnamed.EnumEntriesFactory;
import unnamed.ErrorHandlingKt;
import unnamed.ComposeRuntimeHelper;
import unnamed.CollectionOperations;

/**
 * Shared formatting for the JSON error bodies returned by the backend —
 * "{field: msg, …}" with a couple of well-known keys
 * (`non_field_errors`, `detail`, `message`) checked first.
 */
public final class ApiErrorBody {

    public static final ApiErrorBody INSTANCE = new ApiErrorBody();

    private ApiErrorBody() {}

    private static final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String message(String body, int statusCode) {
        // Returned when body is null, is not a JSON object, cannot be parsed, or yields only blank
        // text.
        String fallback = ComposeRuntimeHelper.concatNumber(statusCode, "Request failed with status ");
        if (body != null) {
            try {
                // Gson maps JSON numbers to Double here, so a field value of 5 later prints as
                // "5.0"; an empty body gives null and a top-level array fails to parse, both
                // ending at the fallback.
                Object parsed = gson.fromJson(body, Map.class);
                Map root = parsed instanceof Map ? (Map) parsed : null;
                if (root != null) {
                    Object non = root.get("non_field_errors");
                    List nonFieldErrors = non instanceof List ? (List) non : null;
                    // Only a JSON list is joined; a string under non_field_errors is skipped here
                    // and can still appear through the per-field join below.
                    if (nonFieldErrors != null)
                        return CollectionOperations.joinToString(nonFieldErrors, ", ", null, null, null, 62);
                    Object detail = root.get("detail");
                    // A non-string detail or message, such as a number, is not returned here and
                    // falls through to the later branches.
                    String asString = detail instanceof String ? (String) detail : null;
                    if (asString != null) return asString;
                    Object message = root.get("message");
                    String asString2 = message instanceof String ? (String) message : null;
                    if (asString2 != null) return asString2;
                    Object ld = root.get("listed_company_declaration");
                    if (ld != null) {
                        // Re-serialised to a JsonElement so the same recursive search used for
                        // uploads can dig into nested objects and arrays; if it finds nothing,
                        // company_data and then the generic join are tried.
                        String leaf = INSTANCE.firstMessage(gson.toJsonTree(ld));
                        if (leaf != null) return leaf;
                    }
                    Object cd = root.get("company_data");
                    Map<?, ?> companyData = cd instanceof Map ? (Map<?, ?>) cd : null;
                    if (companyData != null) {
                        // Each entry becomes "key: value" with list values joined by commas, and
                        // entries are separated by semicolons.
                        return CollectionOperations.joinToString(companyData.entrySet(), "; ", null, null,
                                entry -> formatEntryAsText((Map.Entry) entry), 30);
                    }
                    // Every top-level field is joined the same way:
                    // {"email":["Invalid."],"name":["Required."]} gives "email: Invalid.; name:
                    // Required.", and an empty object gives blank text and so the fallback.
                    String joined = CollectionOperations.joinToString(root.entrySet(), "; ", null, null,
                            entry -> formatFieldErrorEntry((Map.Entry) entry), 30);
                    if (!StringChecks.isBlank(joined))
                        return joined;
                }
            } catch (Exception ignored) {
            }
        }
        return fallback;
    }

    /**
     * Keys tried first, in this order, when firstMessage looks at a JSON object.
     */
    private static final List<String> UPLOAD_MESSAGE_KEYS = EnumEntriesFactory.listOf(new String[]{
            "error",
            "detail",
            "message",
            "non_field_errors",
            "document",
            "documents",
            "document_key",
            "locale"
    });

    private String firstMessage(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        // Only non-empty strings count; numbers, booleans and empty strings give null so the
        // search continues elsewhere.
        if (element.isJsonPrimitive()) {
            JsonPrimitive jsonPrimitive = element.getAsJsonPrimitive();
            JsonPrimitive stringPrimitive = jsonPrimitive.isString() ? jsonPrimitive : null;
            String s = stringPrimitive != null ? stringPrimitive.getAsString() : null;
            return s != null && s.length() != 0 ? s : null;
        }
        // Collects each element's message and joins them with spaces, so ["Too blurry", "Retake"]
        // gives "Too blurry Retake"; an array with no messages gives null.
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            ArrayList list = new ArrayList();
            for (Object next : array) {
                String nested = INSTANCE.firstMessage((JsonElement) next);
                if (nested != null) {
                    list.add(nested);
                }
            }
            ArrayList messages = list.isEmpty() ? null : list;
            if (messages != null) return CollectionOperations.joinToString(messages, " ", null, null, null, 62);
            return null;
        }
        JsonObject asJsonObject = element.getAsJsonObject();
        Iterator<String> keys = UPLOAD_MESSAGE_KEYS.iterator();
        String firstMessage = null;
        while (true) {
            if (!keys.hasNext()) {
                break;
            }
            // The first priority key holding a message wins, even when a non-priority key earlier
            // in the object also has one.
            firstMessage = firstMessage(asJsonObject.get(keys.next()));
            if (firstMessage != null) {
                break;
            }
        }
        if (firstMessage != null) {
            return firstMessage;
        }
        Set entrySet = asJsonObject.entrySet();
        entrySet.getClass();
        Iterator entries = entrySet.iterator();
        while (entries.hasNext()) {
            // Scans all entries in stored order; priority keys are visited again but yield null
            // again. For {"document":{"front":["Too blurry"]}} the outer object finds document
            // among the priority keys, and the inner object reaches "Too blurry" through this scan
            // of front.
            String nestedMessage = firstMessage((JsonElement) ((Map.Entry) entries.next()).getValue());
            if (nestedMessage != null) {
                return nestedMessage;
            }
        }
        return null;
    }

    public String uploadMessage(String body) {
        if (body == null) {
            return null;
        }
        try {
            return firstMessage(JsonParser.parseString(body));
        } catch (Exception unused) {
            return null;
        }
    }

    public Integer attemptsRemaining(String body) {
        if (body == null) {
            return null;
        }
        try {
            JsonElement parsed = JsonParser.parseString(body);
            JsonObject json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            if (json == null) {
                return null;
            }
            JsonElement jsonElement = json.get("attempts_remaining");
            // Set only when attempts_remaining is a JSON number; a string such as "2" is ignored.
            Integer attempts = jsonElement != null
                    ? (jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isNumber() ? jsonElement : null) != null
                    ? Integer.valueOf(jsonElement.getAsInt()) : null : null;
            JsonElement jsonElement2 = json.get("can_retry");
            Boolean canRetry = jsonElement2 != null
                    ? (jsonElement2.isJsonPrimitive() && jsonElement2.getAsJsonPrimitive().isBoolean() ? jsonElement2 : null) != null
                    ? Boolean.valueOf(jsonElement2.getAsBoolean()) : null : null;
            if (attempts != null) {
                int intValue = attempts;
                if (!(intValue < 0))
                    return Integer.valueOf(intValue);
            }
            // A negative or missing count falls back to can_retry: {"attempts_remaining":2} gives
            // 2, {"attempts_remaining":-1,"can_retry":false} gives 0, and {"can_retry":true} gives
            // null.
            return Boolean.FALSE.equals(canRetry) ? 0 : null;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Formats one company_data entry; the key is used through string concatenation and a list
     * value is joined with commas.
     */
    private static CharSequence formatEntryAsText(Map.Entry entry) {
        entry.getClass();
        Object key = entry.getKey();
        Object value = entry.getValue();
        String valueOf = value instanceof List
                ? CollectionOperations.joinToString((List) value, ", ", null, null, null, 62)
                : String.valueOf(value);
        return key + ": " + valueOf;
    }

    /**
     * Formats one top-level field; the key is cast to String, which holds for keys Gson reads from
     * a JSON object.
     */
    private static CharSequence formatFieldErrorEntry(Map.Entry entry) {
        entry.getClass();
        String key = (String) entry.getKey();
        Object value = entry.getValue();
        return ErrorHandlingKt.concat(key, ": ", value instanceof List
                ? CollectionOperations.joinToString((List) value, ", ", null, null, null, 62)
                : String.valueOf(value));
    }
}
