package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart block of the country sheet (kind 1). */
public final class CountrySheetUpdate implements Function2<Composer, Integer, kotlin.Unit> {
    private final ColumnScope scope; private final String title; private final String code; private final Callback2 onDismiss; private final Function1 onSelect; private final int changed; private final int kind;

    public CountrySheetUpdate(ColumnScope scope, String title, String code, Callback2 onDismiss, Function1 onSelect, int changed, int kind) {
        this.scope = scope; this.title = title; this.code = code; this.onDismiss = onDismiss; this.onSelect = onSelect; this.changed = changed; this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        return me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelectKt.countrySheetRecompose(scope, title, code, onDismiss, onSelect, changed, composer, force);
    }
}
