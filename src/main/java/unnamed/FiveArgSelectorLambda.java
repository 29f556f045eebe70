package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.kyb.components.PendingPartyRowKt;
import me.didit.sdk.models.kyb.KeyPeoplePending;

/** Restart updater with five captured values; kind 4 = PendingPartyRowKt.PendingPartyRow. */
public final class FiveArgSelectorLambda implements Function2<Composer, Integer, Unit> {
    private final Object first;
    private final Object second;
    private final Object third;
    private final int changed;
    private final int defaults;
    private final int kind;

    public FiveArgSelectorLambda(Object first, Object second, Object third, int changed, int defaults, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return PendingPartyRowKt.pendingPartyRowRestart((KeyPeoplePending) first, (kotlin.jvm.functions.Function0) second, (Modifier) third,
                changed, defaults, composer, force);
    }
}
