/*
 * Adapts a DocumentCoordinator to the no-argument Callback2 interface, so a UI element can hold
 * one object that runs a chosen coordinator action. The index given at construction picks which
 * static action on DocumentStepViewKt$DocumentStepView$1 invoke calls. That action receives the
 * coordinator, and its result is returned unchanged.
 */
package me.didit.sdk.features.document.ui;

import me.didit.sdk.features.document.DocumentCoordinator;

import unnamed.Callback2;

public final class DocumentActionHandler implements Callback2 {
    public final DocumentCoordinator coordinator;
    public final int index;

    public DocumentActionHandler(final DocumentCoordinator coordinator, final int index) {
        this.index = index;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 11 each map to their own action. 12 and every other value, including
        // negatives, fall to the default and run retryCaptureAction, so an unexpected index still
        // runs an action instead of throwing. Because index is final, one instance always runs the
        // same action.
        switch (this.index) {
            case 0:
                return DocumentStepViewKt$DocumentStepView$1.consentGivenAction(this.coordinator);
            case 1:
                return DocumentStepViewKt$DocumentStepView$1.goBackAction(this.coordinator);
            case 2:
                return DocumentStepViewKt$DocumentStepView$1.scanInsteadAltAction(this.coordinator);
            case 3:
                return DocumentStepViewKt$DocumentStepView$1.navigateUploadBack(this.coordinator);
            case 4:
                return DocumentStepViewKt$DocumentStepView$1.goBackAlt2(this.coordinator);
            case 5:
                return DocumentStepViewKt$DocumentStepView$1.scanInsteadAction(this.coordinator);
            case 6:
                return DocumentStepViewKt$DocumentStepView$1.goBackOther(this.coordinator);
            case 7:
                return DocumentStepViewKt$DocumentStepView$1.uploadInsteadAlt(this.coordinator);
            case 8:
                return DocumentStepViewKt$DocumentStepView$1.didCaptureFrontAction(this.coordinator);
            case 9:
                return DocumentStepViewKt$DocumentStepView$1.goBackAlt(this.coordinator);
            case 10:
                return DocumentStepViewKt$DocumentStepView$1.uploadInsteadAction(this.coordinator);
            case 11:
                return DocumentStepViewKt$DocumentStepView$1.resetUploads(this.coordinator);
            default:
                return DocumentStepViewKt$DocumentStepView$1.retryCaptureAction(this.coordinator);
        }
    }
}
