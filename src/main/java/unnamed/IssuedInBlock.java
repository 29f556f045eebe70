package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.DocumentProblemViewKt;
import me.didit.sdk.models.Country;

/** Restart block of DocumentProblemViewKt.IssuedInCard (kind 0) with its captured arguments. */
public final class IssuedInBlock implements Function2 {
    private final Country country;
    private final Function0 onChangeCountry;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;
    private final int kind;

    public IssuedInBlock(Country country, Function0 onChangeCountry, Modifier modifier, int changed, int defaults, int kind) {
        this.country = country;
        this.onChangeCountry = onChangeCountry;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return DocumentProblemViewKt.restartIssuedInCard(country, onChangeCountry, modifier, changed, defaults, (Composer) composer,
                ((Number) flags).intValue());
    }
}
