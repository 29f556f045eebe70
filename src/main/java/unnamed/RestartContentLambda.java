package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.documentai.ui.DocumentAiActions;
import me.didit.sdk.features.documentai.ui.DocumentAiScreensKt;
import me.didit.sdk.features.documentai.ui.DocumentAiView;

/**
 * Restart block of DocumentAiScreenContent (kind 0): replays the call with the arguments it was
 * made with, when its scope is invalidated.
 */
public final class RestartContentLambda implements Function2<Composer, Integer, Unit> {
    private final DocumentAiView view;
    private final int currentStep;
    private final int totalSteps;
    private final Function0 onClose;
    private final DocumentAiActions actions;
    private final Function2 sample;
    private final int changed;
    private final int defaults;
    private final int kind;

    public RestartContentLambda(DocumentAiView view, int currentStep, int totalSteps, Function0 onClose,
            DocumentAiActions actions, Function2 sample, int changed, int defaults, int kind) {
        this.view = view;
        this.currentStep = currentStep;
        this.totalSteps = totalSteps;
        this.onClose = onClose;
        this.actions = actions;
        this.sample = sample;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        return DocumentAiScreensKt.restartContent(view, currentStep, totalSteps, onClose, actions, sample, changed,
                defaults, composer, flags);
    }
}
