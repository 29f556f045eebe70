package unnamed;

import androidx.compose.runtime.MutableState;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireDropdownKt;

/** The questionnaire dropdown field's click action (kind 17): flips its open flag. */
public final class ToggleOptionsAction implements Callback2 {
    private final MutableState showOptions;
    private final int kind;

    public ToggleOptionsAction(MutableState showOptions, int kind) {
        this.showOptions = showOptions;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return QuestionnaireDropdownKt.toggleOptions(showOptions);
    }
}
