/*
 * Process-wide holder for the bank-link analytics callback. The static field is volatile, so a
 * sink set on one thread is seen by others; null means no sink is set.
 */
package me.didit.sdk.features.bank.link;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.EventCallback;

public final class DiditBankLinkAnalytics {
    public static final int $stable = 8;

    @NotNull
    public static final DiditBankLinkAnalytics INSTANCE = new DiditBankLinkAnalytics();

    @Nullable
    private static volatile EventCallback sink;

    private DiditBankLinkAnalytics() {
    }

    @Nullable
    public final EventCallback getSink() {
        return sink;
    }

    public final void setSink(@Nullable EventCallback eventCallback) {
        sink = eventCallback;
    }
}
