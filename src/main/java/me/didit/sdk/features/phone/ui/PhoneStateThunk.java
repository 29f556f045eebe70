package me.didit.sdk.features.phone.ui;

import unnamed.bz1;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback of the phone screen bound to a state holder; {@link #kind} selects which
 * lambda body runs.
 */
public final class PhoneStateThunk implements Function0 {

    public final bz1 holder;

    public final int kind;

    public PhoneStateThunk(bz1 holder, int kind) {
        super();
        this.kind   = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 runs onPhonePrefilledDismissed. Every other value, unchecked, falls to
        // openCountryPicker on the same holder.
        switch (kind) {
            case 0:  return PhoneVerificationViewKt$PhoneVerificationView$21.onPhonePrefilledDismissed(holder);
            default: return PhoneVerificationViewKt$PhoneVerificationView$21.openCountryPicker(holder);
        }
    }
}
