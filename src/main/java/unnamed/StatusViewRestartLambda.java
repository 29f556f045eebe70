package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.UploadInlineStatusViewKt;
import me.didit.sdk.features.document.upload.UploadStatusState;

/** Restart block (kind 7) of UploadInlineStatusViewKt.UploadInlineStatusView with its captured arguments. */
public final class StatusViewRestartLambda implements Function2 {
    private final UploadStatusState state;
    private final String analyzingLabel;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;
    private final int kind;

    public StatusViewRestartLambda(UploadStatusState state, String analyzingLabel, Modifier modifier, int changed, int defaults,
            int kind) {
        this.state = state;
        this.analyzingLabel = analyzingLabel;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        return UploadInlineStatusViewKt.restartUploadInlineStatusView(state, analyzingLabel, modifier, changed, defaults,
                (Composer) composer, ((Number) force).intValue());
    }
}
