package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import me.didit.sdk.features.document.components.DocumentProblemViewKt;

/** Semantics block of the example row (kind 2): one description made of both tile labels. */
public final class ExampleDescriptionLambda implements ValueCallback {
    private final String like;
    private final String notLike;
    private final int kind;

    public ExampleDescriptionLambda(String like, String notLike, int kind) {
        this.like = like;
        this.notLike = notLike;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver) {
        return DocumentProblemViewKt.describeExamples(like, notLike, (SemanticsPropertyReceiver) receiver);
    }
}
