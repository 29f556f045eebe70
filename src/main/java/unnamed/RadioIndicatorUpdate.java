package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireSingleChoiceKt;

/** Restart block of RadioIndicator (kind 3). */
public final class RadioIndicatorUpdate implements Function2<Composer, Integer, Unit> {
    private final boolean selected;
    private final int changed;
    private final int kind;

    public RadioIndicatorUpdate(boolean selected, int changed, int kind) {
        this.selected = selected;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        return QuestionnaireSingleChoiceKt.radioIndicatorRestart(selected, changed, composer, flags);
    }
}
