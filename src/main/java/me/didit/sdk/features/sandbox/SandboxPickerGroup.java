package me.didit.sdk.features.sandbox;

import java.util.Iterator;

import me.didit.sdk.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lists the sandbox picker groups, each pairing a lowercase string key with the string resource
 * used as its heading. Companion.of walks the entries in declaration order and returns the first
 * whose key equals the given text; the static of forwards to it.
 */
public enum SandboxPickerGroup {

    /**
     * Declaration order is the order that getEntries and of see, and keys are compared exactly, so
     * case matters.
     */
    ID_DOCUMENT("id_document", R.string.didit_sandbox_group_id_document),
    SELFIE("selfie", R.string.didit_flow_step_selfie),
    PHONE_EMAIL("phone_email", R.string.didit_sandbox_group_phone_email),
    ADDRESS("address", R.string.didit_flow_step_address),
    QUESTIONNAIRE("questionnaire", R.string.didit_flow_step_form),
    DATABASE("database", R.string.didit_sandbox_group_database),
    AML("aml", R.string.didit_sandbox_group_aml),
    BANK("bank", R.string.didit_flow_step_bank),
    LOCATION("location", R.string.didit_flow_step_location),
    SIGNATURE("signature", R.string.didit_flow_step_signature),
    COMPANY("company", R.string.didit_flow_step_company),
    OTHER("other", R.string.didit_sandbox_group_other);

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private final String key;
    private final int heading;

    SandboxPickerGroup(String key, int heading) {
        this.key = key;
        this.heading = heading;
    }

    public final String getKey() { return this.key; }
    public final int getHeading() { return this.heading; }

    /**
     * Built once from values() when the enum loads and returned by every getEntries call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

    /** Static forwarder of the companion member, for Kotlin callers. */
    public static SandboxPickerGroup of(String key) {
        return Companion.of(key);
    }
    public static final class Companion {
        /**
         * Public constructor that takes a DefaultConstructorMarker and delegates to the private
         * one; the Companion field passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        // Unknown keys fall back to OTHER.
        public final SandboxPickerGroup of(String key) {
            // Linear scan over the 12 entries: "aml" returns AML, while "AML", null and "unknown"
            // all end at OTHER.
            Iterator it = SandboxPickerGroup.getEntries().iterator();
            do {
                if (it.hasNext()) {
                    SandboxPickerGroup group = (SandboxPickerGroup) it.next();
                    if (Intrinsics.areEqual(group.getKey(), key)) {
                        return group;
                    }
                } else {
                    return SandboxPickerGroup.OTHER;
                }
            } while (true);
        }
    }
}
