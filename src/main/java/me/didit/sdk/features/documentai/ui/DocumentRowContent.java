/*
 * Draws one row of the document list: the document title, a subtitle, a shared leading element and
 * a trailing status. The subtitle is the extract line, or else a non-blank description, or else
 * nothing. The trailing status comes from DocumentRowStatus, which gets the same view and active
 * document.
 */
package me.didit.sdk.features.documentai.ui;

import kotlin.Unit;

import me.didit.sdk.models.session.DocumentAiDocument;
import me.didit.sdk.ui.components.VfBlocksKt;

import unnamed.ComposableLambdas;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function2;
import unnamed.StringsKt;

/** Row of one document in the document list. */
final class DocumentRowContent implements Function2 {
    /**
     * view must be a Documents view, because DocumentRowStatus casts it when reading the completed
     * keys.
     */
    final DocumentAiDocument document;
    final DocumentAiView view;
    final DocumentAiDocument active;

    public DocumentRowContent(DocumentAiDocument document, DocumentAiView view, DocumentAiDocument active) {
        this.document = document;
        this.view = view;
        this.active = active;
    }

    public final void invoke(Composer composer, int flags) {
        // (flags & 3) == 2 means no input changed and no recomposition is forced, so the row may
        // be skipped.
        if ((flags & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        String title = document.getTitle();
        // Prefer the list of extracted fields, then a non-blank description.
        String subtitle = DocumentAiScreensKt.extractLine(document, composer, 0);
        if (subtitle == null) {
            subtitle = document.getDescription();
            if (StringsKt.isNullOrBlank(subtitle)) {
                subtitle = null;
            }
        }
        // The leading slot reuses a shared singleton lambda, and the trailing status lambda is
        // remembered under a fixed key with its three captures.
        VfBlocksKt.VfRow_R3CKDEk(title, subtitle, null, null,
                ComposableSingletons$DocumentAiScreensKt.INSTANCE.getLambda_1$sdk_core_release(),
                ComposableLambdas.rememberComposableLambda(-803687001,
                new DocumentRowStatus(view, document, active), composer), false,
                false, null, 0L, 0L, null, null, composer, 221184, 0, 8140);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }
}
