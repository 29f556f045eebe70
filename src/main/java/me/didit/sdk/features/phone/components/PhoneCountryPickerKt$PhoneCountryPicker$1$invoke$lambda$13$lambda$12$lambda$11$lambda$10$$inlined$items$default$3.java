/*
 * Adapts an item-level content-type function to index form: for an index, it applies contentType
 * to the matching item in items. In the country list, that function returns null for every row.
 */
package me.didit.sdk.features.phone.components;

import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;


public final class PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$3 extends Lambda implements Function1 {
    final Function1 contentType;
    final List items;

    public PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$3(Function1 function1, List list) {
        super(1);
        this.contentType = function1;
        this.items = list;
    }

    /**
     * Like the key adapter, this relies on the index being within the item count registered with
     * the lazy list.
     */
    public final Object invoke(int i) {
        return this.contentType.invoke(this.items.get(i));
    }

    @Override
    public Object invoke(Object obj) {
        return invoke(((Number) obj).intValue());
    }
}
