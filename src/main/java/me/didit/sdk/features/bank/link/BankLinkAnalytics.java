/*
 * Filters analytics properties down to an allowlist before they are tracked. A single shared
 * instance holds the set of permitted keys. sanitized returns a new map that keeps only those keys
 * with string or numeric values, in the input's iteration order.
 */
package me.didit.sdk.features.bank.link;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import unnamed.MapsKt;
import kotlin.collections.SetsKt;

public final class BankLinkAnalytics {
    public static final BankLinkAnalytics INSTANCE = new BankLinkAnalytics();
    /**
     * Only keys in this set survive sanitized; any other key is dropped, whatever its value.
     */
    private static final Set<String> allowedProperties = SetsKt.setOf(new String[]{"mode", "access", "presentation", "step", "country", "institution_id", "account_count", "reason", "error_code", "duration_ms", "sdk_version", "locale", "color_scheme", "link_ref"});
    public static final int $stable = 8;

    private BankLinkAnalytics() {
    }

    public final Set<String> getAllowedProperties() {
        return allowedProperties;
    }

    // Keeps only allowed keys whose values are strings or numbers.
    public final Map<String, Object> sanitized(Map<String, ? extends Object> properties) {
        properties.getClass();
        Map allowed = new LinkedHashMap();
        for (Map.Entry entry : properties.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Only String, Integer, Long and Double values pass; a Float, Boolean or null value is
            // dropped even under an allowed key. For example, step set to consent with duration_ms
            // set to 1.5f keeps only step.
            if (allowedProperties.contains(key) && ((value instanceof String) || (value instanceof Integer) || (value instanceof Long) || (value instanceof Double))) {
                allowed.put(entry.getKey(), entry.getValue());
            }
        }
        Map<String, ? extends Object> result = allowed;
        // Every value here already passed an instanceof check, so none is null when it is copied.
        Map nonNull = new LinkedHashMap(MapsKt.mapCapacity(result.size()));
        for (Map.Entry allowedEntry : result.entrySet()) {
            Object allowedKey = allowedEntry.getKey();
            Object allowedValue = allowedEntry.getValue();
            allowedValue.getClass();
            nonNull.put(allowedKey, allowedValue);
        }
        return nonNull;
    }
}
