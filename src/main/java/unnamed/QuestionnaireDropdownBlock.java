package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireDropdownKt;
import me.didit.sdk.models.session.QuestionnaireQuestion;

/** Restart block of QuestionnaireDropdownKt.QuestionnaireDropdown (kind 0): reruns it with the same arguments. */
public final class QuestionnaireDropdownBlock implements Function2<Composer, Integer, Unit> {
    private final QuestionnaireQuestion question;
    private final String selectedValue;
    private final String textFieldValue;
    private final Function1 onValueChange;
    private final Function1 onTextFieldValueChange;
    private final int changed;
    private final int kind;

    public QuestionnaireDropdownBlock(QuestionnaireQuestion question, String selectedValue, String textFieldValue,
            Function1 onValueChange, Function1 onTextFieldValueChange, int changed, int kind) {
        this.question = question;
        this.selectedValue = selectedValue;
        this.textFieldValue = textFieldValue;
        this.onValueChange = onValueChange;
        this.onTextFieldValueChange = onTextFieldValueChange;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return QuestionnaireDropdownKt.restartDropdown(question, selectedValue, textFieldValue, onValueChange,
                onTextFieldValueChange, changed, composer, force);
    }
}
