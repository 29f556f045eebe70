package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.document.ui.DocumentCaptureIntroScreensKt;

/** Restart updaters of (header, action) screens picked by kind: 0 = DocumentGetReadyScreen. */
public final class ScreenRestartLambda implements Function2<Composer, Integer, Unit> {
    private final Function2 header;
    private final Callback2 action;
    private final int changed;
    private final int kind;

    public ScreenRestartLambda(Function2 header, Callback2 action, int changed, int kind) {
        this.header = header;
        this.action = action;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        switch (kind) {
            case 0:
                return DocumentCaptureIntroScreensKt.documentGetReadyScreen(header, action, changed, composer, force);
            default:
                throw new IllegalStateException("no restart updater of kind " + kind);
        }
    }
}
