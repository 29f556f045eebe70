/*
 * Maps link access modes to and from their wire strings. Each constant carries the lowercase
 * string sent over the wire, and the companion's of converts an incoming string back by scanning
 * the entries.
 */
package me.didit.sdk.features.bank.link;

import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import unnamed.Intrinsics;

public enum BankLinkAccess {
    ONE_TIME("one_time"),
    ONGOING("ongoing");

    private static final EnumEntries<BankLinkAccess> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    /**
     * This is the exact string that of compares against, so changing it changes which incoming
     * values are recognised.
     */
    private final String wire;

    BankLinkAccess(String wire) {
        this.wire = wire;
    }

    public static EnumEntries<BankLinkAccess> getEntries() {
        return $ENTRIES;
    }

    public final String getWire() {
        return this.wire;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        // Unknown wire values fall back to ONGOING.
        public static BankLinkAccess of(String wire) {
            Object match = null;
            // Scans in declaration order and stops at the first constant whose wire string equals
            // the input. For example, one_time gives ONE_TIME, while ONE_TIME matches nothing
            // because the match is on the wire string, not the constant name.
            Iterator iterator = BankLinkAccess.getEntries().iterator();
            while (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (Intrinsics.areEqual(((BankLinkAccess) candidate).getWire(), wire)) {
                    match = candidate;
                    break;
                }
            }
            BankLinkAccess bankLinkAccess = (BankLinkAccess) match;
            return bankLinkAccess == null ? BankLinkAccess.ONGOING : bankLinkAccess;
        }
    }
}
