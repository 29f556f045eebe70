/*
 * Three appearance modes, each paired with a lower-case wire value. Companion.from scans the
 * entries for an exact value match and falls back to BRAND.
 */
package me.didit.sdk.models.session;

import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;
import kotlin.jvm.internal.Intrinsics;

public enum WhiteLabelAppearance {
    /**
     * Wire values differ from the constant names, so parsing must compare getValue rather than
     * name().
     */
    BRAND("brand"),
    MATCH_DEVICE("match_device"),
    DARK("dark");

    private final String value;

    WhiteLabelAppearance(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static WhiteLabelAppearance from(String wire) {
            // Linear scan in declaration order that stops at the first entry whose value equals
            // wire.
            Iterator it = WhiteLabelAppearance.getEntries().iterator();
            Object next;
            while (true) {
                if (!it.hasNext()) {
                    // Running out of entries leaves next null, which marks that no value matched.
                    next = null;
                    break;
                }
                next = it.next();
                if (Intrinsics.areEqual(((WhiteLabelAppearance) next).getValue(), wire)) {
                    break;
                }
            }
            WhiteLabelAppearance whiteLabelAppearance = (WhiteLabelAppearance) next;
            // An unknown or null wire falls back to BRAND; for example "dark" gives DARK while
            // "light" gives BRAND.
            return whiteLabelAppearance == null ? WhiteLabelAppearance.BRAND : whiteLabelAppearance;
        }
    }
}
