package unnamed;

import kotlin.Unit;

/**
 * One no-argument lambda class for several lambdas of the compiled output, told apart by [id].
 * 20-27: the do-nothing default actions of DocumentAiActions (open, back, takePhoto, chooseFile,
 * send, resend, chooseAnother, continueOn).
 */
public final class IndexedAction implements Callback2 {
    private final int id;
    private final Object first;
    private final Object second;
    private final Object third;

    public IndexedAction(int id) {
        this.id = id;
        this.first = null;
        this.second = null;
        this.third = null;
    }

    /** 4: the review screen's confirm (onSubmit, initial values, values state). */
    public IndexedAction(Object first, Object second, Object third, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Unit invoke() {
        if (this.id == 4 && this.first != null) {
            return me.didit.sdk.features.document.review.DataReviewScreenKt.onSubmit(
                    (kotlin.jvm.functions.Function1) this.first, (java.util.Map) this.second,
                    (androidx.compose.runtime.MutableState) this.third);
        }
        if (this.id >= 20 && this.id <= 27) {
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("no action " + this.id);
    }
}
