package me.didit.sdk.features.document.review;

import unnamed.FieldState;
import unnamed.Function1;

/**
 * Callback that binds a field key to its FieldState, and each call passes the new value on to
 * updateFieldValue. The argument must be a String.
 */
public final class ReviewValueFunction implements Function1 {
    public final String key;
    public final FieldState resolver;

    public ReviewValueFunction(FieldState fieldState, String str) {
        this.key = str;
        this.resolver = fieldState;
    }

    @Override
    public final Object invoke(Object object) {
        FieldState fieldState = this.resolver;
        String value = (String) object;
        return DataReviewScreenKt$DataReviewScreen$2.updateFieldValue(this.key, fieldState, value);
    }
}
