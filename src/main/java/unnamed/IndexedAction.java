package unnamed;

import kotlin.Unit;

/**
 * One no-argument lambda class for several lambdas of the compiled output, told apart by [id].
 * 20-27: the do-nothing default actions of DocumentAiActions (open, back, takePhoto, chooseFile,
 * send, resend, chooseAnother, continueOn).
 */
public final class IndexedAction implements kotlin.jvm.functions.Function0<Unit> {
    private final int id;

    public IndexedAction(int id) {
        this.id = id;
    }

    @Override
    public Unit invoke() {
        if (this.id >= 20 && this.id <= 27) {
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("no action " + this.id);
    }
}
