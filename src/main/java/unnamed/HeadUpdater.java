package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import me.didit.sdk.ui.components.VfBlocksKt;

/** Restart block of VfHead: runs it again with the resolved arguments and the caller's original flags. */
public final class HeadUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final String title;
    private final String description;
    private final boolean smallTitle;
    private final AnnotatedString richDescription;
    private final boolean compact;
    private final int changed;
    private final int defaults;

    public HeadUpdater(String title, String description, boolean smallTitle, AnnotatedString richDescription,
            boolean compact, int changed, int defaults) {
        this.title = title;
        this.description = description;
        this.smallTitle = smallTitle;
        this.richDescription = richDescription;
        this.compact = compact;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return VfBlocksKt.restartVfHead(title, description, smallTitle, richDescription, compact, changed, defaults,
                composer, force);
    }
}
