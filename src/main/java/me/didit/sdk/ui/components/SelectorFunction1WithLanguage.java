package me.didit.sdk.ui.components;

import android.app.Activity;

import me.didit.sdk.core.localization.SupportedLanguage;
import me.didit.sdk.ui.LanguageSwitcher;

import unnamed.bz1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.qj;
import unnamed.v11;
import unnamed.wj;

/**
 * Single-argument callback over three captured values and a state, picked by {@code selector}.
 */
public final class SelectorFunction1WithLanguage implements Function1 {
    public final int selector;
    public final Object first;
    public final Object second;
    public final Object third;
    public final bz1 state;

    public SelectorFunction1WithLanguage(Object first, Object second, Object third, bz1 state, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        // Case 0 needs SupportedLanguage, LanguageSwitcher and Activity captures plus a
        // SupportedLanguage argument. Other values need Function0, qj and wj captures plus a v11
        // argument.
        switch (selector) {
            case 0:
                return FlowSheetsKt$FlowLanguageHost$1.switchLanguage((SupportedLanguage) first, (LanguageSwitcher) second,
                        (Activity) third, state, (SupportedLanguage) o);
            default:
                return OTPCodeInputKt$OTPCodeInput$9$2.handleFocus((Function0) first, (qj) second, (wj) third, state, (v11) o);
        }
    }
}
