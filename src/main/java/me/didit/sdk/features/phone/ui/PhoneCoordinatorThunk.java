/*
 * Turns a coordinator into a no-argument callback whose action depends on the kind given: 0 takes
 * the country suggestion, 1 keeps the typed number, and anything else sends the code.
 */
package me.didit.sdk.features.phone.ui;

import me.didit.sdk.features.phone.PhoneCoordinator;

import kotlin.jvm.functions.Function0;

/**
 * No-argument callback bound to a coordinator; {@link #kind} selects which lambda body runs.
 */
public final class PhoneCoordinatorThunk implements Function0 {

    public final PhoneCoordinator coordinator;

    public final int kind;

    public PhoneCoordinatorThunk(PhoneCoordinator coordinator, int kind) {
        super();
        this.kind        = kind;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:  return PhoneVerificationViewKt$PhoneVerificationView$21.onKeepTypedNumber(coordinator);
            case 0:  return PhoneVerificationViewKt$PhoneVerificationView$21.onUseCountrySuggestion(coordinator);
            // Case 2 shares the default, so an unexpected kind such as 5 also sends the code
            // rather than failing.
            case 2:
            default: return PhoneVerificationViewKt$PhoneVerificationView$22.sendCodeOnClick(coordinator);
        }
    }
}
