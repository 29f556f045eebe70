package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.kyb.ui.KybDocumentAnswerScreenKt;
import me.didit.sdk.models.kyb.KybDocumentAnswer;

/**
 * Restart updater of KybDocumentAnswerScreenKt.KybDocumentAnswerScreen: re-enters it with the
 * captured arguments. (The compiled output merged it into KybScreenInvoker's variant 1, whose other
 * variants call restart entries that only the bank and start screens' compiled forms have.)
 */
public final class KybDocumentAnswerScreenUpdate implements Function2<Composer, Integer, Unit> {
    private final KybDocumentAnswer answer;
    private final int currentStep;
    private final int totalSteps;
    private final Function0 onPrimaryAction;
    private final Function0 onSeeAccepted;
    private final Function0 onAddMore;
    private final Function0 onClose;
    private final int changed;

    public KybDocumentAnswerScreenUpdate(KybDocumentAnswer answer, int currentStep, int totalSteps, Function0 onPrimaryAction,
            Function0 onSeeAccepted, Function0 onAddMore, Function0 onClose, int changed) {
        this.answer = answer;
        this.currentStep = currentStep;
        this.totalSteps = totalSteps;
        this.onPrimaryAction = onPrimaryAction;
        this.onSeeAccepted = onSeeAccepted;
        this.onAddMore = onAddMore;
        this.onClose = onClose;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return KybDocumentAnswerScreenKt.recomposeKybDocumentAnswerScreen(answer, currentStep, totalSteps, onPrimaryAction,
                onSeeAccepted, onAddMore, onClose, changed, composer, force);
    }
}
