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

    /**
     * A `when` inside a composable that matched no branch: opens and closes the branch's replace
     * group [key] (so the slot table stays in step), then returns NoWhenBranchMatchedException for
     * the caller to throw (document helper).
     */
    public static RuntimeException noWhenBranch(int key, androidx.compose.runtime.Composer composer, boolean unused) {
        composer.startReplaceGroup(key);
        composer.endReplaceGroup();
        return new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * Closes an inner replace group, the current node and the outer replace group, in that order
     * (the closing calls of CoreOnlyNfcRenderer; the flags are those of the inlined calls).
     */
    public static void endGroupsAndNode(androidx.compose.runtime.Composer composer, boolean unused0, boolean unused1, boolean unused2) {
        composer.endReplaceGroup();
        composer.endNode();
        composer.endReplaceGroup();
    }

    /** String concatenation of the compiled output: base + segment + path. */
    public static String joinPath(String base, String segment, String path) {
        return base + segment + path;
    }

    /** String concatenation of the compiled output: url + separator + fragment. */
    public static String joinFragment(String url, String separator, String fragment) {
        return url + separator + fragment;
    }

    /** Ends, in order, a replace group (false) or a node (true) for each flag. */
    public static void endGroups(androidx.compose.runtime.Composer composer, boolean... nodes) {
        for (boolean node : nodes) {
            if (node) {
                composer.endNode();
            } else {
                composer.endReplaceGroup();
            }
        }
    }
}
