/*
 * Captures one ValueHolder and casts each invoke's argument to String. Index 0 passes the holder
 * and text to the country query update, and every other index passes them to the PDF password
 * update.
 */
package me.didit.sdk.features.document.components;

import unnamed.ValueHolder;
import kotlin.jvm.functions.Function1;

// Forwards entered text to the country search or the PDF password state, chosen by index.
public final class CountryOrPasswordLambda implements Function1 {
    public final int index;
    public final ValueHolder holder;

    public CountryOrPasswordLambda(ValueHolder holder, int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        int selector = index;
        ValueHolder holder = this.holder;
        // A non-String argument throws ClassCastException here, before either branch runs; a null
        // argument passes the cast.
        String text = (String) o;
        switch (selector) {
            case 0:
                return CountrySelectionModalKt$CountrySelectionModal$2.updateQuery(holder, text);
            default:
                return PdfPasswordSheetKt$PdfPasswordSheet$2.updatePassword(holder, text);
        }
    }
}
