package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireDatePickerKt;
import me.didit.sdk.models.session.QuestionnaireQuestion;

/** Restart block of QuestionnaireDatePicker (kind 0): reruns it with the same arguments. */
public final class DatePickerRecomposeBlock implements Function2<Composer, Integer, Unit> {
    private final QuestionnaireQuestion question;
    private final String value;
    private final Function1 onDateSelected;
    private final int changed;
    private final int kind;

    public DatePickerRecomposeBlock(QuestionnaireQuestion question, String value, Function1 onDateSelected,
            int changed, int kind) {
        this.question = question;
        this.value = value;
        this.onDateSelected = onDateSelected;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        return QuestionnaireDatePickerKt.onRecompose(question, value, onDateSelected, changed, composer, flags);
    }
}
