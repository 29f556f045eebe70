package unnamed;

import kotlin.jvm.functions.Function0;

import me.didit.sdk.signals.DiditAutocaptureOptions;

/**
 * A compiled-output function of no arguments that hands back a value fixed when it was made.
 * Kind 2 is the plain monitoring token of {@link DiditAutocaptureOptions}.
 */
public final class FixedTokenSupplier implements Function0 {
    private final Object value;
    private final int kind;

    public FixedTokenSupplier(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return DiditAutocaptureOptions.fixedToken((String) value);
    }
}
