package unnamed;

import android.content.res.Resources;
import me.didit.sdk.features.document.review.DataReviewScreenKt;

/** (id, args) -> string lookups on a Resources, by kind: 0 = the review's field labels. */
public final class ResourceStringLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    private final int kind;
    private final Resources resources;

    public ResourceStringLambda(int kind, Resources resources) {
        this.kind = kind;
        this.resources = resources;
    }

    @Override
    public Object invoke(Object id, Object args) {
        if (kind == 0) {
            return DataReviewScreenKt.getFormattedString(resources, ((Number) id).intValue(), (Object[]) args);
        }
        throw new IllegalStateException("no lookup " + kind);
    }
}
