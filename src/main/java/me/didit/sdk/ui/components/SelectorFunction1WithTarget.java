/*
 * Two-way callback: selector 0 passes the captured target as bz1 with a String argument to
 * updateQuery, and any other selector passes it as tb with an a81 argument to applySheetLayer.
 */
package me.didit.sdk.ui.components;

import unnamed.a81;
import unnamed.bz1;
import kotlin.jvm.functions.Function1;
import unnamed.tb;

/**
 * Single-argument callback over a captured target, picked by {@code selector}.
 */
public final class SelectorFunction1WithTarget implements Function1 {
    public final int selector;
    public final Object target;

    public SelectorFunction1WithTarget(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        int i = selector;
        Object captured = target;
        // Target and argument are cast only inside the chosen case, so their types must match the
        // selector.
        switch (i) {
            case 0:
                return FlowSheetsKt$LanguageSheet$1.updateQuery((bz1) captured, (String) o);
            default:
                return SdkBottomSheetKt$SdkBottomSheet$3.applySheetLayer((tb) captured, (a81) o);
        }
    }
}
