package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.SelectedBadgesKt;

/** Restart block of SelectedBadgesKt.SelectedInfoBadge with its captured arguments. */
public final class SelectedInfoBadgeLambda implements Function2 {
    private final String value;
    private final String value2;
    private final Function2 content;
    private final Modifier modifier;
    private final int changed;
    private final int defaultMask;

    public SelectedInfoBadgeLambda(String value, String value2, Function2 content, Modifier modifier, int changed, int defaultMask) {
        this.value = value;
        this.value2 = value2;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        return SelectedBadgesKt.showSelectedInfoBadge(value, value2, content, modifier, changed, defaultMask, (Composer) composer,
                ((Number) force).intValue());
    }
}
