/*
 * Adapts a coordinator to a one-argument callback. Kind 0 passes a String as the new phone number,
 * 1 passes a String code for verification, and any other kind passes a PhoneChannel to select.
 */
package me.didit.sdk.features.phone.ui;

import me.didit.sdk.features.phone.PhoneCoordinator;
import me.didit.sdk.models.session.PhoneChannel;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback bound to a coordinator; {@link #kind} selects which lambda body runs.
 */
public final class PhoneVerificationCallback implements Function1 {

    public final PhoneCoordinator coord;
    public final int kind;

    public PhoneVerificationCallback(PhoneCoordinator coord, int kind) {
        super();
        this.kind = kind;
        this.coord = coord;
    }

    @Override
    public final Object invoke(Object param) {
        switch (kind) {
            case 0:  return PhoneVerificationViewKt$PhoneVerificationView$21.onPhoneNumberChanged(coord, (String) param);
            case 1:  return PhoneVerificationViewKt$PhoneVerificationView$21.onVerifyCode(coord, (String) param);
            // The default branch needs a PhoneChannel argument; a String reaching it under a
            // mis-set kind throws ClassCastException.
            default: return PhoneVerificationViewKt$PhoneVerificationView$21.onSelectChannel(coord, (PhoneChannel) param);
        }
    }
}
