/*
 * Lists the steps a bank-link session can be at, each with its snake_case wire string.
 * Companion.of maps a wire string back to a step. Any unmatched value becomes UNKNOWN, which the
 * coordinator shows as ENDED.
 */
package me.didit.sdk.features.bank.link;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;
import unnamed.Intrinsics;

public enum BankLinkStep {
    CONSENT("consent"),
    REVIEW("review"),
    BANK_START("bank_start"),
    SEGMENT("segment"),
    INSTITUTION("institution"),
    UNSUPPORTED("unsupported"),
    EMAIL("email"),
    EMAIL_VERIFY("email_verify"),
    BANK_HOP("bank_hop"),
    ACCOUNTS("accounts"),
    CONFIRM_REUSE("confirm_reuse"),
    /**
     * Shown as CONFIRM_ONE_TIME, the same screen an UNSUPPORTED step shows while one-time review
     * is on.
     */
    CONFIRM_ONE_TIME_FALLBACK("confirm_one_time_fallback"),
    RENEW("renew"),
    RECONFIRM("reconfirm"),
    COLLECTING("collecting"),
    DONE("done"),
    ENDED("ended"),
    /**
     * Fallback for unrecognised wire values; its own wire string unknown also maps back to it.
     */
    UNKNOWN("unknown");

    public static final Companion Companion = new Companion(null);

    @NotNull
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    @NotNull
    private final String wire;

    BankLinkStep(String str) {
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

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public static BankLinkStep of(@Nullable String str) {
            Object next;
            Iterator it = BankLinkStep.getEntries().iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                if (Intrinsics.areEqual(((BankLinkStep) next).getWire(), str)) {
                    break;
                }
            }
            BankLinkStep bankLinkStep = (BankLinkStep) next;
            return bankLinkStep == null ? BankLinkStep.UNKNOWN : bankLinkStep;
        }
    }
}
