package unnamed;

import androidx.compose.runtime.MutableState;
import me.didit.sdk.features.document.review.ReviewValueFunction;

/** The review's per-field input: writes the typed value under [field] into the values state. */
public final class FieldValueLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    private final ReviewValueFunction target;

    public FieldValueLambda(MutableState values, String field) {
        this.target = new ReviewValueFunction(values, field);
    }

    @Override
    public Object invoke(Object value) {
        return target.invoke(value);
    }
}
