package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.DocumentProgressScreensKt;

/** Restart block of ReadingDocumentScreen (kind 7): recomposes it with the captured photo. */
public final class ReadingScreenRestarter implements Function2 {
    private final ImageBitmap photo;
    private final int changed;
    private final int kind;

    public ReadingScreenRestarter(ImageBitmap photo, int changed, int kind) {
        this.photo = photo;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return DocumentProgressScreensKt.recomposeReadingDocumentScreen(photo, changed, (Composer) composer,
                ((Number) flags).intValue());
    }
}
