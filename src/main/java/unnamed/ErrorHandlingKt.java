package unnamed;

/** Helpers of the compiled output's error handling. */
public final class ErrorHandlingKt {
    private ErrorHandlingKt() {
    }

    /** Kotlin's failure result for [exception] (kotlin.ResultKt.createFailure). */
    public static Object failureOf(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
