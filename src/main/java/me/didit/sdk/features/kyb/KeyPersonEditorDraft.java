/*
 * Editable form state for one KYB key person, seeded from an optional KybKeyPersonInput and held
 * in snapshot MutableState, so a composable that reads a getter recomposes when the matching
 * setter runs. The constructor takes each field from the input or a fallback: entity type
 * "person", empty strings, the given role, the default locale's country, and false for skip.
 * Position, phone number, date of birth and every custom field are merged into one string map.
 * Setters replace whole values; most throw on null, while nationality accepts it.
 */
package me.didit.sdk.features.kyb;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.didit.sdk.models.kyb.KybKeyPersonInput;

import androidx.compose.runtime.MutableState;
import unnamed.ListFactory;
import unnamed.MapsKt;
import androidx.compose.runtime.SnapshotMutationPolicy;
import unnamed.SnapshotPolicy;
import unnamed.SnapshotStates;
import unnamed.Intrinsics;
import kotlin.collections.builders.MapBuilder;

public final class KeyPersonEditorDraft {
    public static final int $stable = 0;
    private final MutableState email$delegate;
    private final MutableState entityType$delegate;
    private final MutableState extraValues$delegate;
    private final MutableState name$delegate;
    private final MutableState nationality$delegate;
    private final MutableState ownership$delegate;
    private final MutableState registration$delegate;
    /**
     * Replaced only as a whole through setSelectedRoles; changing the stored list in place is not
     * a state write and would not notify readers.
     */
    private final MutableState selectedRoles$delegate;
    private final MutableState skip$delegate;

    public KeyPersonEditorDraft(KybKeyPersonInput keyPerson, String roleFallback) {
        SnapshotMutationPolicy policy = SnapshotPolicy.DEFAULT;
        // The fallback is null-checked up front, even when keyPerson supplies its own roles.
        roleFallback.getClass();
        String entityType = keyPerson != null ? keyPerson.getEntityType() : null;
        if (entityType == null) {
            entityType = "person";
        }
        this.entityType$delegate = SnapshotStates.mutableStateOf(entityType, policy);
        // The full name wins; an input with only a company name uses that, and with neither the
        // field is an empty string.
        String name = keyPerson != null ? keyPerson.getFullName() : null;
        if (name == null) {
            name = keyPerson != null ? keyPerson.getCompanyName() : null;
            if (name == null) {
                name = "";
            }
        }
        this.name$delegate = SnapshotStates.mutableStateOf(name, policy);
        String email = keyPerson != null ? keyPerson.getEmail() : null;
        this.email$delegate = SnapshotStates.mutableStateOf(email == null ? "" : email, policy);
        // Only a null list, or a missing input, becomes a one-element list of roleFallback; an
        // empty list from the input stays empty.
        List roles = keyPerson != null ? keyPerson.getEffectiveRoles() : null;
        if (roles == null) {
            roles = ListFactory.listOf(roleFallback);
        }
        this.selectedRoles$delegate = SnapshotStates.mutableStateOf(roles, policy);
        String nationality = keyPerson != null ? keyPerson.getNationality() : null;
        if (nationality == null) {
            // Follows the default locale's region, e.g. "DE" under de_DE; locales without a region
            // give an empty string.
            nationality = Locale.getDefault().getCountry();
        }
        this.nationality$delegate = SnapshotStates.mutableStateOf(nationality, policy);
        String registration = keyPerson != null ? keyPerson.getRegistrationNumber() : null;
        this.registration$delegate = SnapshotStates.mutableStateOf(registration == null ? "" : registration, policy);
        Number ownershipPercent = keyPerson != null ? keyPerson.getOwnershipPercent() : null;
        String ownership = "";
        if (ownershipPercent != null) {
            // Plain notation without trailing zeros, e.g. 25.0 becomes "25"
            BigDecimal bigDecimal = BigDecimal.valueOf(ownershipPercent.doubleValue());
            // Zero is rebuilt with scale 0 so it prints "0" instead of "0.0". Non-zero values drop
            // trailing zeros: 12.50 gives "12.5", and 100 becomes 1E+2, which toPlainString still
            // writes as "100".
            if (bigDecimal.signum() == 0) {
                bigDecimal = new BigDecimal(BigInteger.ZERO, 0);
            } else {
                bigDecimal = bigDecimal.stripTrailingZeros();
            }
            ownership = bigDecimal.toPlainString();
        }
        this.ownership$delegate = SnapshotStates.mutableStateOf(ownership, policy);
        // Built-in keys go in first and custom fields after them, so a custom field named
        // position, phone_number or date_of_birth overwrites the built-in value.
        MapBuilder builder = MapsKt.createMapBuilder();
        if (keyPerson != null) {
            String position = keyPerson.getPosition();
            if (position != null) {
                builder.put("position", position);
            }
        }
        if (keyPerson != null) {
            String phoneNumber = keyPerson.getPhoneNumber();
            if (phoneNumber != null) {
                builder.put("phone_number", phoneNumber);
            }
        }
        if (keyPerson != null) {
            String dateOfBirth = keyPerson.getDateOfBirth();
            if (dateOfBirth != null) {
                builder.put("date_of_birth", dateOfBirth);
            }
        }
        if (keyPerson != null) {
            Map<String, Object> customFields = keyPerson.getCustomFields();
            if (customFields != null) {
                for (Map.Entry<String, Object> next : customFields.entrySet()) {
                    String key = next.getKey();
                    Object value = next.getValue();
                    // A null custom value becomes an empty string; any other value uses
                    // toString(), so an Integer 5 is stored as "5".
                    String text = value != null ? value.toString() : null;
                    if (text == null) {
                        text = "";
                    }
                    builder.put(key, text);
                }
            }
        }
        // The finished map enters state as one value; later edits go through setExtraValues with a
        // new map.
        this.extraValues$delegate = SnapshotStates.mutableStateOf(MapsKt.build(builder), policy);
        // Skip is true only when the input's flag is exactly Boolean.TRUE; a null flag or a
        // missing input gives false.
        this.skip$delegate = SnapshotStates.mutableStateOf(keyPerson != null ? Intrinsics.areEqual(keyPerson.getSkipVerification(), Boolean.TRUE) : false, policy);
    }

    public final String getEmail() {
        return (String) this.email$delegate.getValue();
    }

    public final String getEntityType() {
        return (String) this.entityType$delegate.getValue();
    }

    public final Map<String, String> getExtraValues() {
        return (Map) this.extraValues$delegate.getValue();
    }

    public final String getName() {
        return (String) this.name$delegate.getValue();
    }

    public final String getNationality() {
        return (String) this.nationality$delegate.getValue();
    }

    public final String getOwnership() {
        return (String) this.ownership$delegate.getValue();
    }

    public final String getRegistration() {
        return (String) this.registration$delegate.getValue();
    }

    public final List<String> getSelectedRoles() {
        return (List) this.selectedRoles$delegate.getValue();
    }

    public final boolean getSkip() {
        return ((Boolean) this.skip$delegate.getValue()).booleanValue();
    }

    public final void setEmail(String str) {
        str.getClass();
        this.email$delegate.setValue(str);
    }

    public final void setEntityType(String str) {
        str.getClass();
        this.entityType$delegate.setValue(str);
    }

    public final void setExtraValues(Map<String, String> map) {
        map.getClass();
        this.extraValues$delegate.setValue(map);
    }

    public final void setName(String str) {
        str.getClass();
        this.name$delegate.setValue(str);
    }

    /**
     * Unlike the other string setters, this one does no null check, so nationality can become null
     * even though the constructor never stores null.
     */
    public final void setNationality(String str) {
        this.nationality$delegate.setValue(str);
    }

    public final void setOwnership(String str) {
        str.getClass();
        this.ownership$delegate.setValue(str);
    }

    public final void setRegistration(String str) {
        str.getClass();
        this.registration$delegate.setValue(str);
    }

    public final void setSelectedRoles(List<String> list) {
        list.getClass();
        this.selectedRoles$delegate.setValue(list);
    }

    public final void setSkip(boolean z) {
        this.skip$delegate.setValue(Boolean.valueOf(z));
    }
}
