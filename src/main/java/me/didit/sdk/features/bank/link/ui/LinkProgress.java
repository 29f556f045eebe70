/*
 * Holds a step position for the link flow: the current step, a label value and a total.
 */
package me.didit.sdk.features.bank.link.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class LinkProgress {
    private final int label;
    private final int current;
    private final int total;

    // Mask bit 4 makes the total default to 4.
    public LinkProgress(int current, int label, int total, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(current, label, (mask & 4) != 0 ? 4 : total);
    }

    /**
     * Argument order is current, label, total, so callers must not swap the first two ints.
     */
    public LinkProgress(int current, int label, int total) {
        this.current = current;
        this.label = label;
        this.total = total;
    }

    public final int getCurrent() {
        return this.current;
    }

    public final int getLabel() {
        return this.label;
    }

    public final int getTotal() {
        return this.total;
    }
}
