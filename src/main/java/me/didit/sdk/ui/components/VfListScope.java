package me.didit.sdk.ui.components;

import java.util.ArrayList;
import java.util.List;

import unnamed.j51;

/**
 * Receiver scope that collects rows.
 */
public final class VfListScope {
    public static final int $stable = 8;
    /**
     * Rows keep insertion order and may repeat. The getter returns this live list.
     */
    private final List<j51> rows = new ArrayList<>();

    public final List<j51> getRows$sdk_core_release() {
        return this.rows;
    }

    public final void row(j51 row) {
        this.rows.add(row);
    }
}
