package me.didit.sdk.models.kyb;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.EnumEntriesFactory;
import unnamed.MapsKt;
import unnamed.SetOperations;
import unnamed.StringsKt;

/**
 * The KYB registry fields that are configurable, in render order, and parsing of their per-field rules.
 */
public final class KybRegistryFieldsKt {
    /**
     * This order is both the render order and the order of the defaults map in KybFieldsConfig.
     */
    private static final List<String> KYB_CONFIGURABLE_FIELDS = EnumEntriesFactory.listOf(new String[]{
        "registration_number", "incorporation_date", "legal_address", "vat_number", "alternative_names",
        "tax_number", "company_type", "legal_entity_identifier", "location_of_registration", "nature_of_business",
        "registered_capital_amount", "registered_capital_currency", "website", "email", "phone", "control_scheme"
    });

    private static final Set<String> EU_VAT_COUNTRIES = SetOperations.setOf(new String[]{
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
        "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "XI"
    });

    public static boolean isBooleanTrue(JsonObject object, String key) {
        return jsonBool(object, key);
    }

    public static final List<String> getKYB_CONFIGURABLE_FIELDS() {
        return KYB_CONFIGURABLE_FIELDS;
    }

    /**
     * True when the first two letters of the country code (case-insensitive) are an EU VAT country.
     */
    public static final boolean isEuVatCountry(String countryCode) {
        Set<String> countries = EU_VAT_COUNTRIES;
        // Locale.ROOT keeps the uppercasing independent of the device locale.
        String upper = countryCode.toUpperCase(Locale.ROOT);
        // Only the first two characters are compared: "de-123" matches via "DE", and codes shorter
        // than two characters never match.
        return countries.contains(StringsKt.take(2, upper));
    }

    /**
     * Parses per-field rules from a JSON object. Returns null when the element is missing or not an object.
     * A flag is only set when it is the JSON boolean `true`.
     */
    public static final Map<String, KybFieldRule> parseKybRegistryFieldsConfig(JsonElement element) {
        // Returns null when the element is missing or not an object, and KybFieldsConfig.resolve
        // treats null as "use the defaults".
        if (element != null && element.isJsonObject()) {
            Set<Map.Entry<String, JsonElement>> entries = element.getAsJsonObject().entrySet();
            int capacity = MapsKt.mapCapacity(CollectionUtils.sizeOrDefault(entries));
            Map<String, KybFieldRule> rules = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (Map.Entry<String, JsonElement> entry : entries) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                JsonObject fieldObject;
                // A field whose value is not an object gets a rule with both flags false.
                if (value != null && value.isJsonObject()) {
                    fieldObject = value.getAsJsonObject();
                } else {
                    fieldObject = null;
                }
                // Keys are copied as given, including keys that are not in
                // KYB_CONFIGURABLE_FIELDS.
                rules.put(key, new KybFieldRule(isBooleanTrue(fieldObject, "enabled"),
                        isBooleanTrue(fieldObject, "required")));
            }
            return rules;
        }
        return null;
    }

    /**
     * True only when the key exists, is a JSON boolean, and is `true`.
     */
    private static final boolean jsonBool(JsonObject object, String key) {
        JsonElement element;
        if (object != null) {
            element = object.get(key);
        } else {
            element = null;
        }
        // The string "true" or the number 1 yields false; only a JSON boolean true counts.
        return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()
                && element.getAsBoolean();
    }
}
