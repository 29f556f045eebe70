package me.didit.sdk.ui.components;

import unnamed.bz1;
import unnamed.e51;
import unnamed.f51;
import unnamed.m20;

/**
 * No-argument callback over a target, a text and a state, picked by {@code selector}.
 */
public final class SelectorThunkWithState implements e51 {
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
        // Case 0 casts target to m20. Every other value casts target to f51 and passes state
        // before text.
        switch (selector) {
            case 0:
                return CameraCardKt$CameraCardScreen$1.copyText((m20) target, text, state);
            default:
                {
                    f51 callback = (f51) target;
                    String value = text;
                    return LabeledFieldKt$ChoiceField$1$5.selectChoice(callback, state, value);
                }
        }
    }
}
