/*
 * Turns the account-field list in a session's JSON into validated BankAccountField rules, then
 * cleans, formats, checks and masks the values typed against them, and maps failed submits to form
 * errors. of reads the list and passes each entry to definition, which resolves it against the
 * BARE rows and the known sets. If any entry is bad, or two entries share a key, the whole list is
 * rejected. clean is meant to produce the value that problem then checks. problem runs its rules
 * in a fixed order and returns the first one that fails. The static lookup tables are shared by
 * every method, and no method here writes to them.
 */
package me.didit.sdk.features.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Result;

import me.didit.sdk.R;
import me.didit.sdk.core.network.ApiException;

import unnamed.CollectionOperations;
import unnamed.CollectionUtils;
import kotlin.collections.EmptyList;
import unnamed.ErrorHandlingKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import unnamed.Intrinsics;
import unnamed.MapsKt;
import kotlin.text.Regex;
import unnamed.SetOperations;
import unnamed.StringOperations;
import unnamed.StringsKt;

/**
 * Logic for the bank-account form.
 *
 * <p>The form is rendered from server-provided {@link BankAccountField}
 * entries. A bare-string entry is resolved against {@link #BARE}; an object
 * entry carries its own rules, with absent rules inheriting the bare row's. The
 * {@code identifier_type} is checked against the known set, and every shape
 * mismatch fails closed (null) rather than throwing.
 */
public final class BankAccountFields {
    /**
     * Not instantiated from outside; all callers, including the checksum lambdas and static parse
     * helpers, go through INSTANCE.
     */
    private BankAccountFields() {}

    /**
     * Declared before the other static tables, so the CHECKSUMS lambdas and the static parse
     * helpers can reach the instance methods through it.
     */
    public static final BankAccountFields INSTANCE = new BankAccountFields();

    /**
     * Charset names; they are the keys of CHARSETS and are compared by isNumeric, isUppercase and
     * clean.
     */
    public static final String ALPHANUMERIC = "alphanumeric";
    public static final String DIGITS = "digits";
    public static final String LETTERS = "letters";

    /**
     * Checksum name for IBANs; problem also uses it to demand IBAN_START before the mod-97 check
     * runs.
     */
    private static final String IBAN_MOD97 = "iban_mod97";

    /**
     * The IBAN identifier type turns on grouping in format, uppercasing, country checking from the
     * first two characters, and head-and-tail masking.
     */
    public static final String IBAN = "iban";
    /**
     * For BIC fields, problem reads the country from characters five and six.
     */
    private static final String BIC = "bic";

    /** Label and help strings per identifier type; also the set of identifier types this client renders. */
    private static final Map<String, Pair> COPY = MapsKt.mapOfPairs(
            new Pair[]{
                    new Pair("iban", new Pair(R.string.didit_bank_account_field_iban_label, R.string.didit_bank_account_field_iban_help)),
                    new Pair("account_number", new Pair(R.string.didit_bank_account_field_account_number_label, R.string.didit_bank_account_field_account_number_help)),
                    new Pair("sort_code", new Pair(R.string.didit_bank_account_field_sort_code_label, R.string.didit_bank_account_field_sort_code_help)),
                    new Pair("routing_number", new Pair(R.string.didit_bank_account_field_routing_number_label, R.string.didit_bank_account_field_routing_number_help)),
                    new Pair("transit_institution", new Pair(R.string.didit_bank_account_field_transit_institution_label, R.string.didit_bank_account_field_transit_institution_help)),
                    new Pair("bsb", new Pair(R.string.didit_bank_account_field_bsb_label, R.string.didit_bank_account_field_bsb_help)),
                    new Pair("clabe", new Pair(R.string.didit_bank_account_field_clabe_label, R.string.didit_bank_account_field_clabe_help)),
                    new Pair("cbu_cvu", new Pair(R.string.didit_bank_account_field_cbu_cvu_label, R.string.didit_bank_account_field_cbu_cvu_help)),
                    new Pair("ifsc", new Pair(R.string.didit_bank_account_field_ifsc_label, R.string.didit_bank_account_field_ifsc_help)),
                    new Pair(BIC, new Pair(R.string.didit_bank_account_field_bic_label, R.string.didit_bank_account_field_bic_help)),
                    new Pair("nuban", new Pair(R.string.didit_bank_account_field_nuban_label, R.string.didit_bank_account_field_nuban_help)),
                    new Pair("bank_code", new Pair(R.string.didit_bank_account_field_bank_code_label, R.string.didit_bank_account_field_bank_code_help)),
                    new Pair("registration_id", new Pair(R.string.didit_bank_account_field_registration_id_label, R.string.didit_bank_account_field_registration_id_help)),
            });

    /**
     * The identifier types backed by a national account number.
     * {@link #accountField} prefers these after an IBAN.
     */
    private static final Set<String> ACCOUNT_NUMBERS = SetOperations.setOfValues(
            new String[]{"account_number", "clabe", "cbu_cvu", "nuban"});

    /**
     * Each pattern needs at least one character and must match the whole value; parseKnownCharset
     * accepts only these keys.
     */
    private static final Map<String, Regex> CHARSETS = MapsKt.mapOfPairs(
            new Pair[]{
                    new Pair(DIGITS, new Regex("[0-9]+")),
                    new Pair(ALPHANUMERIC, new Regex("[A-Za-z0-9]+")),
                    new Pair(LETTERS, new Regex("[A-Za-z]+")),
            });

    /**
     * Checksum validators keyed by wire name; each gets the value as a String and returns a
     * Boolean, and parseKnownChecksum accepts only these keys.
     */
    private static final Map<String, Function1> CHECKSUMS = MapsKt.mapOfPairs(
            new Pair[]{
                    new Pair(IBAN_MOD97, (Function1) value -> INSTANCE.isValidIban((String) value)),
                    new Pair("clabe", (Function1) value -> INSTANCE.isValidClabe((String) value)),
                    new Pair("cbu", (Function1) value -> INSTANCE.isValidCbu((String) value)),
                    new Pair("aba", (Function1) value -> INSTANCE.isValidAbaRouting((String) value)),
            });

    /**
     * The only normalization names definition keeps. clean applies them in its own fixed order,
     * whatever order the server lists them in.
     */
    private static final Set<String> NORMALIZATIONS = SetOperations.setOfValues(
            new String[]{"remove_spaces", "remove_dashes", "remove_dots", "uppercase"});

    // The bare-string rows, keyed by their key. An object entry with absent
    // rules inherits from these.
    private static final Map<String, BankAccountField> BARE = MapsKt.mapOfPairs(
            new Pair[]{
                    new Pair("iban", new BankAccountField("iban", "iban", false, 15, 34, "alphanumeric", null, "iban_mod97", null, null, null, null)),
                    new Pair("account_number", new BankAccountField("account_number", "account_number", false, 4, 34, "alphanumeric", null, null, null, null, null, null)),
                    new Pair("bank_identifier", new BankAccountField("bank_identifier", "bank_code", false, null, null, null, null, null, null, null, null, null)),
                    new Pair("registration_id", new BankAccountField("registration_id", "registration_id", false, null, null, null, null, null, null, null, null, null)),
            });

    // [WHITESPACE] matches whitespace, Unicode separators and the zero-width
    // characters U+200B..U+200D and U+FEFF. [DASHES] matches the ASCII hyphen
    // and the Unicode dashes U+2010..U+2015. [SEPARATORS] matches both sets
    // plus the dot. [IBAN_START] is a country code and two check digits.
    private static final Regex WHITESPACE =
            new Regex("[\\s\\p{Z}\\u200B-\\u200D\\uFEFF]");
    /**
     * Used only by the remove_dashes normalization.
     */
    private static final Regex DASHES = new Regex("[\\-\\u2010-\\u2015]");
    /**
     * Used by clean's default path, when a field has a charset or is an IBAN but lists no
     * normalizations.
     */
    private static final Regex SEPARATORS =
            new Regex("[\\s\\p{Z}\\u200B-\\u200D\\uFEFF\\-\\u2010-\\u2015.]");
    /**
     * Must match the whole value, so it requires two uppercase letters then two digits at the
     * start; problem uses it to report FORMAT rather than CHECKSUM.
     */
    private static final Regex IBAN_START = new Regex("[A-Z]{2}[0-9]{2}.*");

    /**
     * Parse one account field entry. A bare string is resolved against
     * [BARE]; an object carries its own rules, with absent rules inheriting
     * the bare row's. Fails closed (null) on any shape mismatch.
     */
    private final BankAccountField definition(JsonElement element) {
        // A bare-string entry with a key missing from BARE yields null, which makes of reject the
        // whole list.
        String key = text(element);
        if (key != null) {
            return BARE.get(key);
        }
        JsonElement jsonElement = element.isJsonObject() ? element : null;
        JsonObject obj = jsonElement != null ? jsonElement.getAsJsonObject() : null;
        if (obj == null) {
            return null;
        }
        // An object entry must have a non-blank string key.
        String key2 = text(obj.get("key"));
        if (key2 == null) {
            return null;
        }
        // bare is null for a key missing from BARE; such an entry must name its own
        // identifier_type or it is rejected below.
        BankAccountField bare = BARE.get(key2);
        JsonElement identifierTypeElement = obj.get("identifier_type");
        // An explicit JSON null identifier_type is treated as absent, so the type is inherited
        // from the bare row.
        if (identifierTypeElement != null && identifierTypeElement.isJsonNull()) {
            identifierTypeElement = null;
        }
        String objectIdentifierType;
        if (identifierTypeElement != null) {
            // An identifier_type that is present but is not a non-blank string fails closed
            // instead of falling back to the bare row.
            objectIdentifierType = text(identifierTypeElement);
            if (objectIdentifierType == null) {
                return null;
            }
        } else {
            if (bare == null) {
                return null;
            }
            objectIdentifierType = bare.getIdentifierType();
        }
        String identifierType = objectIdentifierType;
        // Only render identifier types this client knows how to handle.
        if (!COPY.containsKey(identifierType)) {
            return null;
        }
        JsonElement requiredElement = obj.get("required");
        if (requiredElement != null
                && !(requiredElement.isJsonPrimitive()
                        && requiredElement.getAsJsonPrimitive().isBoolean())) {
            requiredElement = null;
        }
        // required is not inherited: an object entry defaults to true when the flag is absent or
        // not a boolean, while a bare-string entry takes the BARE row's false.
        boolean required = requiredElement != null ? requiredElement.getAsBoolean() : true;
        // A present but malformed min_length (0, 2.5 or a string) gives null, meaning no minimum;
        // it does not fall back. An absent key on an "iban" entry inherits 15.
        Integer minLength = ruleValue(obj, "min_length", rule -> parsePositiveIntOrNull((JsonElement) rule),
                bare != null ? bare.getMinLength() : null);
        // Same rule as min_length; for "iban" an absent key inherits 34.
        Integer maxLength = ruleValue(obj, "max_length", rule -> parseOptionalPositiveInt((JsonElement) rule),
                bare != null ? bare.getMaxLength() : null);
        // An unknown charset name becomes null, which turns the charset check off for this field.
        String charset = ruleValue(obj, "charset", rule -> parseKnownCharset((JsonElement) rule),
                bare != null ? bare.getCharset() : null);
        // pattern is never inherited. A source that fails to compile is caught and becomes null,
        // so the field gets no pattern check instead of being rejected.
        Regex regex = null;
        String patternSource = text(obj.get("pattern"));
        if (patternSource != null) {
            Object constructor_impl;
            try {
                constructor_impl = new Regex(patternSource);
            } catch (Throwable th) {
                constructor_impl = ErrorHandlingKt.failureOf(th);
            }
            regex = (Regex) (constructor_impl instanceof Result.Failure ? null : constructor_impl);
        }
        Regex pattern = regex;
        // An unknown checksum name becomes null, so no checksum is run.
        String checksum = ruleValue(obj, "checksum", rule -> parseKnownChecksum((JsonElement) rule),
                bare != null ? bare.getChecksum() : null);
        String prefixRaw = text(obj.get("prefix"));
        // Uppercased with Locale.ROOT so it lines up with values that clean has uppercased.
        String prefix = prefixRaw != null ? prefixRaw.toUpperCase(Locale.ROOT) : null;
        String countryRaw = text(obj.get("country"));
        // Uppercased; problem compares it exactly against the two country letters taken from the
        // value.
        String country = countryRaw != null ? countryRaw.toUpperCase(Locale.ROOT) : null;
        JsonElement normalizationElement = obj.get("normalization");
        JsonArray jsonArray = null;
        // A normalization that is not an array is ignored and leaves the list null, so clean falls
        // back to its default path.
        if (normalizationElement != null) {
            if (!normalizationElement.isJsonArray()) {
                normalizationElement = null;
            }
            if (normalizationElement != null) {
                jsonArray = normalizationElement.getAsJsonArray();
            }
        }
        // An empty array gives an empty but non-null list. In clean that means only digit folding,
        // whereas an absent list means separator stripping.
        List<String> normalization = null;
        if (jsonArray != null) {
            normalization = new ArrayList<>();
            // Unknown normalizations are dropped.
            for (JsonElement entry : jsonArray) {
                String name = text(entry);
                if (name != null && NORMALIZATIONS.contains(name)) {
                    normalization.add(name);
                }
            }
        }
        // example is taken only from the object entry and is never inherited.
        return new BankAccountField(key2, identifierType, required, minLength, maxLength, charset, pattern, checksum, prefix, country, normalization, text(obj.get("example")));
    }

    /**
     * The form fields for a session, or null if any is malformed or two share
     * a key (fail closed).
     */
    public final List<BankAccountField> of(JsonObject session) {
        // Throws NullPointerException at once on a null session.
        session.getClass();
        // Prefers account_fields. It falls back to account_input_fields when the first is missing,
        // not an array or empty; a missing fallback gives an empty list.
        JsonArray array = array(session, "account_fields");
        if (array == null || array.size() <= 0) {
            array = array(session, "account_input_fields");
            if (array == null) {
                return EmptyList.INSTANCE;
            }
        }
        List<BankAccountField> arrayList = new ArrayList<>(CollectionUtils.sizeOf(array));
        for (JsonElement element : array) {
            // One malformed entry rejects the whole list rather than silently dropping a field.
            BankAccountField field = definition(element);
            if (field == null) {
                return null;
            }
            arrayList.add(field);
        }
        // Keeps the first field for each key. If any key repeats, the kept list is shorter: keys
        // [iban, iban] keep 1 of 2, so the result is null.
        Set<String> hashSet = new HashSet<>();
        List<BankAccountField> accumulatedKeys = new ArrayList<>();
        for (BankAccountField current : arrayList) {
            if (hashSet.add(current.getKey())) {
                accumulatedKeys.add(current);
            }
        }
        return accumulatedKeys.size() == arrayList.size() ? arrayList : null;
    }

    /**
     * Exposes the identifier-type map of label and help string resources.
     */
    public final Map<String, Pair> getCOPY() {
        return COPY;
    }

    /** The label string resource for the field's identifier type. */
    public final int label(BankAccountField field) {
        field.getClass();
        // COPY holds a (label, help) pair per type; definition only admits types present in COPY.
        Pair copy = (Pair) MapsKt.getValue(field.getIdentifierType(), COPY);
        return ((Number) copy.getFirst()).intValue();
    }

    /** The help string resource for the field's identifier type. */
    public final int help(BankAccountField field) {
        field.getClass();
        Pair copy = (Pair) MapsKt.getValue(field.getIdentifierType(), COPY);
        return ((Number) copy.getSecond()).intValue();
    }

    /**
     * The field's placeholder — its example value, cleaned and grouped — or
     * null if it has no example.
     */
    public final String placeholder(BankAccountField field) {
        // The example is run through clean and then format, so the placeholder looks like a typed
        // and grouped value.
        field.getClass();
        String example = field.getExample();
        if (example != null) {
            return format(field, clean(field, example));
        }
        return null;
    }

    /** Whether the field takes digits only, by its declared charset. */
    public final boolean isNumeric(BankAccountField field) {
        field.getClass();
        // Depends only on the charset; a field restricted to digits only by its pattern does not
        // count.
        if (Intrinsics.areEqual(field.getCharset(), DIGITS)) {
            return true;
        }
        return false;
    }

    /**
     * Whether the field's input should be uppercased: it has a letters or
     * alphanumeric charset, is an IBAN, or carries the `uppercase`
     * normalization.
     */
    public final boolean isUppercase(BankAccountField field) {
        field.getClass();
        // Letter-bearing charsets always uppercase. Otherwise an IBAN uppercases even with a
        // digits charset, and any other type only with the uppercase normalization.
        if (Intrinsics.areEqual(field.getCharset(), ALPHANUMERIC) || Intrinsics.areEqual(field.getCharset(), LETTERS)) {
            return true;
        }
        if (!Intrinsics.areEqual(field.getIdentifierType(), IBAN)) {
            List<String> normalization = field.getNormalization();
            if (normalization == null || !normalization.contains("uppercase")) {
                return false;
            }
        }
        return true;
    }

    /** Canonical form of a field's value, applied on input and before submit. */
    public final String clean(BankAccountField field, String value) {
        field.getClass();
        value.getClass();
        // Fold Arabic-Indic (U+0660..U+0669) and Eastern Arabic-Indic
        // (U+06F0..U+06F9) digits to ASCII.
        StringBuilder sb = new StringBuilder();
        // Maps each digit by its offset, so U+0663 becomes '3'. Every other character, including
        // other scripts' digits, passes through unchanged.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ('\u0660' <= c && c < '\u066a') {
                c = (char) (c - '\u0660' + '0');
            } else if ('\u06f0' <= c && c < '\u06fa') {
                c = (char) (c - '\u06f0' + '0');
            }
            sb.append(c);
        }
        String folded = sb.toString();
        List<String> normalizations = field.getNormalization();
        // A normalization list, even an empty one, replaces the default path completely. Only the
        // listed steps run, in the order spaces, dashes, dots, uppercase, and the charset is
        // ignored.
        if (normalizations != null) {
            String value2 = folded;
            if (normalizations.contains("remove_spaces")) {
                value2 = WHITESPACE.replace(value2, "");
            }
            if (normalizations.contains("remove_dashes")) {
                value2 = DASHES.replace(value2, "");
            }
            if (normalizations.contains("remove_dots")) {
                // Only the ASCII dot is removed here; SEPARATORS is not used on this path.
                value2 = StringOperations.replaceText(value2, ".", "");
            }
            if (normalizations.contains("uppercase")) {
                value2 = value2.toUpperCase(Locale.ROOT);
                value2.getClass();
            }
            return value2;
        }
        // Default path for a field with a charset, or an IBAN. All separators are stripped and the
        // rest is uppercased unless the charset is digits, so "gb82 west-1234" becomes
        // "GB82WEST1234".
        if (field.getCharset() != null || Intrinsics.areEqual(field.getIdentifierType(), IBAN)) {
            String collapsed = SEPARATORS.replace(folded, "");
            if (Intrinsics.areEqual(field.getCharset(), DIGITS)) {
                return collapsed;
            }
            String upperCase = collapsed.toUpperCase(Locale.ROOT);
            upperCase.getClass();
            return upperCase;
        }
        // A field with no charset and no normalization only loses whitespace, and its case is
        // kept.
        return WHITESPACE.replace(folded, "");
    }

    /** Display grouping: grouped for an IBAN, the raw form otherwise. */
    public final String format(BankAccountField field, String value) {
        field.getClass();
        value.getClass();
        // Only IBANs are regrouped; every other type is shown as given.
        return Intrinsics.areEqual(field.getIdentifierType(), IBAN) ? ibanGroups(value) : value;
    }

    /** The IBAN split into space-separated groups. */
    public final String ibanGroups(String value) {
        value.getClass();
        // The pieces from StringsKt.toCharList are joined with single spaces; the input is
        // expected to be already cleaned.
        return CollectionOperations.joinString(StringsKt.toCharList(value), " ", null, null, null, 62);
    }

    /**
     * The validity problem with a per-field value, or null if it is fine. An
     * empty value is a problem only when the field is required.
     */
    public final BankAccountProblem problem(BankAccountField field, String value) {
        field.getClass();
        value.getClass();
        // An empty value is REQUIRED only for a required field; an optional empty field skips
        // every other rule.
        if (value.length() == 0) {
            if (field.getRequired()) {
                return BankAccountProblem.REQUIRED;
            }
            return null;
        }
        // The checks run in a fixed order and return on the first failure, so a value of the wrong
        // charset is never reported as a length or checksum error.
        if (field.getCharset() != null) {
            Regex regex = CHARSETS.get(field.getCharset());
            if (regex != null && !regex.matches(value)) {
                return BankAccountProblem.CHARSET;
            }
        }
        // A prefix mismatch is reported as COUNTRY_MISMATCH, the same problem as a wrong country
        // code.
        if (field.getPrefix() != null && !StringOperations.startsWith(value, field.getPrefix(), false)) {
            return BankAccountProblem.COUNTRY_MISMATCH;
        }
        String country = null;
        // Only IBAN and BIC carry a readable country. For BIC "DEUTDEFF", dropping the four-letter
        // bank code and taking two gives "DE". Other types with a country set get no check.
        if (field.getCountry() != null) {
            if (Intrinsics.areEqual(field.getIdentifierType(), IBAN)) {
                country = StringsKt.take(2, value);
            } else if (Intrinsics.areEqual(field.getIdentifierType(), BIC)) {
                country = StringsKt.take(2, StringsKt.drop(4, value));
            }
        }
        // The length test skips values too short to hold a country; BIC "DEUT" yields "" and is
        // left to the length rules.
        if (country != null && country.length() == 2 && !country.equals(field.getCountry())) {
            return BankAccountProblem.COUNTRY_MISMATCH;
        }
        // Lengths count the characters of the value exactly as passed, so separators left in an
        // uncleaned value count too.
        if (field.getMinLength() != null && value.length() < field.getMinLength().intValue()) {
            return BankAccountProblem.LENGTH;
        }
        if (field.getMaxLength() != null && value.length() > field.getMaxLength().intValue()) {
            return BankAccountProblem.LENGTH;
        }
        if (field.getPattern() != null && !field.getPattern().matches(value)) {
            return BankAccountProblem.FORMAT;
        }
        // A mod-97 field whose value lacks the country-and-check-digit start, such as "1234…", is
        // reported as FORMAT rather than CHECKSUM.
        if (Intrinsics.areEqual(field.getChecksum(), IBAN_MOD97) && !IBAN_START.matches(value)) {
            return BankAccountProblem.FORMAT;
        }
        // The checksum runs last, so CHECKSUM is reported only once all shape rules have passed.
        Function1 checksum = CHECKSUMS.get(field.getChecksum());
        if (checksum != null && !((Boolean) checksum.invoke(value)).booleanValue()) {
            return BankAccountProblem.CHECKSUM;
        }
        return null;
    }

    public final boolean isValidIban(String value) {
        value.getClass();
        // Lowercase letters fail this match, which is why IBAN values go through uppercasing in
        // clean.
        if (!Pattern.compile("[A-Z]{2}[0-9]{2}[A-Z0-9]+").matcher(value).matches()) {
            return false;
        }
        // Move the first four characters to the end, map letters to 10..35
        // and take the whole number modulo 97.
        CharSequence concat = StringsKt.drop(4, value).concat(StringsKt.take(4, value));
        int r = 0;
        for (int i = 0; i < concat.length(); i++) {
            char charAt = concat.charAt(i);
            CharSequence valueOf;
            if (Character.isDigit(charAt)) {
                valueOf = String.valueOf(charAt);
            } else {
                // Letters become 10..35 and are fed in as two digits, so 'B' adds the digits 1 and
                // 1.
                valueOf = String.valueOf(charAt - 'A' + 10);
            }
            for (int i2 = 0; i2 < valueOf.length(); i2++) {
                // The remainder is reduced after every digit, so r*10+9 stays at most 969 and
                // never overflows for any IBAN length. The IBAN is valid when the final remainder
                // is 1.
                r = (valueOf.charAt(i2) - '0' + r * 10) % 97;
            }
        }
        return r == 1;
    }

    /**
     * Each weighted product is reduced mod 10 before it is summed, and the weights repeat by
     * index. For "12" with {3,7,1}: 3 + (14 % 10 = 4) = 7, so the check digit is 3. An empty
     * string gives 0.
     */
    private final int checkDigit(String digits, int[] weights) {
        digits.getClass();
        int digitSum = 0;
        IntProgressionIterator iterator = (IntProgressionIterator) new IntProgression(0, digits.length() - 1, 1).iterator();
        while (iterator.hasNext()) {
            int i = iterator.nextInt();
            digitSum += (digits.charAt(i) - '0') * weights[i % weights.length] % 10;
        }
        return (10 - (digitSum % 10)) % 10;
    }

    public final boolean isValidClabe(String value) {
        value.getClass();
        if (!Pattern.compile("[0-9]{18}").matcher(value).matches()) {
            return false;
        }
        // The first 17 digits with weights 3,7,1 must produce the 18th digit.
        return checkDigit(StringsKt.take(17, value), new int[]{3, 7, 1}) == value.charAt(17) - '0';
    }

    public final boolean isValidCbu(String value) {
        value.getClass();
        if (!Pattern.compile("[0-9]{22}").matcher(value).matches()) {
            return false;
        }
        // The CBU has two blocks: digits 1–7 with weights 7,1,3,9 check digit 8, then digits 9–21
        // check digit 22.
        if (checkDigit(StringsKt.take(7, value), new int[]{7, 1, 3, 9}) != value.charAt(7) - '0') {
            return false;
        }
        // substring(8, 21) is the 13 digits between the two check digits.
        return checkDigit(value.substring(8, 21), new int[]{3, 9, 7, 1}) == value.charAt(21) - '0';
    }

    public final boolean isValidAbaRouting(String value) {
        value.getClass();
        if (!Pattern.compile("[0-9]{9}").matcher(value).matches()) {
            return false;
        }
        int sum = 0;
        IntProgressionIterator iterator = (IntProgressionIterator) new IntProgression(0, value.length() - 1, 1).iterator();
        while (iterator.hasNext()) {
            int i = iterator.nextInt();
            // Weights 3,7,1 repeat over the nine digits and the sum must be a multiple of 10.
            // "011000015" gives 7+1+7+5 = 20, so it is valid.
            sum += (value.charAt(i) - '0') * (new int[]{3, 7, 1}[i % 3]);
        }
        return sum % 10 == 0;
    }

    /**
     * The account value for display, masked: an IBAN keeps its first eight
     * and last four characters, any other value is masked from its last four.
     */
    public final String masked(List<BankAccountField> fields, Map<String, String> values) {
        fields.getClass();
        values.getClass();
        // A missing account field or a missing value masks as an empty string.
        BankAccountField field = accountField(fields);
        String value = field != null ? values.get(field.getKey()) : null;
        if (value == null) {
            value = "";
        }
        String value2 = value;
        if (!Intrinsics.areEqual(field != null ? field.getIdentifierType() : null, IBAN)) {
            // Any type other than IBAN shows only its last four characters through BankModel's
            // mask, and "" replaces a null result.
            String displayMask = BankModel.INSTANCE.displayMask(StringsKt.takeLast(4, value2));
            return displayMask == null ? "" : displayMask;
        }
        // An IBAN shows its first eight and last four characters. A 22-character IBAN hides 10, so
        // (10+3)/4 gives 3 bullet groups; an IBAN of 12 or fewer characters hides nothing.
        int maskedCount = value2.length() - 12;
        if (maskedCount < 0) {
            maskedCount = 0;
        }
        // One group of bullets per (started) group of four hidden characters.
        int groups = (maskedCount + 3) / 4;
        ArrayList<String> bullets = new ArrayList<>(groups);
        for (int i = 0; i < groups; i++) {
            bullets.add("\u2022\u2022\u2022\u2022");
        }
        ArrayList head = StringsKt.toCharList(StringsKt.take(8, value2));
        ArrayList zipWith = CollectionOperations.zipWith(head, bullets);
        // The tail is taken from what follows the first eight characters, so it never repeats
        // characters of the head.
        ArrayList parts = CollectionOperations.plusItems(zipWith, StringsKt.takeLast(4, StringsKt.drop(8, value2)));
        // Empty pieces, such as the tail of a value of eight characters or fewer, are dropped so
        // the join adds no doubled spaces.
        ArrayList<Object> nonEmpty = new ArrayList<>();
        for (Object part : parts) {
            if (((String) part).length() > 0) {
                nonEmpty.add(part);
            }
        }
        return CollectionOperations.joinString(nonEmpty, " ", null, null, null, 62);
    }

    /**
     * The field carrying the legible account — the IBAN, else a national
     * account number, else the first field (null if there is none).
     */
    public final BankAccountField accountField(List<BankAccountField> fields) {
        fields.getClass();
        // An IBAN wins wherever it sits in the list.
        for (BankAccountField field : fields) {
            if (Intrinsics.areEqual(field.getIdentifierType(), IBAN)) {
                return field;
            }
        }
        // If there is no IBAN, the first national account-number type in list order is chosen.
        for (BankAccountField field : fields) {
            if (ACCOUNT_NUMBERS.contains(field.getIdentifierType())) {
                return field;
            }
        }
        return (BankAccountField) CollectionOperations.firstElement(fields);
    }

    /**
     * Interpret a failed submit and its error body. A 409 is a conflict; a 400
     * may name a field (its `field` if that is one of [keys], else the first
     * body key among them) and a reason matching a [BankAccountProblem] wire
     * value; anything else is a plain failure.
     */
    public final BankAccountSubmitError submitError(Throwable throwable, List<String> keys) {
        throwable.getClass();
        keys.getClass();
        // Any exception that is not an ApiException, such as a network error, is a plain failure.
        ApiException exception = throwable instanceof ApiException ? (ApiException) throwable : null;
        if (exception == null) {
            return new BankAccountSubmitError.Failed();
        }
        // A 409 maps to the shared Conflict instance; every status other than 409 or 400 is a
        // plain failure.
        if (exception.getStatusCode() == 409) {
            return BankAccountSubmitError.Conflict.INSTANCE;
        }
        if (exception.getStatusCode() != 400) {
            return new BankAccountSubmitError.Failed();
        }
        JsonObject body = exception.getResponseBody();
        // A missing body or reason leaves the problem null.
        String text = text(body != null ? body.get("reason") : null);
        BankAccountProblem problem = null;
        if (text != null) {
            for (Object entry : BankAccountProblem.getEntries()) {
                BankAccountProblem item = (BankAccountProblem) entry;
                // The first entry in enum order whose wire value equals the reason wins. CHARSET
                // is never taken from the server, so its wire value leaves the problem null.
                if (item != BankAccountProblem.CHARSET && Intrinsics.areEqual(item.getWire(), text)) {
                    problem = item;
                    break;
                }
            }
        }
        String text2 = text(body != null ? body.get("field") : null);
        // The named field counts only if it is one of the form's keys. Otherwise the body's
        // top-level keys are scanned in iteration order, so {"reason":…, "iban":[…]} with keys
        // [iban] names iban. Both field and problem may end up null.
        if (text2 == null || !keys.contains(text2)) {
            text2 = null;
            if (body != null) {
                Set<String> bodyKeys = body.keySet();
                if (bodyKeys != null) {
                    for (String bodyKey : bodyKeys) {
                        if (keys.contains(bodyKey)) {
                            text2 = bodyKey;
                            break;
                        }
                    }
                }
            }
        }
        return new BankAccountSubmitError.Invalid(text2, problem);
    }

    /**
     * min_length and max_length are parsed the same way, through positive.
     */
    private static final Integer parsePositiveIntOrNull(JsonElement jsonElement) {
        return INSTANCE.positive(jsonElement);
    }

    /**
     * A name is kept only if CHARSETS defines it, so problem can always find its regex.
     */
    private static final String parseKnownCharset(JsonElement jsonElement) {
        String text = INSTANCE.text(jsonElement);
        if (text != null && CHARSETS.containsKey(text)) {
            return text;
        }
        return null;
    }

    /**
     * A name is kept only if CHECKSUMS has a validator for it.
     */
    private static final String parseKnownChecksum(JsonElement jsonElement) {
        String text = INSTANCE.text(jsonElement);
        if (text != null && CHECKSUMS.containsKey(text)) {
            return text;
        }
        return null;
    }

    private static final Integer parseOptionalPositiveInt(JsonElement jsonElement) {
        return INSTANCE.positive(jsonElement);
    }

    /**
     * Parse one optional, independent rule: a present key's value is parsed
     * (a malformed value yields null), an absent key inherits [fallback]. This
     * per-rule inheritance is what lets a server override, say, the charset
     * without restating the length.
     */
    private static <T> T ruleValue(JsonObject jsonObject, String str, Function1 function1, T t) {
        // has() is true for an explicit JSON null. The parser then gets JsonNull and returns null,
        // so "min_length": null clears the bare row's value instead of inheriting it, unlike
        // identifier_type.
        if (jsonObject.has(str)) {
            JsonElement element = jsonObject.get(str);
            element.getClass();
            return (T) function1.invoke(element);
        }
        return t;
    }

    /** A JSON number as a positive whole number, else null. */
    private Integer positive(JsonElement jsonElement) {
        // Only JSON numbers count: 5.0 gives 5, while 2.5, 0, -3 and the string "5" give null. A
        // value above Integer.MAX_VALUE saturates on the int cast.
        Double value;
        JsonElement element = jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isNumber() ? jsonElement : null;
        if (element != null) {
            double value2 = element.getAsDouble();
            Double valueOf = Double.valueOf(value2);
            if (!(valueOf.doubleValue() > 0.0d) || valueOf.doubleValue() % 1.0d != 0.0d) {
                valueOf = null;
            }
            value = valueOf;
        } else {
            value = null;
        }
        Double d = value;
        if (d != null) {
            return Integer.valueOf((int) d.doubleValue());
        }
        return null;
    }

    /** A non-blank JSON string, trimmed, else null. */
    private String text(JsonElement jsonElement) {
        // Numbers, booleans, arrays and objects give null, so a numeric key is rejected. A string
        // of only whitespace also gives null.
        if (jsonElement != null) {
            JsonElement element = jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isString() ? jsonElement : null;
            if (element != null) {
                String string = element.getAsString();
                if (string == null) {
                    return null;
                }
                String trimmed = StringsKt.trimmed(string).toString();
                if (trimmed != null && trimmed.length() > 0) {
                    return trimmed;
                }
            }
        }
        return null;
    }

    /** The JSON array under [key], else null. */
    private JsonArray array(JsonObject jsonObject, String key) {
        // A member that is not an array is treated as missing, which lets of fall back to the
        // second list name.
        JsonElement element = jsonObject.get(key);
        if (element != null) {
            if (!element.isJsonArray()) {
                element = null;
            }
            if (element != null) {
                return element.getAsJsonArray();
            }
        }
        return null;
    }
}
