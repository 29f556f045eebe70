package unnamed;

import me.didit.sdk.features.document.review.DataReviewScreenKt;

/** One-argument lambdas of the compiled output told apart by id: 20 = the review's read-only country field input (ignored). */
public final class IndexedHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    private final int id;

    public IndexedHandler(int id) {
        this.id = id;
    }

    @Override
    public Object invoke(Object value) {
        if (id == 20) {
            return DataReviewScreenKt.onFieldValueChanged((String) value);
        }
        throw new IllegalStateException("no handler " + id);
    }
}
