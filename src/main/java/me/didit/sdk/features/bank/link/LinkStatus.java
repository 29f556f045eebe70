/*
 * Lists the statuses of a bank-link session with their wire strings. Companion.of maps a string
 * back to a status and defaults to UNKNOWN. isFinal tells whether a status ends the session.
 */
package me.didit.sdk.features.bank.link;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;
import unnamed.Intrinsics;

public enum LinkStatus {
    OPENED("opened"),
    CONNECTING("connecting"),
    COMPLETED("completed"),
    CANCELLED("cancelled"),
    EXPIRED("expired"),
    FAILED("failed"),
    UNKNOWN("unknown");

    public static final Companion Companion = new Companion(null);

    @NotNull
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    @NotNull
    private final String wire;

    LinkStatus(String str) {
        this.wire = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getWire() {
        return this.wire;
    }

    public final boolean isFinal() {
        // Only OPENED and CONNECTING are non-final. COMPLETED and UNKNOWN count as final too, so
        // the coordinator ends a non-completed session that is CANCELLED, EXPIRED, FAILED or
        // UNKNOWN.
        return (this == OPENED || this == CONNECTING) ? false : true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public static LinkStatus of(@Nullable String str) {
            Object next;
            Iterator it = LinkStatus.getEntries().iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                if (Intrinsics.areEqual(((LinkStatus) next).getWire(), str)) {
                    break;
                }
            }
            LinkStatus linkStatus = (LinkStatus) next;
            return linkStatus == null ? LinkStatus.UNKNOWN : linkStatus;
        }
    }
}
