package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.kyb.KybCoordinator;
import me.didit.sdk.features.kyb.ui.KybStepViewKt;

/**
 * Restart updater of KybStepViewKt.KybStepView: re-enters it with the captured arguments. kind is
 * the compiled output's lambda index (5 for KybStepView).
 */
public final class KybStepViewUpdate implements Function2<Composer, Integer, Unit> {
    private final KybCoordinator coordinator;
    private final int generation;
    private final int stepIndex;
    private final NoArgCallback onAction;
    private final int changed;
    private final int defaults;
    private final int kind;

    public KybStepViewUpdate(KybCoordinator coordinator, int generation, int stepIndex, NoArgCallback onAction,
            int changed, int defaults, int kind) {
        this.coordinator = coordinator;
        this.generation = generation;
        this.stepIndex = stepIndex;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return KybStepViewKt.restart(coordinator, generation, stepIndex, onAction, changed, defaults, composer, force);
    }
}
