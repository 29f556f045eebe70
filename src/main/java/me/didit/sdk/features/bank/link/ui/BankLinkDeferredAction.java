/*
 * Packages one coordinator call with its argument so it can run later as a no-argument function;
 * kind picks the call: 0 closes the flow for an activity, 1 toggles an offered account, 2 chooses
 * a country, any other value chooses a bank.
 */
package me.didit.sdk.features.bank.link.ui;

import me.didit.sdk.features.bank.link.BankLinkCoordinator;
import me.didit.sdk.features.bank.link.LinkInstitution;
import me.didit.sdk.features.bank.link.LinkOfferedAccount;

import kotlin.jvm.functions.Function0;

public final class BankLinkDeferredAction implements Function0 {
    public final int kind;
    public final BankLinkCoordinator coordinator;
    /**
     * Its runtime type must match kind (activity, offered account, country string or institution);
     * a mismatch throws ClassCastException only when invoke runs, not at construction.
     */
    public final Object arg;

    public BankLinkDeferredAction(BankLinkCoordinator coordinator, Object arg, int kind) {
        this.kind = kind;
        this.coordinator = coordinator;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object arg = this.arg;
        BankLinkCoordinator coordinator = this.coordinator;
        Object result;
        switch (kind) {
            case 0:
                // Only this case hands back what closeFlow returns; the other cases return Unit.
                result = (BankLinkActivity$onCreate$1$1.closeFlow(coordinator, (BankLinkActivity) arg));
                break;
            case 1:
                coordinator.toggleAccount(((LinkOfferedAccount) arg).getSelectionToken());
                result = kotlin.Unit.INSTANCE;
                break;
            case 2:
                coordinator.chooseCountry((String) arg);
                result = kotlin.Unit.INSTANCE;
                break;
            default:
                // Every kind other than 0, 1 and 2 lands here, so an unexpected kind still chooses
                // a bank from an institution reference.
                coordinator.chooseBank(BankLinkScreenKt.institutionRef((LinkInstitution) arg));
                result = kotlin.Unit.INSTANCE;
        }
        return result;
    }
}
