package unnamed;

import java.util.List;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import me.didit.sdk.ui.components.VfBlocksKt;

/** Restart block of VfScreen: runs it again with the resolved arguments and the caller's original flags. */
public final class VfScreenUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final kotlin.jvm.functions.Function2 header;
    private final List actions;
    private final Modifier modifier;
    private final boolean centered;
    private final kotlin.jvm.functions.Function3 footerTop;
    private final ScrollState scrollState;
    private final kotlin.jvm.functions.Function3 body;
    private final int changed;
    private final int defaults;

    public VfScreenUpdater(kotlin.jvm.functions.Function2 header, List actions, Modifier modifier, boolean centered,
            kotlin.jvm.functions.Function3 footerTop, ScrollState scrollState, kotlin.jvm.functions.Function3 body,
            int changed, int defaults) {
        this.header = header;
        this.actions = actions;
        this.modifier = modifier;
        this.centered = centered;
        this.footerTop = footerTop;
        this.scrollState = scrollState;
        this.body = body;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return VfBlocksKt.restartVfScreen(header, actions, modifier, centered, footerTop, scrollState, body, changed,
                defaults, composer, force);
    }
}
