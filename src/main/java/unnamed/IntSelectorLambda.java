package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.kyb.components.PendingPartyRowKt;

/** Restart updater of a composable whose only argument is its changed flags; kind 9 = PendingPartyRow's LinkIcon. */
public final class IntSelectorLambda implements Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int kind;

    public IntSelectorLambda(int changed, int kind) {
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return PendingPartyRowKt.linkIconRestart(changed, composer, force);
    }
}
