/*
 * Validates and packages listed-company declarations for KYB. ISIN input is normalized by
 * stripping whitespace and uppercasing, then checked against a twelve-character shape and a Luhn
 * check digit computed over the base-36 expansion of its characters. buildListedCompanyDeclaration
 * turns raw form strings into a declaration only when its gating flags allow.
 * isOwnerRequirementMet combines the listed-company checks with the ownership flags, and
 * managesCompany tests a key person's roles against a fixed set of manager roles.
 */
package me.didit.sdk.models.kyb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.text.CharsKt;
import unnamed.CollectionOperations;
import unnamed.CollectionUtils;
import unnamed.EnumEntriesFactory;
import unnamed.Intrinsics;
import unnamed.MutableCollections;
import kotlin.text.Regex;
import unnamed.SetOperations;
import unnamed.StringsKt;

/**
 * Listed-company declaration logic.
 */
public final class KybListedCompanyKt {
    public static final String LISTED_COMPANY = "listed_company";

    public static final String SUBSIDIARY_OF_LISTED_COMPANY = "subsidiary_of_listed_company";

    /**
     * Two letters, nine letters or digits, then one digit: twelve characters in all.
     */
    private static final Regex ISIN_SHAPE = new Regex("^[A-Z]{2}[A-Z0-9]{9}[0-9]$");

    private static final Set<String> COMPANY_MANAGER_ROLES = SetOperations.setOf(new String[]{
        "director",
        "non_executive_director",
        "chairman",
        "representative",
        "authorized_signatory",
        "company_officer"
    });

    public static final Set<String> getCOMPANY_MANAGER_ROLES() {
        return COMPANY_MANAGER_ROLES;
    }

    public static final String normalizeIsin(String value) {
        StringBuilder filtered = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Drop whitespace characters.
            if (!CharsKt.isWhitespace(c)) {
                filtered.append(c);
            }
        }
        // Locale.ROOT keeps the uppercasing independent of the device locale; for example, " ab 12
        // " becomes "AB12".
        return filtered.toString().toUpperCase(Locale.ROOT);
    }

    /**
     * True when the value is a syntactically valid ISIN with a correct check digit.
     */
    public static final boolean isValidIsin(String value) {
        String normalized = normalizeIsin(value);
        if (!ISIN_SHAPE.matches(normalized)) return false;

        // Expand digits (0-9) and convert uppercase letters (A-Z) to two-digit numbers.
        ArrayList<Character> digits = new ArrayList<>();
        for (int i = 0; i < normalized.length(); i++) {
            // Character.digit with radix 36 maps 0-9 to themselves and A-Z to 10-35, and each
            // number's decimal digits are appended, so 'A' contributes 1 and then 0.
            MutableCollections.addAll(digits, StringsKt.toList(
                String.valueOf(Character.digit(normalized.charAt(i), 36))));
        }
        ArrayList<Integer> expanded = new ArrayList<>(CollectionUtils.sizeOrDefault(digits));
        for (Character c : digits) {
            expanded.add(c - '0');
        }

        // The shape check guarantees at least fourteen digits here, since the two leading letters
        // expand to two digits each.
        java.util.List<Integer> reversed = expanded.size() <= 1
            ? CollectionOperations.toList(expanded)
            : CollectionOperations.toMutableList(expanded);
        java.util.Collections.reverse(reversed);
        java.util.List<Integer> rev = reversed;

        // Luhn check: double every second digit from the right; subtract nine from doubled values > nine.
        ArrayList<Integer> weighted = new ArrayList<>(CollectionUtils.sizeOrDefault(rev));
        int index = 0;
        for (Integer element : rev) {
            int idx = index++;
            // Fires only if the index overflows int, which a list this short cannot reach.
            if (idx < 0) {
                EnumEntriesFactory.throwIndexOverflow();
                throw null;
            }
            int intValue = element;
            // Odd positions from the right are doubled; for example, a 7 at index 1 becomes 14,
            // then 5 after subtracting nine.
            int weight = idx % 2 == 1 ? intValue * 2 : intValue;
            if (weight > 9) weight -= 9;
            weighted.add(weight);
        }
        return CollectionOperations.sum(weighted) % 10 == 0;
    }

    /**
     * True when the ISIN field is acceptable: either blank or a valid ISIN.
     */
    public static final boolean isIsinAcceptable(String value) {
        // Blank input passes, so an empty ISIN field is not treated as an error.
        return StringsKt.isBlank(value) || isValidIsin(value);
    }

    public static final KybListedCompanyDeclaration buildListedCompanyDeclaration(
        boolean kybVisible,
        boolean ownerConfirmed,
        String entityType,
        String stockExchange,
        String isin,
        String parentCompany
    ) {
        // Returns null unless the section is visible, ownership is confirmed and an entity type is
        // chosen.
        boolean enabled = kybVisible && ownerConfirmed && entityType != null;
        if (!enabled) return null;
        // A blank stock exchange or ISIN becomes null after trimming or normalizing, and the
        // parent company is kept only for a subsidiary of a listed company.
        return new KybListedCompanyDeclaration(
            entityType,
            StringsKt.trim(stockExchange).toString().isEmpty() ? null : StringsKt.trim(stockExchange).toString(),
            normalizeIsin(isin).isEmpty() ? null : normalizeIsin(isin),
            Intrinsics.areEqual(entityType, SUBSIDIARY_OF_LISTED_COMPANY)
                ? (StringsKt.trim(parentCompany).toString().isEmpty() ? null : StringsKt.trim(parentCompany).toString())
                : null
        );
    }

    public static final boolean isOwnerRequirementMet(
        boolean isKyb,
        boolean hasNoOwners,
        boolean isListed,
        String subsidiaryOfParent,
        String ownerIsin,
        boolean hasDocsForSubsidiary
    ) {
        boolean meetsSubsidiary = isListed
            && subsidiaryOfParent != null
            && isIsinAcceptable(ownerIsin)
            && hasDocsForSubsidiary;
        // When the entity is KYB with owners, or is listed, meetsSubsidiary must hold, and it in
        // turn requires isListed. For example, isKyb true, hasNoOwners false and isListed false
        // gives false, while all three false gives true.
        return ((isKyb && !hasNoOwners) ? meetsSubsidiary : true) && (isListed ? meetsSubsidiary : true);
    }

    public static final boolean managesCompany(KybKeyPersonInput kp) {
        // Only person entries can manage the company; any other entity type returns false.
        if (!Intrinsics.areEqual(kp.getEntityType(), "person")) return false;
        java.util.List<String> roles = kp.getEffectiveRoles();
        if (roles != null && roles.isEmpty()) return false;
        Iterator<String> it = roles.iterator();
        while (it.hasNext()) {
            String role = it.next();
            // Returns on the first role found in COMPANY_MANAGER_ROLES, so one manager role among
            // several is enough.
            if (COMPANY_MANAGER_ROLES.contains(role)) return true;
        }
        return false;
    }
}
