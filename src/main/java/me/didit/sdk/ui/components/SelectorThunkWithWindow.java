/*
 * No-argument callback over one captured target. Selectors 0 and 1 pass it as bz1 to open or close
 * the language sheet, and any other value passes it as an Android Window to applyWindow.
 */
package me.didit.sdk.ui.components;

import android.view.Window;

import unnamed.bz1;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback over a single target, picked by {@code selector}.
 */
public final class SelectorThunkWithWindow implements Function0 {
    public final int selector;
    public final Object target;

    public SelectorThunkWithWindow(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = selector;
        Object o = target;
        // Each case casts the target, so its type must fit the selector chosen at construction.
        switch (i) {
            case 0:
                return FlowSheetsKt$FlowLanguageHost$1.openLanguageSheet((bz1) o);
            case 1:
                return FlowSheetsKt$FlowLanguageHost$1.closeLanguageSheet((bz1) o);
            default:
                return SdkBottomSheetKt$SdkBottomSheet$3.applyWindow((Window) o);
        }
    }
}
