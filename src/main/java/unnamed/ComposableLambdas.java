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

    /** painterResource(id) under the compiled output's name. */
    public static androidx.compose.ui.graphics.painter.Painter painterResource(int id, Composer composer, int changed) {
        return androidx.compose.ui.res.PainterResources_androidKt.painterResource(id, composer, changed);
    }

    /** rememberComposableLambda under its other compiled name. */
    public static <T> T rememberLambda(int key, Object block, Composer composer) {
        return rememberComposableLambda(key, block, composer);
    }
    /** composableLambda(key, block): the same as rememberComposableLambda (tracked, remembered). */
    public static <T> T composableLambda(int key, Object block, Composer composer) {
        return rememberComposableLambda(key, block, composer);
    }

    /** rememberScrollState(0). */
    public static androidx.compose.foundation.ScrollState rememberScrollState(Composer composer) {
        return androidx.compose.foundation.ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    /** Modifier.verticalScroll(state). */
    public static androidx.compose.ui.Modifier scroll(androidx.compose.ui.Modifier modifier, androidx.compose.foundation.ScrollState state) {
        return androidx.compose.foundation.ScrollKt.verticalScroll(modifier, state, true, null, false);
    }
}
