package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.DocumentSelectorCardKt;

/** Restart block (kind 1) of DocumentSelectorCardKt's square radio indicator with its captured arguments. */
public final class RadioIndicatorLambda implements Function2 {
    private final boolean isSelected;
    private final Modifier modifier;
    private final int changed;
    private final int defaultMask;
    private final int kind;

    public RadioIndicatorLambda(boolean isSelected, Modifier modifier, int changed, int defaultMask, int kind) {
        this.isSelected = isSelected;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultMask = defaultMask;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        return DocumentSelectorCardKt.showRadioIndicator(modifier, isSelected, changed, defaultMask, (Composer) composer,
                ((Number) force).intValue());
    }
}
