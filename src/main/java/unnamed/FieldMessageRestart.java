package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.bank.ui.BankAccountFormKt;

/** Restart block of the bank form's FieldMessage (kind 0). */
public final class FieldMessageRestart implements Function2<Composer, Integer, Unit> {
    private final String text;
    private final boolean isError;
    private final int changed;
    private final int defaults;

    public FieldMessageRestart(String text, boolean isError, int changed, int defaults, int kind) {
        this.text = text;
        this.isError = isError;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignoredChanged) {
        return BankAccountFormKt.fieldMessageEntry(text, isError, changed, defaults, composer, ignoredChanged);
    }
}
