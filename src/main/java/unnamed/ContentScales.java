package unnamed;

import androidx.compose.ui.layout.ContentScale;

/** Content scales under the compiled output's names. */
public final class ContentScales {
    /** Sample images fill their card and are cropped to it. */
    public static final ContentScale IMAGE_SCALE = ContentScale.Companion.getCrop();

    private ContentScales() {
    }

    /** ContentScale.Crop. */
    public static final ContentScale crop = ContentScale.Companion.getCrop();

    /** Official button artwork kept whole inside its box: ContentScale.Fit. */
    public static final ContentScale imageScale = ContentScale.Companion.getFit();
}
