package me.didit.sdk.ui.components;

import unnamed.bz1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.m20;

/**
 * No-argument callback over a target, a text and a state, picked by {@code selector}.
 */
public final class SelectorThunkWithState implements Function0 {
    public final int selector;
    public final Object target;
    public final String text;
    public final bz1 state;

    public SelectorThunkWithState(Object target, String text, bz1 state, int selector) {
        this.selector = selector;
        this.target = target;
        this.text = text;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Case 0 casts target to m20. Every other value casts target to Function1 and passes state
        // before text.
        switch (selector) {
            case 0:
                return CameraCardKt$CameraCardScreen$1.copyText((m20) target, text, state);
            default:
                {
                    Function1 callback = (Function1) target;
                    String value = text;
                    return LabeledFieldKt$ChoiceField$1$5.selectChoice(callback, state, value);
                }
        }
    }
}
