/*
 * Recomposition callback for the document capture step. It captures a country, a document type, a
 * text, a modifier and two flag ints. On invoke it forwards them, with the composer and changed
 * int, to the capture screen when variant is 0 and to the capture content for any other variant.
 */
package unnamed;

import me.didit.sdk.features.document.ui.DocumentCaptureScreenKt;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;

public final class DocumentScreenInvoker implements Lambda2 {
    public final int variant;
    public final Country country;
    public final DocumentType documentType;
    public final String text;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public DocumentScreenInvoker(Country country, DocumentType documentType, String text, Modifier modifier, int changedFlags, int defaultFlags,
                                 int variant) {
        this.variant = variant;
        this.country = country;
        this.documentType = documentType;
        this.text = text;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Both branches unpack identical values in the same order and differ only in the target
        // function. An unknown variant therefore falls through to the content renderer instead of
        // failing.
        return switch (this.variant) {
            case 0 -> {
                Country country = this.country;
                DocumentType documentType = this.documentType;
                String text = this.text;
                Modifier modifier = this.modifier;
                int changedFlags = this.changedFlags;
                int defaultFlags = this.defaultFlags;
                ComposerContext composerContext = (ComposerContext) composer;
                // The changed argument must be a non-null Integer: unboxing null throws
                // NullPointerException, and any other type throws ClassCastException at the cast.
                int changedValue = (Integer) changed;
                yield DocumentCaptureScreenKt.recomposeDocumentCaptureScreen(country, documentType, text, modifier, changedFlags, defaultFlags, composerContext, changedValue);
            }
            default -> {
                Country country = this.country;
                DocumentType documentType = this.documentType;
                String text = this.text;
                Modifier modifier = this.modifier;
                int changedFlags = this.changedFlags;
                int defaultFlags = this.defaultFlags;
                ComposerContext composerContext = (ComposerContext) composer;
                int changedValue = (Integer) changed;
                yield DocumentCaptureScreenKt.recomposeDocumentCaptureContent(country, documentType, text, modifier, changedFlags, defaultFlags, composerContext, changedValue);
            }
        };
    }
}
