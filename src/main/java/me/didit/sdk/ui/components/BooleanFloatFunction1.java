package me.didit.sdk.ui.components;

import unnamed.a81;
import kotlin.jvm.functions.Function1;
import unnamed.tb;

/**
 * Layer callback of the OTP code input over a captured flag, animation and value.
 */
public final class BooleanFloatFunction1 implements Function1 {
    public final boolean flag;
    public final tb animation;
    public final float value;

    /**
     * The constructor order (value, animation, flag) differs from the order in which they are
     * passed on.
     */
    public BooleanFloatFunction1(float value, tb animation, boolean flag) {
        this.flag = flag;
        this.animation = animation;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        float f = value;
        a81 layer = (a81) o;
        return OTPCodeInputKt$OTPCodeInput$9$1.applyCellLayer(animation, flag, f, layer);
    }
}
