package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

/** animateColorAsState under the compiled output's name: the value is read as a ColorValue. */
public final class ColorAnimations {
    private ColorAnimations() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static State<ColorValue> animateColor(long target, AnimationSpec spec, Composer composer, int changed, int defaults) {
        State<?> state = AnimateAsStateKt.animateValueAsState(AnimationValues.color(target), (TwoWayConverter) AnimationValues.colorConverter(target),
                spec, null, "ColorAnimation", null, composer, 0, 8);
        return AnimationValues.colorState(state);
    }
}
