/*
 * Collects composable row lambdas in call order for later rendering. row appends to a list that
 * getRows$sdk_core_release returns directly.
 */
package me.didit.sdk.ui.components;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Receiver scope that collects rows.
 */
public final class VfListScope {
    public static final int $stable = 8;
    private final List<Function2<Composer, Integer, Unit>> rows = new ArrayList<>();

    public final List<Function2<Composer, Integer, Unit>> getRows$sdk_core_release() {
        return this.rows;
    }

    /**
     * Every call appends, so passing the same lambda twice gives two rows.
     */
    public final void row(Function2<Composer, Integer, Unit> row) {
        this.rows.add(row);
    }
}
