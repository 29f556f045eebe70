package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.models.session.QuestionnaireQuestion;

/** Restart block of QuestionnaireCountrySelect: re-runs it with the same arguments. */
public final class QuestionnaireCountrySelectUpdate implements Function2<Composer, Integer, kotlin.Unit> {
    private final QuestionnaireQuestion question; private final String code; private final Function1 onChange; private final String title; private final int changed; private final int defaults;

    public QuestionnaireCountrySelectUpdate(QuestionnaireQuestion question, String code, Function1 onChange, String title, int changed, int defaults) {
        this.question = question; this.code = code; this.onChange = onChange; this.title = title; this.changed = changed; this.defaults = defaults;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        return me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.questionnaireCountrySelectRecompose(question, code, onChange, title, changed, defaults, composer, force);
    }
}
