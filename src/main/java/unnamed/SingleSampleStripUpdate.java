package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.sandbox.ui.SandboxSampleStripKt;

/** Restart block of SandboxSingleSampleStrip (kind 0: not drawn outside sandbox, 1: drawn). */
public final class SingleSampleStripUpdate implements Function2<Composer, Integer, Unit> {
    private final int imageRes;
    private final int labelResId;
    private final boolean enabled;
    private final Callback2 onSampleSelected;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;
    private final int kind;

    public SingleSampleStripUpdate(int imageRes, int labelResId, boolean enabled, Callback2 onSampleSelected,
            Modifier modifier, int changed, int defaults, int kind) {
        this.imageRes = imageRes;
        this.labelResId = labelResId;
        this.enabled = enabled;
        this.onSampleSelected = onSampleSelected;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        if (kind == 0) {
            return SandboxSampleStripKt.restartSingleSampleStripOutsideSandbox(imageRes, labelResId, enabled,
                    onSampleSelected, modifier, changed, defaults, composer, flags);
        }
        return SandboxSampleStripKt.restartSingleSampleStrip(imageRes, labelResId, enabled, onSampleSelected, modifier,
                changed, defaults, composer, flags);
    }
}
