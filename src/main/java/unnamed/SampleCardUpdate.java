package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.sandbox.ui.SandboxSampleStripKt;

/** Restart block of SandboxSampleCard: reruns it with the same arguments. */
public final class SampleCardUpdate implements Function2<Composer, Integer, Unit> {
    private final int imageRes;
    private final int changed;
    private final int defaults;
    private final Callback2 onClick;
    private final Modifier modifier;
    private final String label;
    private final boolean enabled;

    public SampleCardUpdate(int imageRes, int changed, int defaults, Callback2 onClick, Modifier modifier, String label,
            boolean enabled) {
        this.imageRes = imageRes;
        this.changed = changed;
        this.defaults = defaults;
        this.onClick = onClick;
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        return SandboxSampleStripKt.restartSampleCard(imageRes, label, enabled, onClick, modifier, changed, defaults,
                composer, flags);
    }
}
