/*
 * Adapts a DocumentCoordinator to a one-argument Function1 by index. Indices 0 and 1 forward to
 * handlers on DocumentSelectionScreenKt$DocumentSelectionScreen$6$1, and the rest go to handlers
 * on DocumentStepViewKt$DocumentStepView$1. The argument is cast to NextStepResponse,
 * SessionCurrentStep or CapturedDocument, depending on the index. The handler's return value is
 * passed back unchanged.
 */
package me.didit.sdk.features.document.ui;

import me.didit.sdk.features.document.CapturedDocument;
import me.didit.sdk.features.document.DocumentCoordinator;
import me.didit.sdk.models.NextStepResponse;
import me.didit.sdk.models.session.SessionCurrentStep;

import unnamed.Function1;

public final class DocumentStepHandler implements Function1 {
    public final DocumentCoordinator coordinator;
    public final int index;

    public DocumentStepHandler(final DocumentCoordinator coordinator, final int index) {
        this.index = index;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke(final Object obj) {
        // The index is fixed when the handler is built, so the caller must pair each index with
        // the argument type its case casts to. For example, index 6 expects a CapturedDocument,
        // and passing a NextStepResponse throws ClassCastException. A null argument passes every
        // cast.
        switch (this.index) {
            case 0:
                return DocumentSelectionScreenKt$DocumentSelectionScreen$6$1.completeWithResponse(this.coordinator, (NextStepResponse) obj);
            case 1:
                return DocumentSelectionScreenKt$DocumentSelectionScreen$6$1.completeWithStep(this.coordinator, (SessionCurrentStep) obj);
            case 2:
                return DocumentStepViewKt$DocumentStepView$1.completeWithResponseAlt2(this.coordinator, (NextStepResponse) obj);
            case 3:
                return DocumentStepViewKt$DocumentStepView$1.navigateOrCompleteResponse(this.coordinator, (NextStepResponse) obj);
            case 4:
                return DocumentStepViewKt$DocumentStepView$1.navigateOrCompleteStep(this.coordinator, (SessionCurrentStep) obj);
            case 5:
                return DocumentStepViewKt$DocumentStepView$1.completeWithResponseAlt(this.coordinator, (NextStepResponse) obj);
            case 6:
                return DocumentStepViewKt$DocumentStepView$1.didCaptureForReviewAlt(this.coordinator, (CapturedDocument) obj);
            case 7:
                return DocumentStepViewKt$DocumentStepView$1.completeWithStepAlt(this.coordinator, (SessionCurrentStep) obj);
            case 8:
                return DocumentStepViewKt$DocumentStepView$1.didCaptureForReviewAction(this.coordinator, (CapturedDocument) obj);
            case 9:
                return DocumentStepViewKt$DocumentStepView$1.completeWithResponseAlt3(this.coordinator, (NextStepResponse) obj);
            case 10:
                return DocumentStepViewKt$DocumentStepView$1.completeWithStep(this.coordinator, (SessionCurrentStep) obj);
            case 11:
                return DocumentStepViewKt$DocumentStepView$1.completeWithResponse(this.coordinator, (NextStepResponse) obj);
            case 12:
                return DocumentStepViewKt$DocumentStepView$1.completeWithStepAlt2(this.coordinator, (SessionCurrentStep) obj);
            case 13:
                return DocumentStepViewKt$DocumentStepView$1.completeWithResponseAlt4(this.coordinator, (NextStepResponse) obj);
            // Index 14 and any value outside 0 to 13, including negatives, land here and cast the
            // argument to SessionCurrentStep.
            default:
                return DocumentStepViewKt$DocumentStepView$1.completeWithStepAlt3(this.coordinator, (SessionCurrentStep) obj);
        }
    }
}
