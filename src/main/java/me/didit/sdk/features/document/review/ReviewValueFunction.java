/*
 * Adapts one review field to a one-argument callback: each call casts its argument to String and
 * passes the stored key, the held MutableState and that value to
 * DataReviewStepContent.updateFieldValue, returning its result.
 */
package me.didit.sdk.features.document.review;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

public final class ReviewValueFunction implements Function1 {
    public final String key;
    public final MutableState resolver;

    public ReviewValueFunction(MutableState fieldState, String str) {
        this.key = str;
        this.resolver = fieldState;
    }

    @Override
    public final Object invoke(Object object) {
        MutableState fieldState = this.resolver;
        String value = (String) object;
        return DataReviewStepContent.updateFieldValue(this.key, fieldState, value);
    }
}
