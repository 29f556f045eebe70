package unnamed;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import me.didit.sdk.ui.components.VfBlocksKt;
import me.didit.sdk.ui.components.VfAction;

/**
 * Restart block of VfButton (kind 10: action, modifier) and VfFooter (kind 11: actions,
 * footerTop): runs it again with the resolved arguments and the caller's original flags.
 */
public final class ScopeUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int defaults;
    private final int kind;
    private final Object first;
    private final Object second;

    public ScopeUpdater(int changed, int defaults, int kind, Object first, Object second) {
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        if (kind == 10) {
            return VfBlocksKt.restartVfButton((VfAction) first, (Modifier) second, changed, defaults, composer, force);
        }
        return VfBlocksKt.restartVfFooter((List) first, (kotlin.jvm.functions.Function3) second, changed, defaults,
                composer, force);
    }
}
