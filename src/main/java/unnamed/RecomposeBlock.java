package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import me.didit.sdk.features.document.components.ChooseIdScreenKt;

/** Restart block of ChoiceGroup (kind 4): reruns it with its label and content. [docA] */
public final class RecomposeBlock implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int kind;
    private final String label;
    private final kotlin.jvm.functions.Function2 content;

    public RecomposeBlock(int changed, int kind, String label, kotlin.jvm.functions.Function2 content) {
        this.changed = changed;
        this.kind = kind;
        this.label = label;
        this.content = content;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ChooseIdScreenKt.choiceGroupRestart(label, content, changed, composer, force);
    }
}
