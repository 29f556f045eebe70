package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Loads a font resource, handing on to ResourcesCompat; null when it can't be loaded. */
public final class FontLoader {
    private FontLoader() {
    }

    public static Typeface getFont(Context context, int id) {
        try {
            return ResourcesCompat.getFont(context, id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
