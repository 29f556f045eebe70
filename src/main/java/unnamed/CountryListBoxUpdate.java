package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart block of the country list box. */
public final class CountryListBoxUpdate implements Function2<Composer, Integer, kotlin.Unit> {
    private final Modifier modifier; private final boolean showPreselected; private final String code; private final List countries; private final Function1 onSelect; private final int changed; private final int defaults;

    public CountryListBoxUpdate(Modifier modifier, boolean showPreselected, String code, List countries, Function1 onSelect, int changed, int defaults) {
        this.modifier = modifier; this.showPreselected = showPreselected; this.code = code; this.countries = countries; this.onSelect = onSelect; this.changed = changed; this.defaults = defaults;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        return me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.countryListBoxRecompose(modifier, showPreselected, code, countries, onSelect, changed, defaults, composer, force);
    }
}
