/*
 * One class serves nine different callbacks. The integer fixed at construction decides, on each
 * invoke, which static lambda body gets the argument, and the argument is cast to the type that
 * body expects.
 */
package me.didit.sdk.ui.components;

import me.didit.sdk.core.localization.SupportedLanguage;

import unnamed.a22;
import kotlin.jvm.functions.Function1;
import unnamed.ow2;

/**
 * Single-argument callback that forwards to one of several screen lambdas, picked by {@code selector}.
 */
public final class SelectorFunction1 implements Function1 {
    public final int selector;

    public SelectorFunction1(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object o) {
        // Selectors 0 to 7 each map to one target, and every other value, including 8 and
        // negatives, falls to the default case. A selector given an argument of the wrong type
        // throws ClassCastException; for example, selector 7 needs a Long.
        switch (selector) {
            case 0:
                return BlockTouchesBehindKt$blockTouchesBehind$1.blockTouches((a22) o);
            case 1:
                return CameraCardKt$CameraCardScreen$1.cardSemantics((ow2) o);
            case 2:
                return CameraCardKt$CameraCardScreen$1.captureSemantics((ow2) o);
            case 3:
                return CameraCardKt$CameraCardScreen$1.closeSemantics((ow2) o);
            case 4:
                return FlowSheetsKt$LanguageSheet$1.sheetSemantics((ow2) o);
            case 5:
                return FlowSheetsKt$LanguageSheet$1.languageKey((SupportedLanguage) o);
            case 6:
                return FlowShellKt$FlowAlertScreen$2.alertSemantics((ow2) o);
            case 7:
                return OTPCodeInputKt$OTPCodeInput$4$1.onFrameTime((Long) o);
            default:
                return ProblemScreenKt$ProblemScreen$1.problemSemantics((ow2) o);
        }
    }
}
