/*
 * Chooses what to show at the end of a document row. A document whose key is in the view's
 * completed set shows an "uploaded" chip with a check icon. Otherwise a document equal to the
 * active one shows a "now" chip, and any other document shows small "next" text. Each choice is
 * drawn in its own replace group, so switching between them keeps composer positions apart.
 */
package me.didit.sdk.features.documentai.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.models.session.DocumentAiDocument;
import me.didit.sdk.ui.components.VfBlocksKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function3;
import unnamed.Intrinsics;
import androidx.compose.foundation.layout.RowScope;
import unnamed.StringResources;

/** Status shown at the end of a document row: uploaded, current or next. */
final class DocumentRowStatus implements Function3 {
    /**
     * view must be a Documents view because of the cast; active may be null when no document is in
     * progress.
     */
    final DocumentAiView view;
    final DocumentAiDocument document;
    final DocumentAiDocument active;

    public DocumentRowStatus(DocumentAiView view, DocumentAiDocument document, DocumentAiDocument active) {
        this.view = view;
        this.document = document;
        this.active = active;
    }

    public final void invoke(RowScope scope, Composer composer, int flags) {
        if ((flags & 0x11) == 16) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // Completion is checked first, so an active document that is already uploaded shows
        // "uploaded" rather than "now".
        if (((DocumentAiView.Documents) view).getCompleted().contains(document.getDocumentKey())) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.startReplaceGroup(734270613);
            VfBlocksKt.VfChip_jgcpOPg(StringResources.stringResource(composerImpl, R.string.didit_document_ai_uploaded),
                    null, R.drawable.didit_ic_flow_check, null, 0L, 26.0F, composerImpl, 196608, 26);
            composerImpl.endReplaceGroup();
            return;
        }
        // The null-safe equality means that when active is null, no row gets the "now" chip.
        // Example: documents A, B, C with active B and completed {A} show uploaded, now and next.
        if (Intrinsics.areEqual(document, active)) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.startReplaceGroup(734281723);
            VfBlocksKt.VfChip_jgcpOPg(StringResources.stringResource(composerImpl, R.string.didit_document_ai_now), null,
                    null, null, 0L, 26.0F, composerImpl, 196608, 30);
            composerImpl.endReplaceGroup();
            return;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(734285610);
        // Rows that are neither completed nor active show plain small text instead of a chip.
        VfBlocksKt.VfSmall_FNF3uiM(StringResources.stringResource(composerImpl, R.string.didit_document_ai_next), null,
                0L, composerImpl, 0, 6);
        composerImpl.endReplaceGroup();
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        invoke((RowScope) o, (Composer) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
