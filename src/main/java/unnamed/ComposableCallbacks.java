package unnamed;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Remembered, tracked composable lambdas (rememberComposableLambda(key, true, block)) handed on as the
 * unnamed function-type aliases that Java composables take (a ComposableLambda itself is not one).
 */
public final class ComposableCallbacks {
    private ComposableCallbacks() {
    }

    /** A composable (Composer, Int) content lambda as ComposableContent. */
    public static ComposableContent content(int key, Object block, Composer composer) {
        kotlin.jvm.functions.Function2 lambda = ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
        return (c, changed) -> lambda.invoke(c, changed);
    }

    /** A composable (scope, Composer, Int) content lambda as Function3. */
    public static Function3 callback3(int key, Object block, Composer composer) {
        kotlin.jvm.functions.Function3 lambda = ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
        return (scope, c, changed) -> lambda.invoke(scope, c, changed);
    }
}
