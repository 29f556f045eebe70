package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.DocumentProgressScreensKt;

/** Restart block of DocumentPhoto (kind 0): recomposes it with the captured photo and width. */
public final class DocumentPhotoRestarter implements Function2 {
    private final ImageBitmap photo;
    private final float width;
    private final int changed;
    private final int kind;

    public DocumentPhotoRestarter(ImageBitmap photo, float width, int changed, int kind) {
        this.photo = photo;
        this.width = width;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return DocumentProgressScreensKt.recomposeDocumentPhoto(photo, width, changed, (Composer) composer,
                ((Number) flags).intValue());
    }
}
