package unnamed;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import me.didit.sdk.ui.components.HowToLoopKt;

/**
 * Merged DisposableEffect body of the compiled output. [kind] 19 registers the animator-scale
 * observer that keeps [state] (animations disabled) current (HowToLoopKt.registerAnimationObserver).
 */
public final class DisposableEffectLambda implements kotlin.jvm.functions.Function1<DisposableEffectScope, DisposableEffectResult> {
    private final Context context;
    private final int kind;
    private final MutableState state;

    public DisposableEffectLambda(Context context, int kind, MutableState state) {
        this.context = context;
        this.kind = kind;
        this.state = state;
    }

    @Override
    public DisposableEffectResult invoke(DisposableEffectScope scope) {
        return HowToLoopKt.registerAnimationObserver(context, state, scope);
    }
}
