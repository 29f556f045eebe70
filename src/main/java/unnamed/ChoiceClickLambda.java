package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireSingleChoiceKt;
import me.didit.sdk.models.session.QuestionnaireChoice;

/** Click of a choice row (kind 0: single choice, reports the choice's value). */
public final class ChoiceClickLambda implements Function0<Object> {
    private final Function1 onSelect;
    private final int kind;
    private final QuestionnaireChoice choice;

    public ChoiceClickLambda(Function1 onSelect, int kind, QuestionnaireChoice choice) {
        this.onSelect = onSelect;
        this.kind = kind;
        this.choice = choice;
    }

    @Override
    public Object invoke() {
        return QuestionnaireSingleChoiceKt.selectChoice(onSelect, choice);
    }
}
