package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.DocumentSelectorCardKt;
import me.didit.sdk.models.DocumentType;

/** Restart block of DocumentSelectorCardKt.DocumentSelectorCard with its captured arguments. */
public final class DocumentSelectorCardLambda implements Function2 {
    private final DocumentType documentType;
    private final boolean isSelected;
    private final String contentDescription;
    private final Modifier modifier;
    private final Function0 onClick;
    private final int changed;
    private final int defaultMask;

    public DocumentSelectorCardLambda(DocumentType documentType, boolean isSelected, String contentDescription, Modifier modifier,
            Function0 onClick, int changed, int defaultMask) {
        this.documentType = documentType;
        this.isSelected = isSelected;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        return DocumentSelectorCardKt.showDocumentSelectorCard(documentType, isSelected, contentDescription, modifier, onClick, changed,
                defaultMask, (Composer) composer, ((Number) force).intValue());
    }
}
