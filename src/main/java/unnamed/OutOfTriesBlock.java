package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.DocumentProblem;
import me.didit.sdk.features.document.components.DocumentFlow;
import me.didit.sdk.features.document.components.DocumentProblemViewKt;

/** Restart block of DocumentProblemViewKt.OutOfTriesView (kind 6) with its captured arguments. */
public final class OutOfTriesBlock implements Function2 {
    private final int changed;
    private final int kind;
    private final DocumentProblem problem;
    private final DocumentFlow flow;

    public OutOfTriesBlock(int changed, int kind, DocumentProblem problem, DocumentFlow flow) {
        this.changed = changed;
        this.kind = kind;
        this.problem = problem;
        this.flow = flow;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return DocumentProblemViewKt.restartOutOfTriesView(problem, flow, changed, (Composer) composer, ((Number) flags).intValue());
    }
}
