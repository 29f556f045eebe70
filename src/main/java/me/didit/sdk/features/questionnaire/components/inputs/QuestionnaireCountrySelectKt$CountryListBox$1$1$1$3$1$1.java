/*
 * Click action for one ordinary country row. It captures the selection callback and that row's
 * country code, and invoking it passes exactly that code to the callback and returns Unit.
 */
package me.didit.sdk.features.questionnaire.components.inputs;

import kotlin.Unit;

import unnamed.Callback2;
import kotlin.jvm.functions.Function1;

final class QuestionnaireCountrySelectKt$CountryListBox$1$1$1$3$1$1 implements Callback2 {
    final Function1 $onCountrySelected;
    final String $alpha2;

    public QuestionnaireCountrySelectKt$CountryListBox$1$1$1$3$1$1(Function1 onCountrySelected, String alpha2) {
        $onCountrySelected = onCountrySelected;
        $alpha2 = alpha2;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        this.$onCountrySelected.invoke(this.$alpha2);
    }
}
