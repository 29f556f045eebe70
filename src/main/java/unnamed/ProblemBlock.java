package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.DocumentProblemViewKt;
import me.didit.sdk.features.document.upload.UploadStatusState;

/**
 * Restart block of DocumentProblemViewKt.DocumentProblemView, by the path it left on: 0 the
 * problem screen, 1 no problem, 2 the out-of-tries page. Each recomposes the view.
 */
public final class ProblemBlock implements Function2 {
    private final UploadStatusState state;
    private final Function0 onAction;
    private final int changed;
    private final int kind;

    public ProblemBlock(UploadStatusState state, Function0 onAction, int changed, int kind) {
        this.state = state;
        this.onAction = onAction;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        int force = ((Number) flags).intValue();
        switch (kind) {
            case 1:
                return DocumentProblemViewKt.restartWithoutProblem(state, onAction, changed, (Composer) composer, force);
            case 2:
                return DocumentProblemViewKt.restartOutOfTries(state, onAction, changed, (Composer) composer, force);
            default:
                return DocumentProblemViewKt.restartProblemView(state, onAction, changed, (Composer) composer, force);
        }
    }
}
