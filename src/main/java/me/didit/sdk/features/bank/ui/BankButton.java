/*
 * Immutable description of one bank-flow button: its label, whether it uses the primary style, its
 * loading and enabled flags, the alpha used while disabled, and the click callback. The full
 * constructor rejects a null text or onClick. The defaults-aware constructor fills in unset
 * optional values and then delegates to the full constructor.
 */
package me.didit.sdk.features.bank.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.NoArgCallback;

public final class BankButton {
    public static final int $stable = 0;

    private final String text;
    private final boolean primary;
    private final boolean loading;
    private final boolean enabled;
    private final float disabledAlpha;
    private final NoArgCallback onClick;

    /**
     * Bits in defaults choose which optional arguments fall back: 4 sets loading to false, 8 sets
     * enabled to true and 16 sets disabledAlpha to 0.5. For those bits the passed values are
     * ignored. For example, defaults = 24 gives enabled true and alpha 0.5, while loading keeps
     * its argument. marker is never read.
     */
    public BankButton(String text, boolean primary, boolean loading, boolean enabled, float disabledAlpha, NoArgCallback onClick, int defaults, DefaultConstructorMarker marker) {
        this(text, primary, (defaults & 4) != 0 ? false : loading, (defaults & 8) != 0 ? true : enabled, (defaults & 16) != 0 ? 0.5f : disabledAlpha, onClick);
    }

    public final float getDisabledAlpha() {
        return disabledAlpha;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean getLoading() {
        return loading;
    }

    public final NoArgCallback getOnClick() {
        return onClick;
    }

    public final boolean getPrimary() {
        return primary;
    }

    public final String getText() {
        return text;
    }

    public BankButton(String text, boolean primary, boolean loading, boolean enabled, float disabledAlpha, NoArgCallback onClick) {
        text.getClass();
        onClick.getClass();
        this.text = text;
        this.primary = primary;
        this.loading = loading;
        this.enabled = enabled;
        this.disabledAlpha = disabledAlpha;
        this.onClick = onClick;
    }
}
