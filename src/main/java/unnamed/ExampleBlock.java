package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.DocumentExample;
import me.didit.sdk.features.document.components.DocumentProblemViewKt;

/**
 * Restart block of DocumentProblemViewKt.DocumentExamples (example, passport, changed) or, with
 * the passport flag first, of ExampleCard (passport, example, changed).
 */
public final class ExampleBlock implements Function2 {
    private final DocumentExample example;
    private final boolean passport;
    private final int changed;
    private final boolean card;

    public ExampleBlock(DocumentExample example, boolean passport, int changed) {
        this.example = example;
        this.passport = passport;
        this.changed = changed;
        this.card = false;
    }

    public ExampleBlock(boolean passport, DocumentExample example, int changed) {
        this.example = example;
        this.passport = passport;
        this.changed = changed;
        this.card = true;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        if (card) {
            return DocumentProblemViewKt.restartExampleCard(example, passport, changed, (Composer) composer, ((Number) flags).intValue());
        }
        return DocumentProblemViewKt.restartDocumentExamples(example, passport, changed, (Composer) composer, ((Number) flags).intValue());
    }
}
