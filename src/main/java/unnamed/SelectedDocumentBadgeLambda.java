package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.SelectedBadgesKt;
import me.didit.sdk.models.DocumentType;

/** Restart block (kind 5) of SelectedBadgesKt.SelectedDocumentBadge with its captured arguments. */
public final class SelectedDocumentBadgeLambda implements Function2 {
    private final DocumentType documentType;
    private final String label;
    private final Modifier modifier;
    private final int changed;
    private final int defaultMask;
    private final int kind;

    public SelectedDocumentBadgeLambda(DocumentType documentType, String label, Modifier modifier, int changed, int defaultMask,
            int kind) {
        this.documentType = documentType;
        this.label = label;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultMask = defaultMask;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        return SelectedBadgesKt.showSelectedDocumentBadge(documentType, label, modifier, changed, defaultMask, (Composer) composer,
                ((Number) force).intValue());
    }
}
