package unnamed;

import androidx.compose.runtime.MutableState;
import me.didit.sdk.features.document.review.DataReviewScreenKt;

/** No-argument actions on a state, by kind: 12 opens the review's country picker, 13 closes it. */
public final class StateAction implements Callback2 {
    private final MutableState state;
    private final int kind;

    public StateAction(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 12:
                return DataReviewScreenKt.onCountryPickerOpened(state);
            case 13:
                return DataReviewScreenKt.onCountryPickerDismissed(state);
            default:
                throw new IllegalStateException("no state action " + kind);
        }
    }
}
