package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;

import me.didit.sdk.features.sandbox.ui.SandboxBannerKt;

/** Shared one-argument lambdas (kind 23: the sandbox strip's semantics block, which sets nothing). */
public final class SharedUnaryLambda implements UnaryFunction<Object, Unit> {
    private final int kind;

    public SharedUnaryLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object arg) {
        switch (kind) {
            case 23:
                return SandboxBannerKt.invokeClearSemantics((SemanticsPropertyReceiver) arg);
            default:
                throw new IllegalStateException("unknown lambda kind " + kind);
        }
    }
}
