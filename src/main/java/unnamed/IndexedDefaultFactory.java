package unnamed;

import kotlin.jvm.functions.Function0;

import me.didit.sdk.ui.components.ProblemScreenKt;

/**
 * Default-value factories of composition locals, told apart by kind.
 * Kind 5: ProblemScreenKt's LocalStepProgress (no progress: null).
 */
public final class IndexedDefaultFactory implements Function0<Object> {
    private final int kind;

    public IndexedDefaultFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 5:
                return ProblemScreenKt.defaultStepProgress();
            default:
                throw new IllegalStateException("unknown default factory " + kind);
        }
    }
}
