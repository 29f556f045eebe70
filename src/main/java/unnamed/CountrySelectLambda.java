package unnamed;

import androidx.compose.runtime.MutableState;
import me.didit.sdk.features.document.review.DataReviewScreenKt;
import me.didit.sdk.models.Country;

/** Country picks, by kind: 0 = the review's nationality field (closes the picker, reports the code). */
public final class CountrySelectLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    private final kotlin.jvm.functions.Function1 onValueChange;
    private final MutableState state;
    private final int kind;

    public CountrySelectLambda(kotlin.jvm.functions.Function1 onValueChange, MutableState state, int kind) {
        this.onValueChange = onValueChange;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object country) {
        if (kind == 0) {
            return DataReviewScreenKt.onCountrySelected(onValueChange, state, (Country) country);
        }
        throw new IllegalStateException("no country pick " + kind);
    }
}
