package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** The country list's LazyColumn content. */
public final class CountryListContentLambda implements Function1<LazyListScope, Object> {
    private final boolean showPreselected; private final List countries; private final String code; private final Function1 onSelect;

    public CountryListContentLambda(boolean showPreselected, List countries, String code, Function1 onSelect) {
        this.showPreselected = showPreselected; this.countries = countries; this.code = code; this.onSelect = onSelect;
    }

    @Override
    public Object invoke(LazyListScope scope) {
        return me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.countryListContent(showPreselected, countries, code, onSelect, scope);
    }
}
