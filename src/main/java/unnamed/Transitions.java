package unnamed;

import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

/** rememberInfiniteTransition and its animateFloat (from 0 to the target). */
public final class Transitions {
    private Transitions() {
    }

    public static InfiniteTransition rememberLoop(String label, Composer composer, int changed) {
        return InfiniteTransitionKt.rememberInfiniteTransition(label, composer, changed, 0);
    }

    public static State<Float> animateFloat(InfiniteTransition transition, float target, InfiniteRepeatableSpec spec,
            String label, Composer composer, int changed, int defaults) {
        return InfiniteTransitionKt.animateFloat(transition, 0.0F, target, spec, label, composer, 0, defaults);
    }
}
