package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** The changed-flags update of a restarted composable (RecomposeScopeImplKt.updateChangedFlags). */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int update(int flags) {
        return updateChangedFlags(flags);
    }

    public static int J(int flags) {
        return updateChangedFlags(flags);
    }

    /** Image(painter, …) under the compiled output's name: the real composable with its own defaults mask. */
    public static void image(androidx.compose.ui.graphics.painter.Painter painter, String contentDescription,
            androidx.compose.ui.Modifier modifier, androidx.compose.ui.Alignment alignment,
            androidx.compose.ui.layout.ContentScale contentScale, float alpha,
            androidx.compose.ui.graphics.ColorFilter colorFilter, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        androidx.compose.foundation.ImageKt.Image(painter, contentDescription, modifier, alignment, contentScale, alpha,
                colorFilter, composer, changed, defaults);
    }

    /** Modifier.selectableGroup(). */
    public static androidx.compose.ui.Modifier selectableGroup(androidx.compose.ui.Modifier modifier) {
        return androidx.compose.foundation.selection.SelectableGroupKt.selectableGroup(modifier);
    }
}
