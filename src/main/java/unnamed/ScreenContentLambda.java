/*
 * Two-argument callback that captures one object, a boolean and an int, and forwards them with its
 * w60 and Integer arguments to one of four screen functions picked by kind. The first constructor
 * always builds kind 1 for the selfie intro. The second takes kind as its last argument: 0 selects
 * the bank halo mark, 2 the flow sheet focus return, and any other value the signature decline
 * sheet.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.bank.ui.BankComponentsKt;
import me.didit.sdk.features.face.ui.FaceIntroScreenKt;
import me.didit.sdk.features.face.ui.SelfieIntroMode;
import me.didit.sdk.features.signature.SignatureActions;
import me.didit.sdk.features.signature.ui.SignatureStepViewKt;
import me.didit.sdk.ui.components.FlowSheetsKt;

public final class ScreenContentLambda implements Function2 {
    public final int kind;
    public final Object captured;
    public final boolean flag;
    public final int changed;

    public ScreenContentLambda(SelfieIntroMode selfieIntroMode, boolean z, int i) {
        this.kind = 1;
        this.captured = selfieIntroMode;
        this.flag = z;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        int i2 = this.changed;
        Object obj3 = this.captured;
        boolean z = this.flag;
        // Each case casts captured to the type its target expects, so building a kind with a
        // mismatched object throws ClassCastException on invoke.
        switch (i) {
            case 0:
                return BankComponentsKt.brandHaloMarkUpdate(z, (Function2) obj3, i2, (w60) obj, (Integer) obj2);
            case 1:
                return FaceIntroScreenKt.selfieIntroContent((SelfieIntroMode) obj3, z, i2, (w60) obj, (Integer) obj2);
            case 2:
                return FlowSheetsKt.invokeFlowSheetFocusReturn(z, (s11) obj3, i2, (w60) obj, (Integer) obj2);
            default:
                return SignatureStepViewKt.showDeclineSheet(z, (SignatureActions) obj3, i2, (w60) obj, (Integer) obj2);
        }
    }

    public ScreenContentLambda(boolean z, Object obj, int i, int i2) {
        this.kind = i2;
        this.flag = z;
        this.captured = obj;
        this.changed = i;
    }
}
