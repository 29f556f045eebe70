/*
 * Content-type function for the country items. It ignores its argument and always returns null, so
 * every country entry reports the same null content type. A single stateless INSTANCE is shared.
 */
package me.didit.sdk.features.questionnaire.components.inputs;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$1 extends Lambda implements Function1 {
    public static final QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$1 INSTANCE = new QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$1();

    public QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$1() {
        super(1);
    }

    @Override
    public final Void invoke(Object item) {
        return null;
    }
}
