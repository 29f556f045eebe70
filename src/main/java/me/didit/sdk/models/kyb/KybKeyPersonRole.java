/*
 * Lists the key-person roles with their lowercase wire strings, used by Gson through
 * @SerializedName and by from, which maps a string back to a constant.
 */
package me.didit.sdk.models.kyb;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;
import unnamed.StringsJvm;

/** Canonical key-person role value. */
public enum KybKeyPersonRole {
    @SerializedName("director") DIRECTOR("director"),
    @SerializedName("non_executive_director") NON_EXECUTIVE_DIRECTOR("non_executive_director"),
    @SerializedName("secretary") SECRETARY("secretary"),
    @SerializedName("chairman") CHAIRMAN("chairman"),
    @SerializedName("ubo") UBO("ubo"),
    @SerializedName("shareholder") SHAREHOLDER("shareholder"),
    @SerializedName("representative") REPRESENTATIVE("representative"),
    @SerializedName("founder") FOUNDER("founder"),
    @SerializedName("legal_advisor") LEGAL_ADVISOR("legal_advisor"),
    @SerializedName("authorized_signatory") AUTHORIZED_SIGNATORY("authorized_signatory"),
    @SerializedName("trustee") TRUSTEE("trustee"),
    @SerializedName("beneficiary") BENEFICIARY("beneficiary"),
    @SerializedName("settlor") SETTLOR("settlor"),
    @SerializedName("protector") PROTECTOR("protector"),
    @SerializedName("other") OTHER("other");

    /**
     * Built from values(), so getEntries follows declaration order, ending with OTHER.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    private final String value;

    KybKeyPersonRole(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public String getValue() {
        return value;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the constants in declaration order and returns the first whose value matches role,
         * or null when none does, so callers must handle an unrecognized role.
         */
        public final KybKeyPersonRole from(String role) {
            for (KybKeyPersonRole v : KybKeyPersonRole.values()) {
                if (StringsJvm.equals(v.value, role)) {
                    return v;
                }
            }
            return null;
        }

        private Companion() {}
    }

    /**
     * Declared after the constants, which an enum must list first; the static from method forwards
     * to this instance.
     */
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers write KybKeyPersonRole.from(role). */
    public static KybKeyPersonRole from(String role) {
        return Companion.from(role);
    }
}
