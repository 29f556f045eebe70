package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.contact.ContactUiKt;

/** Restart updater of ContactUiKt.ContactExhaustedScreen: redraws it with the same arguments and flags. */
public final class ContactExhaustedScreenUpdater implements Function2<Composer, Integer, Unit> {
    private final int currentStep;
    private final int totalSteps;
    private final Callback0 onClose;
    private final boolean loading;
    private final Callback0 onContinue;
    private final int changed;

    public ContactExhaustedScreenUpdater(int currentStep, int totalSteps, Callback0 onClose, boolean loading, Callback0 onContinue, int changed) {
        this.currentStep = currentStep;
        this.totalSteps = totalSteps;
        this.onClose = onClose;
        this.loading = loading;
        this.onContinue = onContinue;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ContactUiKt.restartContactExhaustedScreen(currentStep, totalSteps, onClose, loading, onContinue, changed, composer, force);
    }
}
