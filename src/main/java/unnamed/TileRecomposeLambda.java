package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import me.didit.sdk.features.document.components.ChooseIdScreenKt;

/** Restart block of ChoiceTile (kind 3): reruns it with its icon resource. */
public final class TileRecomposeLambda implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final int iconRes;
    private final int changed;
    private final int kind;

    public TileRecomposeLambda(int iconRes, int changed, int kind) {
        this.iconRes = iconRes;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ChooseIdScreenKt.choiceTileRestart(iconRes, changed, composer, force);
    }
}
