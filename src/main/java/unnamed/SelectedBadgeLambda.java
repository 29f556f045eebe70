package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.SelectedBadgesKt;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.session.POADocumentType;

/** Restart block of SelectedBadgesKt's badges: kind 6 the country badge, 5 the proof-of-address document badge. */
public final class SelectedBadgeLambda implements Function2 {
    private final int changed;
    private final int defaultMask;
    private final int kind;
    private final Object value;
    private final Modifier modifier;

    public SelectedBadgeLambda(int changed, int defaultMask, int kind, Object value, Modifier modifier) {
        this.changed = changed;
        this.defaultMask = defaultMask;
        this.kind = kind;
        this.value = value;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        if (kind == 6) {
            return SelectedBadgesKt.showSelectedCountryBadge((Country) value, modifier, changed, defaultMask, (Composer) composer,
                    ((Number) force).intValue());
        }
        return SelectedBadgesKt.showSelectedPoaDocumentBadge((POADocumentType) value, modifier, changed, defaultMask,
                (Composer) composer, ((Number) force).intValue());
    }
}
