package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart block of the country search field (kind 14). */
public final class SearchFieldUpdate implements Function2<Composer, Integer, kotlin.Unit> {
    private final int changed; private final int kind; private final String value; private final Function1 onValueChange;

    public SearchFieldUpdate(int changed, int kind, String value, Function1 onValueChange) {
        this.changed = changed; this.kind = kind; this.value = value; this.onValueChange = onValueChange;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        return me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.searchFieldRecompose(value, onValueChange, changed, composer, force);
    }
}
