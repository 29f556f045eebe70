package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import kotlin.jvm.functions.Function0;

/** Kind 1: whether the country list is scrolled to its end. */
public final class DerivedStateLambda implements Function0<Object> {
    private final LazyListState listState; private final int kind;

    public DerivedStateLambda(LazyListState listState, int kind) {
        this.listState = listState; this.kind = kind;
    }

    @Override
    public Object invoke() {
        return me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.isScrolledToEnd(listState);
    }
}
