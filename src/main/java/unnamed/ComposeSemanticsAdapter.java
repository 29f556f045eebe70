package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import me.didit.sdk.ui.components.AddedDocumentsKt;

/**
 * Merged semantics lambda of the compiled output. [kind] 0 is the added-document row, which sets
 * nothing itself (AddedDocumentsKt.ignoreSemantics): the row merges its children.
 */
public final class ComposeSemanticsAdapter implements Function1 {
    private final int kind;

    public ComposeSemanticsAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver) {
        return AddedDocumentsKt.ignoreSemantics((SemanticsPropertyReceiver) receiver);
    }
}
