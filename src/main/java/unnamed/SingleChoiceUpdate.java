package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireSingleChoiceKt;
import me.didit.sdk.models.session.QuestionnaireQuestion;

/** Restart block of QuestionnaireSingleChoice (kind 1). */
public final class SingleChoiceUpdate implements Function2<Composer, Integer, Unit> {
    private final QuestionnaireQuestion question;
    private final String selectedValue;
    private final String otherTextValue;
    private final Function1 onSelectValue;
    private final Function1 onOtherTextChange;
    private final int changed;
    private final int kind;

    public SingleChoiceUpdate(QuestionnaireQuestion question, String selectedValue, String otherTextValue,
            Function1 onSelectValue, Function1 onOtherTextChange, int changed, int kind) {
        this.question = question;
        this.selectedValue = selectedValue;
        this.otherTextValue = otherTextValue;
        this.onSelectValue = onSelectValue;
        this.onOtherTextChange = onOtherTextChange;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        return QuestionnaireSingleChoiceKt.singleChoiceRestart(question, selectedValue, otherTextValue, onSelectValue,
                onOtherTextChange, changed, composer, flags);
    }
}
