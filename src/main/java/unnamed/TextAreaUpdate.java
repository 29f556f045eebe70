package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireTextAreaKt;
import me.didit.sdk.models.session.QuestionnaireQuestion;

/** Restart block of QuestionnaireTextArea (kind 0): reruns it with the same arguments. */
public final class TextAreaUpdate implements Function2<Composer, Integer, Unit> {
    private final QuestionnaireQuestion question;
    private final String value;
    private final Function1 onValueChange;
    private final boolean isError;
    private final int changed;
    private final int defaults;
    private final int kind;

    public TextAreaUpdate(QuestionnaireQuestion question, String value, Function1 onValueChange, boolean isError,
            int changed, int defaults, int kind) {
        this.question = question;
        this.value = value;
        this.onValueChange = onValueChange;
        this.isError = isError;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        return QuestionnaireTextAreaKt.textAreaRestart(question, value, onValueChange, isError, changed, defaults,
                composer, flags);
    }
}
