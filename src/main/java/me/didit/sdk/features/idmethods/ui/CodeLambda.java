/*
 * Binds a code string to one of two receiver callbacks. invoke casts its argument to ow2 and
 * passes the code and that receiver to the comparison-code handler when the selector is 0. Any
 * other selector goes to the pick-code handler.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.jvm.functions.Function1;
import unnamed.ow2;

public final class CodeLambda implements Function1 {
    public final int selector;
    public final String code;

    public CodeLambda(String code, int selector) {
        this.selector = selector;
        this.code = code;
    }

    @Override
    public final Object invoke(Object receiver) {
        int selector = this.selector;
        String code = this.code;
        // The cast happens before the switch, so a non-ow2 argument fails for both selectors.
        ow2 receiver2 = (ow2)receiver;
        switch (selector) {
            case 0:
                return IdMethodsFlowScreensKt$ComparisonCode$1.invoke$lambda$1$lambda$0(code, receiver2);
            default:
                return IdMethodsFlowScreensKt$PickCode$1.invoke$lambda$1$lambda$0(code, receiver2);
        }
    }
}
