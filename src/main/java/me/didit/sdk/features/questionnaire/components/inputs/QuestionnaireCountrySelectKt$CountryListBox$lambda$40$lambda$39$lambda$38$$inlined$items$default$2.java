/*
 * Key adapter for the country items. Given an index, it fetches that entry from the captured list
 * and applies the captured key function to it. An index outside the list makes List.get throw
 * IndexOutOfBoundsException.
 */
package me.didit.sdk.features.questionnaire.components.inputs;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$2 extends Lambda implements Function1 {
    final Function1 $key;
    final List $items;

    public QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$2(Function1 key, List items) {
        super(1);
        $key = key;
        $items = items;
    }

    public final Object invoke(int index) {
        return $key.invoke($items.get(index));
    }

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }
}
