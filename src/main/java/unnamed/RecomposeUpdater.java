package unnamed;

import androidx.compose.runtime.Composer;
import java.util.Map;
import kotlin.Unit;
import me.didit.sdk.features.document.review.DataReviewScreenKt;
import me.didit.sdk.models.DocumentDataReviewExtracted;

/** Restart updaters of the review screen (DataReviewScreen) and of its fields (ReviewField). */
public final class RecomposeUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final Object a;
    private final String b;
    private final Object c;
    private final Object d;
    private final kotlin.jvm.functions.Function1 callback;
    private final int flags;
    private final boolean field;

    public RecomposeUpdater(DocumentDataReviewExtracted extracted, String error, Map fieldErrors, boolean loading,
            kotlin.jvm.functions.Function1 onSubmit, int flags) {
        this.a = extracted;
        this.b = error;
        this.c = fieldErrors;
        this.d = loading;
        this.callback = onSubmit;
        this.flags = flags;
        this.field = false;
    }

    public RecomposeUpdater(String key, String value, boolean changed, String error,
            kotlin.jvm.functions.Function1 onValueChange, int flags) {
        this.a = key;
        this.b = value;
        this.c = changed;
        this.d = error;
        this.callback = onValueChange;
        this.flags = flags;
        this.field = true;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        if (field) {
            return DataReviewScreenKt.invokeReviewField((String) a, b, (Boolean) c, (String) d, callback, flags, composer, force);
        }
        return DataReviewScreenKt.invokeDataReviewScreen((DocumentDataReviewExtracted) a, b, (Map) c, (Boolean) d,
                callback, flags, composer, force);
    }
}
