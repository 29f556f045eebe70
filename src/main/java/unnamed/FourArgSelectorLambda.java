package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.kyb.components.PendingPartyRowKt;

/** Restart updater with two flags and two captured values; kind 2 = PendingPartyRowKt.StatusBadge. */
public final class FourArgSelectorLambda implements Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int defaults;
    private final int kind;
    private final Object first;
    private final Object second;

    public FourArgSelectorLambda(int changed, int defaults, int kind, Object first, Object second) {
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return PendingPartyRowKt.statusBadgeRestart((String) first, (String) second, changed, defaults, composer, force);
    }
}
