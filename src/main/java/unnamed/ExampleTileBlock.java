package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.DocumentProblemViewKt;

/** Restart block of DocumentProblemViewKt.ExampleTile (kind 2) with its captured arguments. */
public final class ExampleTileBlock implements Function2 {
    private final Modifier modifier;
    private final boolean acceptable;
    private final String label;
    private final Function2 content;
    private final int changed;
    private final int kind;

    public ExampleTileBlock(Modifier modifier, boolean acceptable, String label, Function2 content, int changed, int kind) {
        this.modifier = modifier;
        this.acceptable = acceptable;
        this.label = label;
        this.content = content;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return DocumentProblemViewKt.restartExampleTile(modifier, acceptable, label, content, changed, (Composer) composer,
                ((Number) flags).intValue());
    }
}
