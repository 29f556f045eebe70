package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** composer.materialize(modifier) under the compiled output's name. */
public final class ComposeModifierUtils {
    private ComposeModifierUtils() {
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposeUtils.materialize(composer, modifier);
    }

    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposeUtils.materialize(composer, modifier);
    }

    /** The check mark of checked boxes (filled check icon). */
    public static androidx.compose.ui.graphics.vector.ImageVector checkIcon() {
        return androidx.compose.material.icons.filled.CheckKt.getCheck(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }

    /** tween(durationMillis, delayMillis, easing) with tween's defaults mask. */
    public static <T> androidx.compose.animation.core.TweenSpec<T> tween(int durationMillis, int delayMillis, androidx.compose.animation.core.Easing easing, int defaults) {
        return androidx.compose.animation.core.AnimationSpecKt.tween((defaults & 1) != 0 ? 300 : durationMillis, (defaults & 2) != 0 ? 0 : delayMillis,
                (defaults & 4) != 0 ? Easings.defaultEasing : easing);
    }

    /** spring(stiffness = stiffness) without bounce; bit 2 of defaults: no visibility threshold. */
    public static <T> androidx.compose.animation.core.SpringSpec<T> spring(float stiffness, int defaults, T visibilityThreshold) {
        return androidx.compose.animation.core.AnimationSpecKt.spring(1.0F, stiffness, (defaults & 4) != 0 ? null : visibilityThreshold);
    }

    /** Modifier.rotate(degrees). */
    public static Modifier rotate(Modifier modifier, float degrees) {
        return androidx.compose.ui.draw.RotateKt.rotate(modifier, degrees);
    }

    /** Icons.Filled.Check (the chosen option's mark). */
    public static androidx.compose.ui.graphics.vector.ImageVector selectedIcon() {
        return androidx.compose.material.icons.filled.CheckKt.getCheck(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }

    /** material3 IconButton(onClick, modifier, enabled, colors, content) with the default interaction source. */
    public static void iconButton(kotlin.jvm.functions.Function0 onClick, Modifier modifier, boolean enabled,
            androidx.compose.material3.IconButtonColors colors, kotlin.jvm.functions.Function2 content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        androidx.compose.material3.IconButtonKt.IconButton(onClick, modifier, enabled, colors, null, content, composer,
                changed, defaults | 16);
    }

    /** Modifier.composed(factory) with no inspector info. */
    public static Modifier composed(Modifier modifier,
            kotlin.jvm.functions.Function3<Modifier, androidx.compose.runtime.Composer, Integer, Modifier> factory) {
        return androidx.compose.ui.ComposedModifierKt.composed(modifier,
                androidx.compose.ui.platform.InspectableValueKt.getNoInspectorInfo(), factory);
    }
}
