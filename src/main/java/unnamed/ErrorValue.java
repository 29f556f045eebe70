/*
 * Wraps a labelled value with a mode that decides what compute does: throw a prepared exception,
 * write a debug log line, or return nothing. The exception is built once in the constructor, with
 * the label and value as its message. Its stack trace is replaced there by the result of eg.e0
 * before any throw.
 */
package unnamed;

import android.util.Log;

public final class ErrorValue
        extends ComposableLambdas {
    public final Object value;
    public final String label;
    public final int mode;
    public final ValueException exception;

    public ErrorValue(Object value, String label, AlignmentConstants options, int mode) {
        if (mode == 0) {
            // A mode of 0 is rejected before anything else runs; throw null raises a
            // NullPointerException.
            throw null;
        }
        super();
        this.value = value;
        this.label = label;
        this.mode = mode;
        this.exception = new ValueException(label + " value: " + value, 0);
        ValueException error = this.exception;
        StackTraceElement[] stackTraceElements = error.getStackTrace();
        error.setStackTrace((StackTraceElement[]) eg.e0(stackTraceElements).toArray(new StackTraceElement[0]));
    }

    @Override
    public final ComposableLambdas withCondition(Function1 function1, String string) {
        // The condition is ignored and the same instance is returned unchanged.
        return this;
    }

    @Override
    public final Object compute() {
        try {
            // Mode maps to a zero-based ordinal: 0 throws the stored exception, 1 logs, 2 returns
            // null, and anything else goes to Unreachable.fail.
            int modeIndex = ComposeRuntimeHelper.ordinal(this.mode);
            if (modeIndex != 0) {
                if (modeIndex != 1) {
                    if (modeIndex != 2) {
                        Unreachable.fail();
                        return null;
                    }
                    return null;
                }
                Log.d("r13", this.label + " value: " + this.value);
                return null;
            }
            throw this.exception;
        } catch (Throwable thrown) {
            // Whatever was caught, checked or not, leaves unchanged through the generic rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
