package unnamed;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import me.didit.sdk.features.document.DocumentExample;
import me.didit.sdk.features.document.components.DocumentProblemViewKt;

/** Draw block of an example card (kind 12): the content, then the glare highlight for GLARE. */
public final class ExampleDrawLambda implements ValueCallback {
    private final int kind;
    private final DocumentExample example;

    public ExampleDrawLambda(int kind, DocumentExample example) {
        this.kind = kind;
        this.example = example;
    }

    @Override
    public Object invoke(Object scope) {
        return DocumentProblemViewKt.drawExampleOverlay(example, (ContentDrawScope) scope);
    }
}
