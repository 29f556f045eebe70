package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.document.ui.DocumentCaptureIntroScreensKt;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;

/** Restart updaters picked by kind: 5 = DocumentChip(country, documentType). */
public final class IndexedRestartLambda implements Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int kind;
    private final Object first;
    private final Object second;

    public IndexedRestartLambda(int changed, int kind, Object first, Object second) {
        this.changed = changed;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        switch (kind) {
            case 5:
                return DocumentCaptureIntroScreensKt.documentChip((Country) first, (DocumentType) second, changed, composer, force);
            default:
                throw new IllegalStateException("no restart updater of kind " + kind);
        }
    }
}
