package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import me.didit.sdk.ui.screens.ResubmitInfoScreenKt;

/**
 * Restart block of a compiled composable: runs the composable again with the arguments and flags
 * it was first called with. [kind] 1 is ResubmitInfoScreen (ResubmitInfoScreenKt.c).
 */
public final class ComposableRestartLambda implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final List features;
    private final Callback2 onContinue;
    private final Callback2 onTryDifferent;
    private final int changed;
    private final int defaults;
    private final int kind;

    public ComposableRestartLambda(List features, Callback2 onContinue, Callback2 onTryDifferent, int changed, int defaults, int kind) {
        this.features = features;
        this.onContinue = onContinue;
        this.onTryDifferent = onTryDifferent;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ResubmitInfoScreenKt.c(features, onContinue, onTryDifferent, changed, defaults, composer, force);
    }
}
