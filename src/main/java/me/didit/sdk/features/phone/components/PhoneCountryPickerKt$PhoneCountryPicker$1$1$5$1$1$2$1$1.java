/*
 * Click handler for one country row: it reports the row's alpha2 code to onSelect and then closes
 * the sheet through onDismiss.
 */
package me.didit.sdk.features.phone.components;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


final class PhoneCountryPickerKt$PhoneCountryPicker$1$1$5$1$1$2$1$1 implements Function0 {
    final Function1 onSelect;
    final String alpha2;
    final Function0 onDismiss;

    public PhoneCountryPickerKt$PhoneCountryPicker$1$1$5$1$1$2$1$1(Function1 function1, String str, Function0 function0) {
        this.onSelect = function1;
        this.alpha2 = str;
        this.onDismiss = function0;
    }

    /**
     * Selection runs first, so the chosen code is passed on before the sheet is asked to close.
     */
    public final void invoke_2() {
        this.onSelect.invoke(this.alpha2);
        this.onDismiss.invoke();
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }
}
