package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import me.didit.sdk.ui.components.ScreenContainerKt;

/**
 * Restart block of ScreenContainer: runs it again with the resolved modifier and padding and the
 * caller's original changed/default flags (ScreenContainerKt.invokeScreenContainer$lambda$1).
 */
public final class ScreenContainerUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final Modifier modifier;
    private final float horizontalPadding;
    private final Function3 content;
    private final int changed;
    private final int defaults;

    public ScreenContainerUpdater(Modifier modifier, float horizontalPadding, Function3 content, int changed,
            int defaults) {
        this.modifier = modifier;
        this.horizontalPadding = horizontalPadding;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ScreenContainerKt.invokeScreenContainer$lambda$1(modifier, horizontalPadding, content, changed,
                defaults, composer, force);
    }
}
