/*
 * Captures an action and a value. For index 0, invoke casts value to DocumentType and passes both
 * to onDocumentSelected. Any other index casts value to Country and passes both to
 * onCountrySelected. The value's runtime type must match the index, or the cast throws
 * ClassCastException.
 */
package me.didit.sdk.features.document.components;

import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;

import unnamed.Callback2;
import kotlin.jvm.functions.Function1;

// Dispatches a document type or country selection chosen by index.
public final class SelectionLambda implements Callback2 {
    public final int index;
    public final Function1 action;
    public final Object value;

    public SelectionLambda(Function1 action, Object value, int index) {
        this.index = index;
        this.action = action;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // A null value passes either cast and reaches the handler as null.
        switch (index) {
            case 0:
                {
                    DocumentType type = (DocumentType) value;
                    return ChooseIdScreenKt$ChooseIdScreen$1$6.onDocumentSelected(action, type);
                }
            default:
                {
                    Country country = (Country) value;
                    return CountrySelectionModalKt$CountryList$1$1$1$2.onCountrySelected(action, country);
                }
        }
    }
}
