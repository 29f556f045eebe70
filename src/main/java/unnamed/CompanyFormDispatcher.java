/*
 * Routes a single-argument callback to one of sixteen static helpers in CompanyFormFieldsKt,
 * chosen by the type code fixed at construction. Every helper gets the same three stored values,
 * the form state and the two callbacks, followed by the call's own argument. Only type 13 expects
 * a UsState; every other type expects a String. One class can stand in for many separate field
 * handlers this way, each instance bound to its own state, callbacks and code.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.kyb.UsState;
import me.didit.sdk.features.kyb.components.CompanyFormFieldsKt;
import me.didit.sdk.features.kyb.components.CompanyFormState;

public final class CompanyFormDispatcher implements Function1 {
    /**
     * Picks the helper in invoke. Codes 0 to 14 each map to a fixed helper, and every other value,
     * negative ones included, falls to onFieldTextChange.
     */
    public final int type;
    public final CompanyFormState state;
    public final Function1 firstCallback;
    public final Function1 secondCallback;

    /**
     * The type code is the last parameter here although it is the first field. The callbacks keep
     * their order, first before second, and both are handed on unchanged.
     */
    public CompanyFormDispatcher(CompanyFormState companyFormState, Function1 firstCallback, Function1 secondCallback, int i) {
        this.type = i;
        this.state = companyFormState;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
    }

    /**
     * Copies the fields into locals and passes state, first, second and the cast argument, in that
     * order, to the chosen helper. An argument of the wrong type throws ClassCastException at the
     * cast, before the helper runs. A null argument passes the cast and reaches the helper as
     * null.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        Function1 second = this.secondCallback;
        Function1 first = this.firstCallback;
        switch (i) {
            case 0:
                return CompanyFormFieldsKt.CapitalForm$lambda$113$lambda$105(this.state, first, second, (String) obj);
            case 1:
                return CompanyFormFieldsKt.CompanyInfoForm$lambda$59$lambda$52(this.state, first, second, (String) obj);
            case 2:
                return CompanyFormFieldsKt.CompanyInfoForm$lambda$60$lambda$53(this.state, first, second, (String) obj);
            case 3:
                return CompanyFormFieldsKt.ContactForm$lambda$84$lambda$76(this.state, first, second, (String) obj);
            case 4:
                return CompanyFormFieldsKt.IncorporationForm$lambda$48$lambda$39(this.state, first, second, (String) obj);
            case 5:
                return CompanyFormFieldsKt.IncorporationForm$lambda$49$lambda$40(this.state, first, second, (String) obj);
            case 6:
                return CompanyFormFieldsKt.IncorporationForm$lambda$49$lambda$40$lambda$38(this.state, first, second, (String) obj);
            case 7:
                return CompanyFormFieldsKt.IncorporationForm$lambda$50$lambda$41(this.state, first, second, (String) obj);
            case 8:
                return CompanyFormFieldsKt.IncorporationForm$lambda$53$lambda$44(this.state, first, second, (String) obj);
            case 9:
                return CompanyFormFieldsKt.IncorporationForm$lambda$53$lambda$45(this.state, first, second, (String) obj);
            case 10:
                return CompanyFormFieldsKt.IncorporationForm$lambda$54$lambda$46(this.state, first, second, (String) obj);
            case 11:
                return CompanyFormFieldsKt.IncorporationForm$lambda$54$lambda$47(this.state, first, second, (String) obj);
            case 12:
                return CompanyFormFieldsKt.TaxRegistrationForm$lambda$112$lambda$103(this.state, first, second, (String) obj);
            case 13:
                // This is the only case whose argument is a UsState, so passing a String to an
                // instance with type 13 fails the cast.
                return CompanyFormFieldsKt.TaxRegistrationForm$lambda$93$lambda$88(this.state, first, second, (UsState) obj);
            case 14:
                return CompanyFormFieldsKt.onFieldValueChange(this.state, first, second, (String) obj);
            default:
                return CompanyFormFieldsKt.onFieldTextChange(this.state, first, second, (String) obj);
        }
    }
}
