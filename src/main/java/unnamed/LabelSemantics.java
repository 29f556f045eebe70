package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.kyb.components.DocumentGroupCardKt;

/**
 * Semantics block of a labelled control: kind 1 (DocumentGroupCard's add button) sets the content
 * description "label: value".
 */
public final class LabelSemantics implements Function1<SemanticsPropertyReceiver, Object> {
    private final String label;
    private final String value;
    private final int kind;

    public LabelSemantics(String label, String value, int kind) {
        this.label = label;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke(SemanticsPropertyReceiver receiver) {
        return DocumentGroupCardKt.addLabeledSemantics(label, value, receiver);
    }
}
