package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.contact.ContactUiKt;

/** Restart updater of ContactUiKt.ContactExhaustedScreen: redraws it with the same arguments and flags. */
public final class ContactExhaustedScreenUpdater implements Function2<Composer, Integer, Unit> {
    private final int currentStep;
    private final int totalSteps;
    private final Function0 onClose;
    private final boolean loading;
    private final Function0 onContinue;
    private final int changed;

    public ContactExhaustedScreenUpdater(int currentStep, int totalSteps, Function0 onClose, boolean loading, Function0 onContinue, int changed) {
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
