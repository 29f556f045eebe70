package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/** androidx.activity edge-to-edge under the compiled output's name. */
public final class EdgeToEdgeKt {
    private EdgeToEdgeKt() {
    }

    /** ComponentActivity.enableEdgeToEdge() with the default system bar styles. */
    public static void enableEdgeToEdge(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }

    /** The same, under the name enable. */
    public static void enable(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
