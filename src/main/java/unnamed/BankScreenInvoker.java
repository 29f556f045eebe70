/*
 * Recomposition callback for the bank step. It holds a bank state, its actions and a flags int.
 * When invoked with a composer and a changed int, it forwards all five values to one of four bank
 * screen functions, picked by variant.
 */
package unnamed;

import me.didit.sdk.features.bank.BankState;
import me.didit.sdk.features.bank.ui.BankActions;
import me.didit.sdk.features.bank.ui.BankFallbackScreensKt;
import me.didit.sdk.features.bank.ui.BankStepViewKt;

public final class BankScreenInvoker implements Lambda2 {
    public final int variant;
    public final BankState state;
    public final BankActions actions;
    public final int flags;

    public BankScreenInvoker(BankState state, BankActions actions, int flags, int variant) {
        this.variant = variant;
        this.state = state;
        this.actions = actions;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Variant 0 selects the fallback screen, 1 the step screen and 2 the step content. Any
        // other value renders the step body, so an out-of-range variant never fails.
        int index = this.variant;
        int flags = this.flags;
        BankActions actions = this.actions;
        BankState state = this.state;
        ComposerContext composerContext = (ComposerContext) object;
        // The second argument must be a non-null Integer, because it is unboxed here.
        int changedValue = (Integer) object2;
        switch (index) {
            case 0 -> {
                return BankFallbackScreensKt.recomposeBankFallbackScreen(state, actions, flags, composerContext, changedValue);
            }
            case 1 -> {
                return BankStepViewKt.recomposeBankStepScreen(state, actions, flags, composerContext, changedValue);
            }
            case 2 -> {
                return BankStepViewKt.recomposeBankStepContent(state, actions, flags, composerContext, changedValue);
            }
            default -> {
                return BankStepViewKt.recomposeBankStepBody(state, actions, flags, composerContext, changedValue);
            }
        }
    }
}
