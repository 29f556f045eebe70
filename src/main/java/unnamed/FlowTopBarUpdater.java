package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import me.didit.sdk.ui.components.FeatureStepsHeaderKt;

/**
 * Restart block of FeatureStepsHeader: runs it again with the resolved arguments and the caller's
 * original changed/default flags (FeatureStepsHeaderKt.updateFeatureStepsHeader).
 */
public final class FlowTopBarUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final int current;
    private final int total;
    private final Function0 onBack;
    private final Function0 onClose;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;

    public FlowTopBarUpdater(int current, int total, Function0 onBack, Function0 onClose, Modifier modifier,
            int changed, int defaults) {
        this.current = current;
        this.total = total;
        this.onBack = onBack;
        this.onClose = onClose;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return FeatureStepsHeaderKt.updateFeatureStepsHeader(current, total, onBack, onClose, modifier, changed,
                defaults, composer, force);
    }
}
