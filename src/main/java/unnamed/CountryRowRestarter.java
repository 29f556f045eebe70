package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.CountryRowKt;
import me.didit.sdk.models.Country;

/** Restart block of CountryRowKt.CountryRow (kind 0): re-runs the row with its captured arguments. */
public final class CountryRowRestarter implements Function2 {
    private final Country country;
    private final boolean selected;
    private final Modifier modifier;
    private final Function0 onClick;
    private final int changed;
    private final int defaults;
    private final int kind;

    public CountryRowRestarter(Country country, boolean selected, Modifier modifier, Function0 onClick, int changed, int defaults,
            int kind) {
        this.country = country;
        this.selected = selected;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return CountryRowKt.recomposeCountryRow(country, selected, modifier, onClick, changed, defaults, (Composer) composer,
                ((Number) flags).intValue());
    }
}
