/*
 * Pairs a label string with a Function0 click callback; both final fields are set once in the
 * constructor and read back unchanged through their getters.
 */
package me.didit.sdk.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlowSheetBack {
    public static final int $stable = 0;
    private final Function0<Unit> onClick;
    private final String label;

    public FlowSheetBack(String label, Function0<Unit> onClick) {
        this.label = label;
        this.onClick = onClick;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Function0<Unit> getOnClick() {
        return this.onClick;
    }
}
