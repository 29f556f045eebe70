package unnamed;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireConsentKt;

/** Tap on the consent box (kind 0): reports the opposite of the current state. */
public final class ConsentToggleHandler implements Callback2 {
    private final int kind;
    private final Function1 onCheckedChange;
    private final boolean isChecked;

    public ConsentToggleHandler(int kind, Function1 onCheckedChange, boolean isChecked) {
        this.kind = kind;
        this.onCheckedChange = onCheckedChange;
        this.isChecked = isChecked;
    }

    @Override
    public Object invoke() {
        return QuestionnaireConsentKt.onToggle(onCheckedChange, isChecked);
    }
}
