/*
 * Sends a semantics receiver and the captured text to one of three targets. Selector 0 picks the
 * language-sheet label, 1 picks the reference chip, and any other value picks the OTP input.
 */
package me.didit.sdk.ui.components;

import kotlin.jvm.functions.Function1;
import unnamed.ow2;

/**
 * Single-argument semantics callback over a captured text, picked by {@code selector}.
 */
public final class SelectorFunction1WithText implements Function1 {
    public final int selector;
    public final String text;

    public SelectorFunction1WithText(String text, int selector) {
        this.selector = selector;
        this.text = text;
    }

    @Override
    public final Object invoke(Object o) {
        int i = selector;
        String s = text;
        // The cast to ow2 happens before the switch, so an argument of another type fails for
        // every selector, not only for the chosen case.
        ow2 receiver = (ow2) o;
        switch (i) {
            case 0:
                return FlowSheetsKt$LanguageSheet$1.labelSemantics(s, receiver);
            case 1:
                return FlowShellKt$ReferenceChip$chip$1$1.chipSemantics(s, receiver);
            default:
                return OTPCodeInputKt$OTPCodeInput$9$2.inputSemantics(s, receiver);
        }
    }
}
