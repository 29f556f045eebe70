/*
 * Adapts a one-argument call into the OTP code input's cell rendering. It holds ten values
 * captured at construction and, on each invoke, passes them to renderCell with the cast argument
 * last, so only the argument differs between calls.
 */
package me.didit.sdk.ui.components;

import unnamed.a22;
import unnamed.bz1;
import kotlin.jvm.functions.Function1;
import unnamed.m20;
import unnamed.s11;
import unnamed.wf3;
import unnamed.x63;

/**
 * Single-argument callback of the OTP code input that forwards its captured values.
 */
public final class ScreenContentFunction1 implements Function1 {
    public final s11 focus;
    public final m20 clipboard;
    public final wf3 keyboard;
    public final x63 value;
    public final bz1 state;
    public final bz1 otherState;
    public final Function1 onValueChange;
    public final int length;
    public final boolean enabled;
    public final x63 previousValue;

    public ScreenContentFunction1(s11 focus, m20 clipboard, wf3 keyboard, x63 value, bz1 state, bz1 otherState,
            Function1 onValueChange, int length, boolean enabled, x63 previousValue) {
        this.focus = focus;
        this.clipboard = clipboard;
        this.keyboard = keyboard;
        this.value = value;
        this.state = state;
        this.otherState = otherState;
        this.onValueChange = onValueChange;
        this.length = length;
        this.enabled = enabled;
        this.previousValue = previousValue;
    }

    /**
     * The argument must be an a22, or the cast throws ClassCastException before renderCell runs.
     * The values are passed in the constructor's parameter order, with previousValue just before
     * the argument.
     */
    @Override
    public final Object invoke(Object o) {
        x63 previous = previousValue;
        a22 argument = (a22) o;
        return OTPCodeInputKt$OTPCodeInput$9$4$1.renderCell(focus, clipboard, keyboard, value, state, otherState,
                onValueChange, length, enabled, previous, argument);
    }
}
