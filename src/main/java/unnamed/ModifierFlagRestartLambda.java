package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.sandbox.ui.SandboxBannerKt;

/**
 * Restart block of a composable that takes (modifier, flag) (kinds 2 and 3: SandboxBanner's early-exit
 * and normal restart).
 */
public final class ModifierFlagRestartLambda implements Function2<Composer, Integer, Unit> {
    private final Modifier modifier;
    private final boolean flag;
    private final int changed;
    private final int defaults;
    private final int kind;

    public ModifierFlagRestartLambda(Modifier modifier, boolean flag, int changed, int defaults, int kind) {
        this.modifier = modifier;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        switch (kind) {
            case 2:
                return SandboxBannerKt.invokeSandboxBannerEarlyRestart(modifier, flag, changed, defaults, composer, flags);
            case 3:
                return SandboxBannerKt.invokeSandboxBannerRestart(modifier, flag, changed, defaults, composer, flags);
            default:
                throw new IllegalStateException("unknown restart kind " + kind);
        }
    }
}
