package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

/** Canvas(modifier, onDraw) under the compiled output's name. */
public final class CanvasComposable {
    private CanvasComposable() {
    }

    public static void canvas(Modifier modifier, Function1 onDraw, Composer composer, int changed) {
        DrawArea.canvas(modifier, onDraw, composer, changed);
    }
}
