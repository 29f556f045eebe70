/*
 * Lists the modes a bank link can run in, each with its wire string. Companion.of maps a wire
 * string back to a mode and defaults to CONNECT.
 */
package me.didit.sdk.features.bank.link;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;
import unnamed.Intrinsics;

public enum BankLinkMode {
    CONNECT("connect"),
    RENEW("renew"),
    /**
     * The coordinator shows RENEW_UNAVAILABLE for MANAGE links whatever their step.
     */
    MANAGE("manage");

    public static final Companion Companion = new Companion(null);

    @NotNull
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    @NotNull
    private final String wire;

    BankLinkMode(String str) {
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

    public static final class Companion {
        private Companion() {
        }

        /**
         * Constructor used to build the companion singleton.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public static BankLinkMode of(@Nullable String str) {
            Object next;
            Iterator it = BankLinkMode.getEntries().iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                if (Intrinsics.areEqual(((BankLinkMode) next).getWire(), str)) {
                    break;
                }
            }
            BankLinkMode bankLinkMode = (BankLinkMode) next;
            return bankLinkMode == null ? BankLinkMode.CONNECT : bankLinkMode;
        }
    }
}
