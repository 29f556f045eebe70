package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.SelectedCountryViewKt;
import me.didit.sdk.models.Country;

/** Restart block of SelectedCountryViewKt.SelectedCountryView (kind 1) with its captured arguments. */
public final class CountryViewRestartLambda implements Function2 {
    private final Country country;
    private final boolean enabled;
    private final Modifier modifier;
    private final Function0 onClick;
    private final int changed;
    private final int defaults;
    private final int kind;

    public CountryViewRestartLambda(Country country, boolean enabled, Modifier modifier, Function0 onClick, int changed, int defaults,
            int kind) {
        this.country = country;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return SelectedCountryViewKt.restartSelectedCountryView(country, enabled, modifier, onClick, changed, defaults,
                (Composer) composer, ((Number) flags).intValue());
    }
}
