/*
 * Content-type adapter by index. It fetches the entry at that index from the captured list and
 * passes it to the captured content-type function, which for this list always returns null. An
 * index outside the list makes List.get throw IndexOutOfBoundsException.
 */
package me.didit.sdk.features.questionnaire.components.inputs;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$3 extends Lambda implements Function1 {
    final Function1 $contentType;
    final List $items;

    public QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$3(Function1 contentType, List items) {
        super(1);
        $contentType = contentType;
        $items = items;
    }

    public final Object invoke(int index) {
        return $contentType.invoke($items.get(index));
    }

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }
}
