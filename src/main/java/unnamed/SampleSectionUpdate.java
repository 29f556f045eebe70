package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import me.didit.sdk.features.sandbox.ui.SandboxSampleStripKt;

/** Restart block of SandboxSampleSection (kind 4): reruns it with the same arguments. */
public final class SampleSectionUpdate implements Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int defaults;
    private final int kind;
    private final Modifier modifier;
    private final Function3 content;

    public SampleSectionUpdate(int changed, int defaults, int kind, Modifier modifier, Function3 content) {
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        return SandboxSampleStripKt.restartSampleSection(modifier, content, changed, defaults, composer, flags);
    }
}
