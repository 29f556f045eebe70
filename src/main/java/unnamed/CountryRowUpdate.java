package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** Restart block of a country row (kind 4). */
public final class CountryRowUpdate implements Function2<Composer, Integer, kotlin.Unit> {
    private final int changed; private final int kind; private final Callback2 onClick; private final String code; private final String name;

    public CountryRowUpdate(int changed, int kind, Callback2 onClick, String code, String name) {
        this.changed = changed; this.kind = kind; this.onClick = onClick; this.code = code; this.name = name;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        return me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.countryRowRecompose(code, name, onClick, changed, composer, force);
    }
}
