package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireConsentKt;
import me.didit.sdk.models.session.QuestionnaireQuestion;

/** Restart block of QuestionnaireConsent (kind 1). */
public final class ConsentRecompose implements Function2<Composer, Integer, Unit> {
    private final QuestionnaireQuestion question;
    private final boolean isChecked;
    private final boolean isRequired;
    private final Function1 onCheckedChange;
    private final int changed;
    private final int kind;

    public ConsentRecompose(QuestionnaireQuestion question, boolean isChecked, boolean isRequired,
            Function1 onCheckedChange, int changed, int kind) {
        this.question = question;
        this.isChecked = isChecked;
        this.isRequired = isRequired;
        this.onCheckedChange = onCheckedChange;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        return QuestionnaireConsentKt.onRecompose(question, isChecked, isRequired, onCheckedChange, changed, composer,
                flags);
    }
}
