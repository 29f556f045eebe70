package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Composable-lambda factories under the compiled output's name. */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /**
     * rememberComposableLambda(key, tracked = true, block): the block as a remembered, tracked composable
     * lambda, typed as the function type the caller hands it to (Function2 / Function3 ...).
     */
    @SuppressWarnings("unchecked")
    public static <T> T rememberComposableLambda(int key, Object block, Composer composer) {
        ComposableLambda lambda = ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
        return (T) lambda;
    }
}
