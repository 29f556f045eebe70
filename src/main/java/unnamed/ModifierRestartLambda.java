package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.sandbox.ui.SandboxBannerKt;

/** Restart block of a composable that takes a modifier (kinds 7 and 8: SandboxScanningNotice). */
public final class ModifierRestartLambda implements Function2<Composer, Integer, Unit> {
    private final Modifier modifier;
    private final int changed;
    private final int defaults;
    private final int kind;

    public ModifierRestartLambda(Modifier modifier, int changed, int defaults, int kind) {
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        switch (kind) {
            case 7:
                return SandboxBannerKt.invokeScanningNoticeEarlyRestart(modifier, changed, defaults, composer, flags);
            case 8:
                return SandboxBannerKt.invokeScanningNoticeRestart(modifier, changed, defaults, composer, flags);
            default:
                throw new IllegalStateException("unknown restart kind " + kind);
        }
    }
}
