package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

/** animateFloatAsState / animateDpAsState under the compiled output's names. */
public final class AnimationUtils {
    private AnimationUtils() {
    }

    /** animateFloatAsState(target, spec, label = label); defaults mask in animateFloatAsState's order. */
    public static State<Float> animateFloat(float target, AnimationSpec<Float> spec, String label, Composer composer, int changed, int defaults) {
        return AnimateAsStateKt.animateFloatAsState(target, spec, 0.01F, label, null, composer, changed, defaults);
    }

    /** animateDpAsState(target.dp, spec): the value is read as a DpValueHolder.DpValue. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static State<DpValueHolder.DpValue> animateDp(float target, AnimationSpec spec, Composer composer, int changed, int defaults) {
        State<?> state = AnimateAsStateKt.animateValueAsState(AnimationValues.dp(target), (TwoWayConverter) AnimationValues.dpConverter(),
                spec, null, "DpAnimation", null, composer, 0, 8);
        return AnimationValues.dpState(state);
    }
}
