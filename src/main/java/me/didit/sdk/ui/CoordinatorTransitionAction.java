/*
 * Holds two untyped values and a kind that decides both how they are cast and which static method
 * receives them. Kind 0 treats them as a VerificationCoordinator and a FlowState.Transition, kind
 * 1 as a KybCoordinator and a SessionCurrentStep, and any other kind as a DocumentCoordinator and
 * a SessionCurrentStep. The pair is fixed at construction and cast only when invoke runs.
 */
package me.didit.sdk.ui;

import me.didit.sdk.features.document.DocumentCoordinator;
import me.didit.sdk.features.kyb.KybCoordinator;
import me.didit.sdk.models.session.SessionCurrentStep;
import me.didit.sdk.ui.flow.FlowState;
import me.didit.sdk.ui.flow.VerificationCoordinator;

import unnamed.Callback2;

// Runs the two-argument action selected by kind.
public final class CoordinatorTransitionAction implements Callback2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Parameters arrive as first, kind, second. A pair that does not match the kind is not caught
     * here; it surfaces as ClassCastException when invoke runs.
     */
    public CoordinatorTransitionAction(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // unnamed.Callback2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.proceedFromTransition(
                    (VerificationCoordinator) this.first,
                    (FlowState.Transition) this.second
                );
            case 1:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$18$1.startKyb(
                    (KybCoordinator) this.first,
                    (SessionCurrentStep) this.second
                );
            default:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$4$1.startDoc(
                    (DocumentCoordinator) this.first,
                    (SessionCurrentStep) this.second
                );
        }
    }
}
