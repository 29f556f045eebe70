package me.didit.sdk.features.phone.ui;

import me.didit.sdk.features.phone.PhoneCoordinator;

import unnamed.bz1;
import kotlin.jvm.functions.Function0;
import unnamed.k53;

/**
 * No-argument callback of the verification screen; {@link #kind} selects which lambda body runs.
 */
public final class PhoneVerificationThunk implements Function0 {

    /** A {@link bz1} when kind is 0, a {@link k53} when kind is 1. */
    public final Object state;

    public final PhoneCoordinator coordinator;

    public final int kind;

    /**
     * Kind is fixed by which constructor runs and is final, so state always holds the type its
     * branch casts to.
     */
    public PhoneVerificationThunk(k53 keyboard, PhoneCoordinator coordinator) {
        super();
        this.kind        = 1;
        this.state       = keyboard;
        this.coordinator = coordinator;
    }

    public PhoneVerificationThunk(PhoneCoordinator coordinator, bz1 state) {
        super();
        this.kind        = 0;
        this.coordinator = coordinator;
        this.state       = state;
    }

    @Override
    public final Object invoke() {
        // Only kinds 0 and 1 can exist; the default branch serves kind 1.
        switch (kind) {
            case 0:  return PhoneVerificationViewKt$PhoneVerificationView$21.onResendCode(coordinator, (bz1) state);
            default: return PhoneVerificationViewKt$PhoneVerificationView$21.onSendCodeAndHideKeyboard((k53) state, coordinator);
        }
    }
}
