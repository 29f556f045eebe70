package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import me.didit.sdk.features.bank.ui.BankInputKt;

/** Focus listeners of the compiled output; kind 0 = the bank input writes isFocused into its remembered flag. */
public final class FocusStateLambda implements kotlin.jvm.functions.Function1<FocusState, kotlin.Unit> {
    private final MutableState focused;
    private final int kind;

    public FocusStateLambda(MutableState focused, int kind) {
        this.focused = focused;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(FocusState state) {
        return BankInputKt.onToggleChange(focused, state);
    }
}
