/*
 * Adapts an item-level key function to the index-based form the lazy list asks for: given an
 * index, it applies keyFn to the item at that position.
 */
package me.didit.sdk.features.phone.components;

import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;


public final class PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$2 extends Lambda implements Function1 {
    final Function1 keyFn;
    final List items;

    public PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$2(Function1 function1, List list) {
        super(1);
        this.keyFn = function1;
        this.items = list;
    }

    /**
     * index must lie within items; an out-of-range index throws from List.get.
     */
    public final Object invoke(int i) {
        return this.keyFn.invoke(this.items.get(i));
    }

    @Override
    public Object invoke(Object obj) {
        return invoke(((Number) obj).intValue());
    }
}
