package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.kyb.components.DocumentGroupCardKt;
import me.didit.sdk.models.kyb.KybAcceptedDocumentSubtype;

/** Kind 3: "label: validity" of an accepted document kind, its label looked up by position (DocumentGroupCard). */
public final class ValidityFormatter implements Function1<KybAcceptedDocumentSubtype, CharSequence> {
    private final List labels;
    private final List accepted;
    private final Context context;
    private final int kind;

    public ValidityFormatter(List labels, List accepted, Context context, int kind) {
        this.labels = labels;
        this.accepted = accepted;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(KybAcceptedDocumentSubtype subtype) {
        return DocumentGroupCardKt.formatSubtypeValidity(labels, accepted, context, subtype);
    }
}
