package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

/** Kind 10: stores the typed search query into its state. */
public final class StateSetterLambda implements Function1<Object, Object> {
    private final MutableState state; private final int kind;

    public StateSetterLambda(MutableState state, int kind) {
        this.state = state; this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.updateSearchQuery(state, (String) value);
    }
}
