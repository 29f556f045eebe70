package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.document.components.DocumentProgressScreensKt;

/** Restart block of NowTheBackScreen (kind 7): recomposes it with the captured arguments. */
public final class BackScreenRestarter implements Function2 {
    private final int changed;
    private final int kind;
    private final ImageBitmap frontPhoto;
    private final Function0 onContinue;

    public BackScreenRestarter(int changed, int kind, ImageBitmap frontPhoto, Function0 onContinue) {
        this.changed = changed;
        this.kind = kind;
        this.frontPhoto = frontPhoto;
        this.onContinue = onContinue;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return DocumentProgressScreensKt.recomposeNowTheBackScreen(frontPhoto, onContinue, changed, (Composer) composer,
                ((Number) flags).intValue());
    }
}
