package unnamed;

import kotlin.jvm.functions.Function1;
import me.didit.sdk.features.documentai.ui.DocumentAiScreensKt;
import me.didit.sdk.models.session.DocumentAiField;

/** The label of a Document AI field in the "we extract" line (kind 0 = DocumentAiScreensKt.fieldLabel). */
public final class FieldLabelFunction implements Function1<Object, CharSequence> {
    private final int kind;

    public FieldLabelFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object field) {
        return DocumentAiScreensKt.fieldLabel((DocumentAiField) field);
    }
}
