/*
 * One-argument draw callback. It captures a bank palette, a scope reference and a long, and when
 * invoked with a MeasureScope it draws the brand halo from them.
 */
package unnamed;

import me.didit.sdk.features.bank.ui.BankComponentsKt;
import me.didit.sdk.features.bank.ui.BankPalette;

public final class PaletteInvoker implements Lambda1 {
    public final BankPalette palette;
    public final ScopeRef scope;
    public final long value;

    public PaletteInvoker(BankPalette palette, MutableScopeRef scope, long l) {
        this.palette = palette;
        this.scope = scope;
        this.value = l;
    }

    @Override
    public final Object invoke(Object object) {
        long l = this.value;
        // The argument must be a MeasureScope, otherwise the cast throws.
        MeasureScope measureScope = (MeasureScope) object;
        return BankComponentsKt.drawBrandHalo(this.palette, this.scope, l, measureScope);
    }
}
