package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.core.nfc.NfcStepRegistry;

/** Restart updater of NfcStepRegistry.Render: re-enters Render with the captured arguments. */
public final class RenderUpdateLambda implements Function2<Composer, Integer, Unit> {
    private final NfcStepRegistry registry;
    private final int sessionNumber;
    private final int stepNumber;
    private final Function0 onRetry;
    private final Function0 onSkipped;
    private final Function1 onComplete;
    private final int changed;

    public RenderUpdateLambda(NfcStepRegistry registry, int sessionNumber, int stepNumber, Function0 onRetry,
            Function0 onSkipped, Function1 onComplete, int changed) {
        this.registry = registry;
        this.sessionNumber = sessionNumber;
        this.stepNumber = stepNumber;
        this.onRetry = onRetry;
        this.onSkipped = onSkipped;
        this.onComplete = onComplete;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return NfcStepRegistry.renderRestart(registry, sessionNumber, stepNumber, onRetry, onSkipped, onComplete, changed, composer, force);
    }
}
