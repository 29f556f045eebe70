package unnamed;

import kotlin.jvm.functions.Function0;

import me.didit.sdk.features.sandbox.ui.SandboxBannerKt;

/** Default-value factories of composition locals (kind 6: LocalSandboxStripShown, false). */
public final class DefaultValueLambda implements Function0<Object> {
    private final int kind;

    public DefaultValueLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 6:
                return SandboxBannerKt.isSandboxStripShown();
            default:
                throw new IllegalStateException("unknown default kind " + kind);
        }
    }
}
