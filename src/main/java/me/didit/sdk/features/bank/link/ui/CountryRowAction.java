package me.didit.sdk.features.bank.link.ui;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/**
 * Semantics block run on a receiver; both kinds behave alike.
 */
public final class CountryRowAction implements Function1 {
    public final int kind;

    public CountryRowAction(int type) {
        this.kind = type;
    }

    @Override // Function1
    public final Object invoke(Object receiver) {
        switch (this.kind) {
            case 0:
                // The flag's semantics are cleared: nothing is set on the receiver.
                ((SemanticsPropertyReceiver) receiver).getClass();
                return kotlin.Unit.INSTANCE;
            // Any kind other than 0 takes this branch, which does exactly what kind 0 does.
            default:
                ((SemanticsPropertyReceiver) receiver).getClass();
                return kotlin.Unit.INSTANCE;
        }
    }
}
