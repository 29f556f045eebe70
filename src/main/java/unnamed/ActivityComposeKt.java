package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;

import kotlin.jvm.functions.Function2;

/** activity-compose helpers under the compiled output's name. */
public final class ActivityComposeKt {
    private ActivityComposeKt() {
    }

    /** ComponentActivity.setContent(content) with no parent composition. */
    public static void setContent(ComponentActivity activity, Function2 content) {
        ComponentActivityKt.setContent(activity, null, content);
    }
}
