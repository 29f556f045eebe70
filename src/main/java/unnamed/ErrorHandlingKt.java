package unnamed;

/** Helpers of the compiled output's error handling. */
public final class ErrorHandlingKt {
    private ErrorHandlingKt() {
    }

    /** Kotlin's failure result for [exception] (kotlin.ResultKt.createFailure). */
    public static Object failureOf(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** Same as failureOf (kotlin.ResultKt.createFailure). */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** String concatenation of the parts, as the compiled string templates do it. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** runCatching's failure branch: the Result.Failure value for {@code exception} (face helper). */
    public static Object toFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** Logs {@code prefix + message} as an error under {@code tag} (face helper). */
    public static void logError(String prefix, String message, String tag) {
        android.util.Log.e(tag, prefix + message);
    }

    /** Log.e(tag, prefix + message), the compiled output's error log line. */
    public static void logMessage(String prefix, String message, String tag) {
        android.util.Log.e(tag, prefix + message);
    }
}
