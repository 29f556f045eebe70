/*
 * A zero-argument callback holding two untyped values and a selector: invoke() casts the values by
 * the selector, sending 0 to selectPickerChoice with a choice and callback, and any other selector
 * to updateFormState with a form state and string.
 */
package me.didit.sdk.features.kyb.components;

import unnamed.Callback2;

public final class CompanyFormThunk implements Callback2 {
    public final int selector;

    public final Object firstValue;

    public final Object secondValue;

    public CompanyFormThunk(Object firstValue, int selector, Object secondValue) {
        this.selector = selector;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke() {
        // Any selector other than 0 takes the default branch, so the two values must have the
        // types that branch casts them to.
        switch(this.selector) {
            case 0:
                return CompanyFormFieldsKt.selectPickerChoice((PickerChoice)this.firstValue, (Callback2)this.secondValue);
            default:
                return CompanyFormFieldsKt$CompanyFormFields$13.updateFormState((CompanyFormState)this.firstValue, (String)this.secondValue);
        }
    }

}
