package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.didit.sdk.features.bank.ui.BankAccountFormKt;

/** Remembered one-argument lambdas of the compiled output, by kind: 10 = the bank FieldMessage's error semantics. */
public final class IndexedLambdas implements Function1<Object, Unit> {
    private final int kind;

    public IndexedLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        if (kind == 10) {
            return BankAccountFormKt.fieldMessageSemantics((SemanticsPropertyReceiver) value);
        }
        throw new IllegalStateException("no lambda of kind " + kind);
    }
}
