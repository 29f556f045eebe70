/*
 * Routes a two-argument call to one of seven static functions spread over several Kt classes,
 * chosen by the type code set at construction. Each target receives the two stored ints first,
 * then the call's own arguments: the first cast to w60 and the second unboxed to an int.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.bank.ui.BankComponentsKt;
import me.didit.sdk.features.consent.ui.BiometricConsentScreenKt;
import me.didit.sdk.features.document.components.ChooseIdScreenKt;
import me.didit.sdk.features.face.ui.FaceUploadStatusSheetKt;
import me.didit.sdk.ui.components.AddedDocumentsKt;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.components.VfBlocksKt;

public final class ComposeLambdaAdapter implements Function2 {
    public final int type;
    public final int first;
    public final int second;

    /**
     * type is the last parameter but drives the dispatch. first and second are passed unchanged to
     * every target.
     */
    public ComposeLambdaAdapter(int first, int second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * obj2 must be a non-null Integer. A null throws NullPointerException on unboxing, and any
     * other type throws ClassCastException; both happen before any target runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        w60 composer = (w60) obj;
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                return AddedDocumentsKt.lambda$798772394$lambda$15(this.first, this.second, composer, intValue);
            case 1:
                return BankComponentsKt.BankContinueButtonPreview$lambda$30(this.first, this.second, composer, intValue);
            case 2:
                return BiometricConsentScreenKt.BiometricConsentBottomSheetPreview$lambda$39(this.first, this.second, composer, intValue);
            case 3:
                return ChooseIdScreenKt.ChooseIdScreen$lambda$23(this.first, this.second, composer, intValue);
            case 4:
                return FaceUploadStatusSheetKt.VfTriesLeftChip$lambda$32(this.first, this.second, composer, intValue);
            case 5:
                return ProblemScreenKt.VfRetryAction$lambda$11(this.first, this.second, composer, intValue);
            // Codes 6 and above, and negative codes, all reach VfBlocksKt.VfNumber$lambda$5.
            default:
                return VfBlocksKt.VfNumber$lambda$5(this.first, this.second, composer, intValue);
        }
    }
}
