/*
 * Keeps no state besides the index. invoke casts its argument to hb0, passes it to one of four
 * static methods on VerificationFlowKt$VerificationFlow$7$1$1$1$3, and returns that method's
 * result.
 */
package me.didit.sdk.ui;

import kotlin.jvm.functions.Function1;
import unnamed.hb0;

// Runs the scope callback selected by index.
public final class HbStepAction implements Function1 {
    public final int index;

    public HbStepAction(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.documentStepScope((hb0) obj);
            case 1:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.stepScope((hb0) obj);
            case 2:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.errorStepScope((hb0) obj);
            // Every index other than 0, 1 and 2 reaches kybStepScope.
            default:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.kybStepScope((hb0) obj);
        }
    }
}
