package me.didit.sdk.ui.components;

import unnamed.e51;

public final class FlowSheetBack {
    public static final int $stable = 0;
    private final e51 onClick;
    private final String label;

    /**
     * Both fields are final and set only here; neither argument is checked for null.
     */
    public FlowSheetBack(String label, e51 onClick) {
        this.label = label;
        this.onClick = onClick;
    }

    public final String getLabel() {
        return this.label;
    }

    public final e51 getOnClick() {
        return this.onClick;
    }
}
