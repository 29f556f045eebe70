package me.didit.sdk.features.phone.components;

import unnamed.e51;
import androidx.compose.runtime.MutableState;

/**
 * No-argument callback used by the phone components; {@link #kind} selects which lambda body runs.
 */
public final class PhoneComponentThunk implements e51 {

    public final Object target;
    public final int    kind;

    public PhoneComponentThunk(int kind, Object target) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 cast target to e51; every other kind, unchecked, runs clearSearch and
        // casts it to MutableState. A target of the wrong type throws ClassCastException.
        switch (kind) {
            case 1: return PhoneCountryPickerKt$PhoneCountryPicker$1.dismiss((e51) target);
            case 0: return ChannelSelectorKt$ChannelSelector$1.invokeDismissLambda((e51) target);
            default:
                return PhoneCountryPickerKt$PhoneCountryPicker$1$1$4.clearSearch((MutableState) target);
        }
    }
}
