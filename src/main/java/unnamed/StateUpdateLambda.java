package unnamed;

import androidx.compose.runtime.MutableState;

/** Sheet visibility callbacks of the country select: kind 15 opens the sheet, 16 closes it. */
public final class StateUpdateLambda implements Callback2 {
    private final MutableState state; private final int kind;

    public StateUpdateLambda(MutableState state, int kind) {
        this.state = state; this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 15 ? me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.openSheet(state) : me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.closeSheet(state);
    }
}
