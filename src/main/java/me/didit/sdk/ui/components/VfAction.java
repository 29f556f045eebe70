/*
 * Describes one button. Label, style, enabled, loading, icon and onClick are fixed at
 * construction, while expandForText and testTag can be set later and start as false and null. The
 * second constructor fills omitted arguments from a bit mask.
 */
package me.didit.sdk.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An action with a label, button style, state flags, an optional icon and a click handler.
 */
public final class VfAction {
    public static final int $stable = 8;
    /**
     * Neither constructor sets this, so it stays false until setExpandForText is called.
     */
    private boolean expandForText;
    private String testTag;
    private final String label;
    private final FlowButtonKind style;
    private final boolean enabled;
    private final boolean loading;
    private final Integer icon;
    private final Function0<Unit> onClick;

    // Bits set in i select the default value for the matching argument.
    public VfAction(String label, FlowButtonKind style, boolean enabled, boolean loading, Integer icon, Function0 onClick, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 gives PRIMARY, 4 gives enabled true, 8 gives loading false and 16 gives a null
        // icon. Label and onClick have no default, so bits 1 and 32 change nothing. For example, i
        // = 6 uses PRIMARY and enabled but keeps loading and icon as passed.
        this(label, (i & 2) != 0 ? FlowButtonKind.PRIMARY : style, (i & 4) != 0 ? true : enabled, (i & 8) != 0 ? false : loading, (i & 16) != 0 ? null : icon, onClick);
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getExpandForText() {
        return this.expandForText;
    }

    public final Integer getIcon() {
        return this.icon;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean getLoading() {
        return this.loading;
    }

    public final Function0<Unit> getOnClick() {
        return this.onClick;
    }

    public final FlowButtonKind getStyle() {
        return this.style;
    }

    public final String getTestTag() {
        return this.testTag;
    }

    public final void setExpandForText(boolean expandForText) {
        this.expandForText = expandForText;
    }

    public final void setTestTag(String testTag) {
        this.testTag = testTag;
    }

    public VfAction(String label, FlowButtonKind style, boolean enabled, boolean loading, Integer icon, Function0 onClick) {
        this.label = label;
        this.style = style;
        this.enabled = enabled;
        this.loading = loading;
        this.icon = icon;
        this.onClick = onClick;
    }
}
