package unnamed;

import androidx.compose.ui.layout.ContentScale;

/** ContentScale of the blurred zoom snapshot drawn over the preview: it fills the preview like the preview itself. */
public final class ImageScaling {
    private ImageScaling() {
    }

    public static final ContentScale overlayScale = ContentScale.Companion.getCrop();
}
