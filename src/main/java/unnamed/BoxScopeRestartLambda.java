package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.sandbox.ui.SandboxBannerKt;

/** Restart block of a composable that takes a BoxScope (kind 1: SandboxBannerOverlay). */
public final class BoxScopeRestartLambda implements Function2<Composer, Integer, Unit> {
    private final BoxScope boxScope;
    private final int changed;
    private final int kind;

    public BoxScopeRestartLambda(BoxScope boxScope, int changed, int kind) {
        this.boxScope = boxScope;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        switch (kind) {
            case 1:
                return SandboxBannerKt.invokeSandboxBannerOverlayRestart(boxScope, changed, composer, flags);
            default:
                throw new IllegalStateException("unknown restart kind " + kind);
        }
    }
}
