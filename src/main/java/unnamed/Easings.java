package unnamed;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;

/** Animation easings. */
public final class Easings {
    public static final Easing linear = EasingKt.getLinearEasing();

    private Easings() {
    }

    /** tween's default easing (FastOutSlowIn). */
    public static final Easing defaultEasing = EasingKt.getFastOutSlowInEasing();
}
