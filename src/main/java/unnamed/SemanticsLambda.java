package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import me.didit.sdk.features.bank.ui.BankInputKt;

/** Semantics blocks of the compiled output; kind 0 = the bank input (label as description, error when given). */
public final class SemanticsLambda implements kotlin.jvm.functions.Function1<SemanticsPropertyReceiver, kotlin.Unit> {
    private final String label;
    private final String error;
    private final int kind;

    public SemanticsLambda(String label, String error, int kind) {
        this.label = label;
        this.error = error;
        this.kind = kind;
    }

    /** kind 16 = the phone picker's disabled row: label as its state description. */
    public SemanticsLambda(String label, int kind) {
        this(label, null, kind);
    }

    @Override
    public kotlin.Unit invoke(SemanticsPropertyReceiver receiver) {
        if (kind == 16) {
            androidx.compose.ui.semantics.SemanticsPropertiesKt.setStateDescription(receiver, label);
            return kotlin.Unit.INSTANCE;
        }
        return BankInputKt.applyAutofillTypes(label, error, receiver);
    }
}
