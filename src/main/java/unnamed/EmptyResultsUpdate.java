package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

/** Restart block of the "no results" message (kind 5). */
public final class EmptyResultsUpdate implements Function2<Composer, Integer, kotlin.Unit> {
    private final Modifier modifier; private final int changed; private final int defaults; private final int kind;

    public EmptyResultsUpdate(Modifier modifier, int changed, int defaults, int kind) {
        this.modifier = modifier; this.changed = changed; this.defaults = defaults; this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        return me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.emptyResultsRecompose(modifier, changed, defaults, composer, force);
    }
}
