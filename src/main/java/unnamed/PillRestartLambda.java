package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.UploadInlineStatusViewKt;

/** Restart block of UploadInlineStatusViewKt's pills: kind 1 the processing pill, 0 the error pill. */
public final class PillRestartLambda implements Function2 {
    private final String text;
    private final Modifier modifier;
    private final int changed;
    private final int kind;

    public PillRestartLambda(String text, Modifier modifier, int changed, int kind) {
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        if (kind == 1) {
            return UploadInlineStatusViewKt.restartProcessingPill(text, modifier, changed, (Composer) composer, ((Number) force).intValue());
        }
        return UploadInlineStatusViewKt.restartErrorPill(text, modifier, changed, (Composer) composer, ((Number) force).intValue());
    }
}
