package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import me.didit.sdk.features.document.components.ChooseIdScreenKt;

/** Restart block of ChoicePill (kind 0): reruns it with its text. */
public final class PillRecomposeLambda implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final String text;
    private final int changed;
    private final int kind;

    public PillRecomposeLambda(String text, int changed, int kind) {
        this.text = text;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ChooseIdScreenKt.choicePillRestart(text, changed, composer, force);
    }
}
