package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import me.didit.sdk.ui.components.FeatureStepRowKt;
import me.didit.sdk.ui.flow.FeatureType;

/**
 * Restart block of FeatureStepRow: runs it again with the resolved arguments and the caller's
 * original changed/default flags (FeatureStepRowKt.updateFeatureStepRow).
 */
public final class FeatureStepRowUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final FeatureType featureType;
    private final boolean completed;
    private final boolean useLargeIcon;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;

    public FeatureStepRowUpdater(FeatureType featureType, boolean completed, boolean useLargeIcon, Modifier modifier,
            int changed, int defaults) {
        this.featureType = featureType;
        this.completed = completed;
        this.useLargeIcon = useLargeIcon;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return FeatureStepRowKt.updateFeatureStepRow(featureType, completed, useLargeIcon, modifier, changed, defaults,
                composer, force);
    }
}
