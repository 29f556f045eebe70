package me.didit.sdk.features.phone.components;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

/**
 * No-argument callback used by the phone components; {@link #kind} selects which lambda body runs.
 */
public final class PhoneComponentThunk implements Function0 {

    public final Object target;
    public final int    kind;

    public PhoneComponentThunk(int kind, Object target) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 cast target to Function0; every other kind, unchecked, runs clearSearch and
        // casts it to MutableState. A target of the wrong type throws ClassCastException.
        switch (kind) {
            case 1: return PhoneCountryPickerKt$PhoneCountryPicker$1.dismiss((Function0) target);
            case 0: return ChannelSelectorKt$ChannelSelector$1.invokeDismissLambda((Function0) target);
            default:
                return PhoneCountryPickerKt$PhoneCountryPicker$1$1$4.clearSearch((MutableState) target);
        }
    }
}
