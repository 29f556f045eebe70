/*
 * Builds and checks the editable form used to review extracted document data, keeping all its
 * rules in constant tables filled by the static block. initialValues flattens an extraction into
 * one map from field key to text: every fixed scalar field comes first, then each other extracted
 * field under the "extra_fields." prefix. shownFields picks which keys to display from such a map,
 * and isChanged compares one key with the initial map. payload uses isChanged to keep only edited
 * keys and regroups the prefixed ones into a nested "extra_fields" map. fieldErrors turns a JSON
 * error body into one message per scalar field.
 */
package me.didit.sdk.features.document.review;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Result;

import me.didit.sdk.models.DocumentDataReviewExtracted;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DataReviewForm {
    public static final DataReviewForm INSTANCE;
    /**
     * Scalar fields that shownFields keeps even when their value is empty.
     */
    private static final Set<String> CORE_FIELDS;
    private static final Set<String> DATE_FIELDS;
    public static final String EXTRA_PREFIX = "extra_fields.";
    private static final List<String> GENDER_OPTIONS;
    private static final List<String> MARITAL_OPTIONS;
    private static final List<String> SCALAR_FIELDS;
    /**
     * Placeholder value per field that initialValues replaces with an empty string, so gender "U"
     * starts as "".
     */
    private static final Map<String, String> UNSELECTED;
    public static final int $stable = 8;

    private DataReviewForm() {
    }

    static {
        DataReviewForm dataReviewForm = new DataReviewForm();
        INSTANCE = dataReviewForm;
        // The order of this list sets the order of scalar keys in initialValues and shownFields,
        // and its entries also decide which error keys fieldErrors keeps.
        SCALAR_FIELDS = CollectionsKt.listOf(new String[]{"first_name", "middle_name", "last_name", "date_of_birth", "gender", "nationality", "marital_status", "place_of_birth", "address", "document_number", "personal_number", "tax_number", "date_of_issue", "expiration_date"});
        CORE_FIELDS = SetsKt.setOf(new String[]{"first_name", "last_name", "date_of_birth", "document_number", "expiration_date"});
        DATE_FIELDS = SetsKt.setOf(new String[]{"date_of_birth", "date_of_issue", "expiration_date"});
        GENDER_OPTIONS = CollectionsKt.listOf(new String[]{"M", "F"});
        MARITAL_OPTIONS = CollectionsKt.listOf(new String[]{"SINGLE", "MARRIED", "DIVORCED", "WIDOWED"});
        UNSELECTED = MapsKt.mapOf(new Pair("gender", "U"), new Pair("marital_status", "UNKNOWN"));
    }

    public final List<String> getSCALAR_FIELDS() {
        return SCALAR_FIELDS;
    }

    public final Set<String> getCORE_FIELDS() {
        return CORE_FIELDS;
    }

    public final Set<String> getDATE_FIELDS() {
        return DATE_FIELDS;
    }

    public final List<String> getGENDER_OPTIONS() {
        return GENDER_OPTIONS;
    }

    public final List<String> getMARITAL_OPTIONS() {
        return MARITAL_OPTIONS;
    }

    /**
     * Example: fields first_name=Ann, gender=U and mrz=X give first_name "Ann", gender "", every
     * other scalar key "", then "extra_fields.mrz" mapped to X, so each scalar key is always
     * present.
     */
    public final Map<String, String> initialValues(DocumentDataReviewExtracted extraction) {
        Iterable<DocumentDataReviewExtracted.Field> fields = extraction.getFields();
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(fields, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap<String, String> byName = new LinkedHashMap<>(capacity);
        // A repeated field name keeps its last value but its first position.
        for (DocumentDataReviewExtracted.Field field : fields) {
            byName.put(field.getName(), field.getValue());
        }
        Iterable<String> scalarFields = SCALAR_FIELDS;
        int scalarCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(scalarFields, 10));
        if (scalarCapacity < 16) {
            scalarCapacity = 16;
        }
        LinkedHashMap<String, String> scalarValues = new LinkedHashMap<>(scalarCapacity);
        for (String name : scalarFields) {
            String value = byName.get(name);
            // A scalar field that is missing from the extraction, or has a null value, becomes "".
            String value2 = value != null ? value : "";
            // Placeholder selections such as "U" or "UNKNOWN" start out empty.
            scalarValues.put(name, value2.equals(UNSELECTED.get(name)) ? "" : value2);
        }
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        // Names outside SCALAR_FIELDS keep extraction order, and their values are copied
        // unchanged.
        for (Map.Entry<String, String> entry : byName.entrySet()) {
            if (!SCALAR_FIELDS.contains(entry.getKey())) {
                extras.put(entry.getKey(), entry.getValue());
            }
        }
        Iterable<Map.Entry<String, String>> extraEntries = extras.entrySet();
        Map<String, String> prefixedExtras = new LinkedHashMap<>(MapsKt.mapCapacity(extras.size()));
        Iterator<Map.Entry<String, String>> it = extraEntries.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry2 = it.next();
            prefixedExtras.put("extra_fields." + entry2.getKey(), entry2.getValue());
        }
        // Scalar keys come first, and because of the prefix, no extra key can overwrite a scalar
        // key.
        return MapsKt.plus(scalarValues, prefixedExtras);
    }

    /**
     * Example: first_name "" is kept as a core field, address "Main St" is kept because it is
     * non-empty, and an empty middle_name is dropped. Every prefixed key is kept even when empty,
     * and keys that are neither scalar nor prefixed are ignored.
     */
    public final List<String> shownFields(Map<String, String> values) {
        Iterable<String> scalarFields = SCALAR_FIELDS;
        Collection<String> shownScalars = new ArrayList<>();
        for (String name : scalarFields) {
            String value = values.get(name);
            if (value == null) {
                value = "";
            }
            if (value.length() > 0 || CORE_FIELDS.contains(name)) {
                shownScalars.add(name);
            }
        }
        List<String> scalars = (List<String>) shownScalars;
        Iterable<String> keys = values.keySet();
        Collection<String> extraKeys = new ArrayList<>();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (StringsKt.startsWith(key, EXTRA_PREFIX, false)) {
                extraKeys.add(key);
            }
        }
        return CollectionsKt.plus(scalars, (List<String>) extraKeys);
    }

    /**
     * A missing value counts as an empty string. Both sides are trimmed before the
     * comparison.
     */
    public final boolean isChanged(String field, Map<String, String> values, Map<String, String> initial) {
        String value = values.get(field);
        String trimmedValue = StringsKt.trim((CharSequence) (value == null ? "" : value)).toString();
        String initialValue = initial.get(field);
        // Padding-only edits, such as " Ann " against "Ann", therefore do not count as changes.
        return !Intrinsics.areEqual(trimmedValue, StringsKt.trim((CharSequence) (initialValue != null ? initialValue : "")).toString());
    }

    /**
     * Only keys of values are visited, so a key found only in initial is never sent. A key missing
     * from initial is compared with "", so any non-blank value for it counts as changed.
     */
    public final Map<String, Object> payload(Map<String, String> values, Map<String, String> initial) {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, String> extras = new LinkedHashMap<>();
        Iterable<String> keys = values.keySet();
        Collection<String> changed = new ArrayList<>();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (INSTANCE.isChanged(key, values, initial)) {
                changed.add(key);
            }
        }
        List<String> changedKeys = (List<String>) changed;
        for (String key : changedKeys) {
            String value = values.get(key);
            if (value == null) {
                value = "";
            }
            String trimmed = StringsKt.trim((CharSequence) value).toString();
            String strValue = null;
            // A value cleared to blank is stored as a null entry rather than dropped or sent as
            // "".
            if (trimmed.length() != 0) {
                strValue = trimmed;
            }
            if (StringsKt.startsWith(key, EXTRA_PREFIX, false)) {
                // The prefix is removed, so "extra_fields.mrz" is stored as "mrz" in the nested
                // map.
                extras.put(StringsKt.removePrefix(key, EXTRA_PREFIX), strValue);
            } else {
                data.put(key, strValue);
            }
        }
        // The nested map is added only when at least one extra field changed. Example: edited
        // first_name and extra_fields.mrz give {first_name=..., extra_fields={mrz=...}}.
        if (!extras.isEmpty()) {
            data.put("extra_fields", extras);
        }
        return data;
    }

    /**
     * A null, unparseable or non-object body yields an empty map instead of an exception.
     */
    public final Map<String, String> fieldErrors(String responseBody) {
        Object parseResult;
        String json = responseBody;
        if (json == null) {
            json = "";
        }
        try {
            // Any parse failure is captured as a Result failure and then turned into null below,
            // so nothing is rethrown.
            parseResult = JsonParser.parseString(json);
        } catch (Throwable th) {
            parseResult = kotlin.ResultKt.createFailure(th);
        }
        if (parseResult instanceof Result.Failure) {
            parseResult = null;
        }
        JsonElement parsed = (JsonElement) parseResult;
        if (parsed != null && parsed.isJsonObject()) {
            JsonObject errors = parsed.getAsJsonObject();
            Iterable<Map.Entry<String, JsonElement>> entries = errors.entrySet();
            Collection<Map.Entry<String, JsonElement>> scalarErrors = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : entries) {
                // Errors for keys outside SCALAR_FIELDS, extra fields included, are dropped.
                if (SCALAR_FIELDS.contains(entry.getKey())) {
                    scalarErrors.add(entry);
                }
            }
            Collection<Pair<String, String>> pairs = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry2 : scalarErrors) {
                String key = entry2.getKey();
                JsonElement element = entry2.getValue();
                // An array is joined with ", ", so ["Required","Too long"] gives "Required, Too
                // long". A primitive is taken as its string, and a JSON null or object gives null,
                // which is then skipped.
                String strValue = element.isJsonArray() ? CollectionsKt.joinToString(element.getAsJsonArray(), ", ", "", "", -1, "...", DataReviewForm::elementToText) : element.isJsonPrimitive() ? element.getAsString() : null;
                // A blank message is skipped.
                Pair<String, String> pair = strValue != null && (!StringsKt.isBlank(strValue)) ? new Pair<>(key, strValue) : null;
                if (pair != null) {
                    pairs.add(pair);
                }
            }
            return MapsKt.toMap(pairs);
        }
        return MapsKt.emptyMap();
    }

    // Text of one element of an error array, used when joining the array.
    public static CharSequence elementToText(JsonElement element) {
        return elementToText$lambda$1(element);
    }

    private static final CharSequence elementToText$lambda$1(JsonElement element) {
        // Strings come out without quotes, while nested arrays or objects appear as their JSON
        // text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
