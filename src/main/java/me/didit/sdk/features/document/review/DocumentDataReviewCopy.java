/*
 * Builds the display text for a document data review: field keys become string resource ids, and a
 * caller-supplied function resolves those ids, with optional format arguments, into text. labelRes
 * checks a fixed switch of core fields and then the extra-field table; label adds two fallbacks,
 * one for script-suffixed keys and one for driving licence class keys. valueRes translates gender
 * and marital status codes, humanize reformats a raw key, and isolated wraps text for
 * bidirectional display. All state is static tables that are built once and only read afterwards,
 * reached through INSTANCE.
 */
package me.didit.sdk.features.document.review;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.didit.sdk.R;

import unnamed.EnumEntriesFactory;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import unnamed.MapHelpers;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import unnamed.StringMatches;
import unnamed.StringsKt;

/**
 * Holds no per-instance state; the private constructor leaves INSTANCE as the only object.
 */
public final class DocumentDataReviewCopy {

    public static final int $stable = 8;
    public static final DocumentDataReviewCopy INSTANCE = new DocumentDataReviewCopy();

    /**
     * Resource ids for field keys outside the core switch in labelRes; this map is consulted only
     * after the switch misses, and its key set is what getExtraFieldNames exposes.
     */
    private static final Map<String, Integer> extraFieldLabels = MapHelpers.mapOf(
        new Pair("alias", Integer.valueOf(R.string.didit_data_review_extra_alias)),
        new Pair(
            "blood_group",
            Integer.valueOf(R.string.didit_data_review_extra_blood_group)
        ),
        new Pair(
            "card_number",
            Integer.valueOf(R.string.didit_data_review_extra_card_number)
        ),
        new Pair(
            "card_serial_number",
            Integer.valueOf(R.string.didit_data_review_extra_card_serial_number)
        ),
        new Pair("cic", Integer.valueOf(R.string.didit_data_review_extra_cic)),
        new Pair("copy", Integer.valueOf(R.string.didit_data_review_extra_copy)),
        new Pair(
            "department",
            Integer.valueOf(R.string.didit_data_review_extra_department)
        ),
        new Pair(
            "district",
            Integer.valueOf(R.string.didit_data_review_extra_district)
        ),
        new Pair(
            "dl_categories",
            Integer.valueOf(R.string.didit_data_review_extra_dl_categories)
        ),
        new Pair(
            "driver_license_version",
            Integer.valueOf(R.string.didit_data_review_extra_driver_license_version)
        ),
        new Pair(
            "duplicate_count",
            Integer.valueOf(R.string.didit_data_review_extra_duplicate_count)
        ),
        new Pair(
            "emission_number",
            Integer.valueOf(R.string.didit_data_review_extra_emission_number)
        ),
        new Pair(
            "employer",
            Integer.valueOf(R.string.didit_data_review_extra_employer)
        ),
        new Pair(
            "first_issue_date",
            Integer.valueOf(R.string.didit_data_review_extra_first_issue_date)
        ),
        new Pair(
            "first_surname",
            Integer.valueOf(R.string.didit_data_review_extra_first_surname)
        ),
        new Pair(
            "full_name",
            Integer.valueOf(R.string.didit_data_review_extra_full_name)
        ),
        new Pair(
            "identificador_ciudadano",
            Integer.valueOf(R.string.didit_data_review_extra_identificador_ciudadano)
        ),
        new Pair(
            "ine_model",
            Integer.valueOf(R.string.didit_data_review_extra_ine_model)
        ),
        new Pair(
            "locality",
            Integer.valueOf(R.string.didit_data_review_extra_locality)
        ),
        new Pair(
            "municipality",
            Integer.valueOf(R.string.didit_data_review_extra_municipality)
        ),
        new Pair(
            "occupation",
            Integer.valueOf(R.string.didit_data_review_extra_occupation)
        ),
        new Pair("ocr", Integer.valueOf(R.string.didit_data_review_extra_ocr)),
        new Pair(
            "owners",
            Integer.valueOf(R.string.didit_data_review_extra_owners)
        ),
        new Pair(
            "passport_file_number",
            Integer.valueOf(R.string.didit_data_review_extra_passport_file_number)
        ),
        new Pair(
            "permit_type",
            Integer.valueOf(R.string.didit_data_review_extra_permit_type)
        ),
        new Pair(
            "place_of_issue",
            Integer.valueOf(R.string.didit_data_review_extra_place_of_issue)
        ),
        new Pair(
            "place_of_issue_department",
            Integer.valueOf(R.string.didit_data_review_extra_place_of_issue_department)
        ),
        new Pair(
            "place_of_issue_district",
            Integer.valueOf(R.string.didit_data_review_extra_place_of_issue_district)
        ),
        new Pair(
            "place_of_issue_municipality",
            Integer.valueOf(R.string.didit_data_review_extra_place_of_issue_municipality)
        ),
        new Pair(
            "profession",
            Integer.valueOf(R.string.didit_data_review_extra_profession)
        ),
        new Pair(
            "province",
            Integer.valueOf(R.string.didit_data_review_extra_province)
        ),
        new Pair(
            "reference_number",
            Integer.valueOf(R.string.didit_data_review_extra_reference_number)
        ),
        new Pair(
            "registration_date",
            Integer.valueOf(R.string.didit_data_review_extra_registration_date)
        ),
        new Pair(
            "second_surname",
            Integer.valueOf(R.string.didit_data_review_extra_second_surname)
        ),
        new Pair(
            "section",
            Integer.valueOf(R.string.didit_data_review_extra_section)
        ),
        new Pair(
            "social_security_number",
            Integer.valueOf(R.string.didit_data_review_extra_social_security_number)
        ),
        new Pair(
            "sponsor",
            Integer.valueOf(R.string.didit_data_review_extra_sponsor)
        ),
        new Pair(
            "state",
            Integer.valueOf(R.string.didit_data_review_extra_state)
        ),
        new Pair(
            "voter_number",
            Integer.valueOf(R.string.didit_data_review_extra_voter_number)
        )
    );

    // "_non_latin" must be checked before "_latin", which it also ends with.
    private static final List<Pair> scriptLabels = EnumEntriesFactory.listOf(
        new Pair(
            "_non_latin",
            Integer.valueOf(R.string.didit_data_review_script_non_latin)
        ),
        new Pair(
            "_latin",
            Integer.valueOf(R.string.didit_data_review_script_latin)
        )
    );

    /**
     * Group 1 is the class code and group 2 is the part; because (.+) is greedy,
     * "dl_class_code_a_1_to" gives "a_1" and "to". label uses find, so text before or after a
     * match does not stop it from matching.
     */
    private static final Regex licenceClassField = new Regex(
        "dl_class_code_(.+)_(from|to|notes)"
    );

    /**
     * Keys are exactly the three alternatives of the regex's last group, so the lookup in label
     * finds an entry for any match.
     */
    private static final Map<String, Integer> licenceClassLabels = MapHelpers.mapOf(
        new Pair("from", Integer.valueOf(R.string.didit_data_review_dl_class_from)),
        new Pair("to", Integer.valueOf(R.string.didit_data_review_dl_class_to)),
        new Pair("notes", Integer.valueOf(R.string.didit_data_review_dl_class_notes))
    );

    private DocumentDataReviewCopy() {
    }

    /**
     * Returns the map's key set, not a separate copy built here.
     */
    public final Set<String> getExtraFieldNames() {
        return extraFieldLabels.keySet();
    }

    /**
     * Turns underscores into spaces, trims, and uppercases only the first character; for example
     * "place_of_birth_" becomes "place of birth " and then "Place of birth". A key that trims to
     * nothing, such as "___", is returned unchanged.
     */
    public final String humanize(String key) {
        key.getClass();
        String text = key.replace('_', ' ');
        text.getClass();
        String trim = StringsKt.trim(text).toString();
        if (trim.length() == 0) {
            return key;
        }
        // Uppercasing a one-character String rather than a char keeps expansions such as "ß" to
        // "SS", and Locale.ROOT avoids locale-specific rules such as the Turkish dotted i.
        String upperCase = String.valueOf(trim.charAt(0)).toUpperCase(Locale.ROOT);
        upperCase.getClass();
        return upperCase.concat(trim.substring(1));
    }

    /**
     * Only the length is checked: "ESP" under "nationality" gives true, while "ES", or any other
     * key, gives false.
     */
    public final boolean isCountryCode(String key, String raw) {
        key.getClass();
        raw.getClass();
        return key.equals("nationality") && raw.length() == 3;
    }

    // Wraps the text in Unicode first-strong isolate / pop directional isolate marks.
    public final String isolated(String text) {
        text.getClass();
        return "\u2068" + text + "\u2069";
    }

    /**
     * Tries three stages in order: a direct resource from labelRes, a script suffix that labels
     * the base key recursively, and a licence class match. It returns null when no stage applies.
     * For example, "first_surname_non_latin" misses labelRes, loses its suffix, resolves
     * "first_surname", and passes that text into the non-Latin script resource.
     */
    public final String label(String key, Function2 resolveLabel) {
        key.getClass();
        resolveLabel.getClass();
        Number number = labelRes(key);
        if (number != null) {
            // A plain label gets an empty argument array, so the resource is resolved without
            // formatting.
            return (String) resolveLabel.invoke(number.intValue(), new Object[0]);
        }
        // Script variants: label of the base field, formatted with the script label.
        for (Pair fieldAnswer : scriptLabels) {
            String suffix = (String) fieldAnswer.getFirst();
            int resId = ((Number) fieldAnswer.getSecond()).intValue();
            if (!StringMatches.endsWith(key, suffix, false)) {
                continue;
            }
            String removeSuffix = StringsKt.removeSuffix(key, suffix);
            // The recursion lets the base key itself be a licence class key or carry another
            // suffix. For example, "dl_class_code_b_from_latin" reaches the regex stage on
            // "dl_class_code_b_from".
            String fieldName = label(removeSuffix, resolveLabel);
            if (fieldName != null) {
                return (String) resolveLabel.invoke(resId, new String[]{fieldName});
            }
            // Once a suffix matches, the result is final: if the base has no label, the second
            // suffix and the licence regex are not tried.
            return null;
        }
        // Driving licence class fields: label of the part, formatted with the class code.
        MatchResult find = licenceClassField.find(key, 0);
        if (find != null) {
            MatchResult matchEntire = find;
            // Index 1 holds the class code and index 2 holds the part name, despite the variable
            // names.
            String group2 = (String) matchEntire.getGroupValues().get(1);
            String group = (String) matchEntire.getGroupValues().get(2);
            Object obj = MapHelpers.requireValue(group, licenceClassLabels);
            // The class code becomes the format argument in upper case, so "dl_class_code_c1e_to"
            // resolves the "to" resource with "C1E".
            String upperCase = group2.toUpperCase(Locale.ROOT);
            upperCase.getClass();
            return (String) resolveLabel.invoke(obj, new String[]{upperCase});
        }
        return null;
    }

    /**
     * Matching is exact and case-sensitive on fourteen core keys, then falls back to
     * extraFieldLabels. It returns null when neither knows the key, and suffixed or licence class
     * keys are left to label.
     */
    public final Integer labelRes(String str) {
        str.getClass();
        switch (str) {
            case "gender":
                return Integer.valueOf(R.string.didit_data_review_field_gender);
            case "date_of_birth":
                return Integer.valueOf(R.string.didit_data_review_field_date_of_birth);
            case "date_of_issue":
                return Integer.valueOf(R.string.didit_data_review_field_date_of_issue);
            case "document_number":
                return Integer.valueOf(R.string.didit_data_review_field_document_number);
            case "address":
                return Integer.valueOf(R.string.didit_data_review_field_address);
            case "tax_number":
                return Integer.valueOf(R.string.didit_data_review_field_tax_number);
            case "first_name":
                return Integer.valueOf(R.string.didit_data_review_field_first_name);
            case "personal_number":
                return Integer.valueOf(R.string.didit_data_review_field_personal_number);
            case "nationality":
                return Integer.valueOf(R.string.didit_data_review_field_nationality);
            case "middle_name":
                return Integer.valueOf(R.string.didit_data_review_field_middle_name);
            case "place_of_birth":
                return Integer.valueOf(R.string.didit_data_review_field_place_of_birth);
            case "marital_status":
                return Integer.valueOf(R.string.didit_data_review_field_marital_status);
            case "expiration_date":
                return Integer.valueOf(R.string.didit_data_review_field_expiration_date);
            case "last_name":
                return Integer.valueOf(R.string.didit_data_review_field_last_name);
        }
        return (Integer) extraFieldLabels.get(str);
    }

    /**
     * raw is uppercased first, so "m" and "M" both give the male resource. Only "gender" and
     * "marital_status" are translated, and raw is not trimmed, so " M" gives null.
     */
    public final Integer valueRes(String key, String raw) {
        key.getClass();
        raw.getClass();
        String upperCase = raw.toUpperCase(Locale.ROOT);
        upperCase.getClass();
        if (key.equals("gender")) {
            if (upperCase.equals("M")) {
                return Integer.valueOf(R.string.didit_data_review_gender_male);
            }
            if (upperCase.equals("F")) {
                return Integer.valueOf(R.string.didit_data_review_gender_female);
            }
            return null;
        }
        // A marital status outside the four listed values leaves the switch and reaches the final
        // null.
        if (key.equals("marital_status")) {
            switch (upperCase) {
                case "SINGLE":
                    return Integer.valueOf(R.string.didit_data_review_marital_single);
                case "DIVORCED":
                    return Integer.valueOf(R.string.didit_data_review_marital_divorced);
                case "MARRIED":
                    return Integer.valueOf(R.string.didit_data_review_marital_married);
                case "WIDOWED":
                    return Integer.valueOf(R.string.didit_data_review_marital_widowed);
            }
        }
        return null;
    }
}
