package me.didit.sdk.ui.components;

import unnamed.vp0;

/**
 * Easing curve used by the OTP code input.
 */
public final class FloatScaler implements vp0 {
    @Override
    public final float a(float f) {
        // Forwards the input unchanged and keeps no state.
        return OTPCodeInputKt$OTPCodeInput$7$1.ease(f);
    }
}
