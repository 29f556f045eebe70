/*
 * Adapts a DocumentCoordinator to a two-argument Function2. It forwards a DocumentType and a
 * String to one of two selection updaters on DocumentStepViewKt$DocumentStepView$1, chosen by a
 * fixed index.
 */
package me.didit.sdk.features.document.ui;

import me.didit.sdk.features.document.DocumentCoordinator;
import me.didit.sdk.models.DocumentType;

import unnamed.Function2;

public final class DocumentTypeHandler implements Function2 {
    public final DocumentCoordinator coordinator;
    public final int index;

    public DocumentTypeHandler(final DocumentCoordinator coordinator, final int index) {
        this.index = index;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // The arguments arrive as (DocumentType, String) but are passed on string first. Index 0
        // picks updateSelectionAlt, and every other index picks updateSelection.
        switch (this.index) {
            case 0:
                return DocumentStepViewKt$DocumentStepView$1.updateSelectionAlt(this.coordinator, (String) obj2, (DocumentType) obj);
            default:
                return DocumentStepViewKt$DocumentStepView$1.updateSelection(this.coordinator, (String) obj2, (DocumentType) obj);
        }
    }
}
