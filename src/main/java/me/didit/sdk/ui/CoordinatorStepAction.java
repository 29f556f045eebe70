/*
 * Single-argument counterpart of CoordinatorNoArgAction. A VerificationCoordinator plus an index
 * picks one of 24 static handlers spread across VerificationFlowKt$VerificationFlow$7$1$1$1$3 and
 * its nested $4$1, $12$1, $14$1, $17$1 and $18$1 classes. invoke casts its argument to the type
 * that handler takes and returns the handler's result. The index therefore fixes both the handler
 * and the argument type a caller must supply.
 */
package me.didit.sdk.ui;

import me.didit.sdk.features.signature.SignatureFailure;
import me.didit.sdk.models.NextStepResponse;
import me.didit.sdk.models.session.SessionCurrentStep;
import me.didit.sdk.ui.flow.ErrorConfig;
import me.didit.sdk.ui.flow.VerificationCoordinator;

import kotlin.jvm.functions.Function1;

// Runs the coordinator callback selected by index with the given argument.
public final class CoordinatorStepAction implements Function1 {
    public final int index;
    public final VerificationCoordinator coordinator;

    public CoordinatorStepAction(VerificationCoordinator verificationCoordinator, int i) {
        this.index = i;
        this.coordinator = verificationCoordinator;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast runs before the handler, so a value of the wrong type for the chosen index
        // throws ClassCastException; null passes every cast and reaches the handler as null.
        switch (this.index) {
            // Argument types by index: SignatureFailure for 6, ErrorConfig for 18,
            // NextStepResponse for 1, 3, 4, 8, 10, 12, 14, 17, 20 and the default, and
            // SessionCurrentStep for every other case from 0 to 22.
            case 0:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.handleStepComplete(this.coordinator, (SessionCurrentStep) obj);
            case 1:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.forwardResponseOnStep(this.coordinator, (NextStepResponse) obj);
            case 2:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.handleStepCompleteC(this.coordinator, (SessionCurrentStep) obj);
            case 3:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.forwardResponseOnRetry(this.coordinator, (NextStepResponse) obj);
            case 4:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.forwardResponseOnFinish(this.coordinator, (NextStepResponse) obj);
            case 5:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.handleStepCompleteA(this.coordinator, (SessionCurrentStep) obj);
            case 6:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.showSignatureFailure(this.coordinator, (SignatureFailure) obj);
            case 7:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.handleStepCompleteD(this.coordinator, (SessionCurrentStep) obj);
            case 8:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.forwardResponse(this.coordinator, (NextStepResponse) obj);
            case 9:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.handleStepCompleteB(this.coordinator, (SessionCurrentStep) obj);
            case 10:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.forwardResponseOnSubmit(this.coordinator, (NextStepResponse) obj);
            case 11:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.handleStepCompleteE(this.coordinator, (SessionCurrentStep) obj);
            case 12:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.forwardResponseOnSignature(this.coordinator, (NextStepResponse) obj);
            case 13:
                // From 13 onward the handlers live on nested classes; 13 and 14 pair a
                // SessionCurrentStep handler with a NextStepResponse handler on $12$1.
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$12$1.markStepComplete(this.coordinator, (SessionCurrentStep) obj);
            case 14:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$12$1.advanceToNextStep(this.coordinator, (NextStepResponse) obj);
            case 15:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$14$1.finishStep(this.coordinator, (SessionCurrentStep) obj);
            case 16:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$17$1.completeStep(this.coordinator, (SessionCurrentStep) obj);
            case 17:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$17$1.applyNextStep(this.coordinator, (NextStepResponse) obj);
            case 18:
                // The only case taking an ErrorConfig; showError sits on the same $17$1 class as
                // the closeError reached by CoordinatorNoArgAction's default.
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$17$1.showError(this.coordinator, (ErrorConfig) obj);
            case 19:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$18$1.completeKybStep(this.coordinator, (SessionCurrentStep) obj);
            case 20:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$18$1.applyKybNextStep(this.coordinator, (NextStepResponse) obj);
            case 21:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$18$1.updateKybStep(this.coordinator, (SessionCurrentStep) obj);
            case 22:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$4$1.completeDocumentStep(this.coordinator, (SessionCurrentStep) obj);
            // Any index above 22 or below 0 lands here, so for those values the argument must be a
            // NextStepResponse.
            default:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$4$1.applyDocumentNextStep(this.coordinator, (NextStepResponse) obj);
        }
    }
}
