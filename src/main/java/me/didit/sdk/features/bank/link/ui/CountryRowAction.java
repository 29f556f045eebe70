package me.didit.sdk.features.bank.link.ui;

import unnamed.Function1;
import unnamed.SemanticsPropertyReceiver;

/**
 * Semantics callback for country rows. Kind 0 serves the chooser screen, and any other value
 * serves a single row.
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
                return BankLinkScreenKt$CountryChooserScreen$2$2$1.emptySemantics$lambda$0((SemanticsPropertyReceiver) receiver);
            default:
                return BankLinkScreenKt$CountryRow$1.emptySemantics$lambda$0((SemanticsPropertyReceiver) receiver);
        }
    }
}
