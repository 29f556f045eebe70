/*
 * No-argument callback that runs one of two actions with the captured target and text. Selector 0
 * treats the target as an Android Context for openLink, and any other selector treats it as m20
 * for copyReference.
 */
package me.didit.sdk.ui.components;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import unnamed.m20;

/**
 * No-argument callback over a target and a text, picked by {@code selector}.
 */
public final class SelectorThunkWithContext implements Function0 {
    public final int selector;
    public final Object target;
    public final String text;

    public SelectorThunkWithContext(int selector, Object target, String text) {
        this.selector = selector;
        this.target = target;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // The target is cast only when invoked, so a target of the wrong type shows up as
        // ClassCastException at call time, not at construction.
        switch (selector) {
            case 0:
                return FlowSheetsKt$DataUseSheet$1.openLink((Context) target, text);
            default:
                return FlowShellKt$ReferenceChip$chip$1$1.copyReference((m20) target, text);
        }
    }
}
