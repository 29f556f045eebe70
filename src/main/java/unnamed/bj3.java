package unnamed;

import androidx.compose.runtime.Composer;

/** bj3: Compose string resources under the compiled output's letters (see StringResources). */
public final class bj3 {
    private bj3() {
    }

    /** stringResource(id). */
    public static String U(Composer composer, int id) {
        return StringResources.stringResource(composer, id);
    }

    /** stringResource(id, *formatArgs). */
    public static String T(int id, Object[] formatArgs, Composer composer) {
        return StringResources.formattedStringResource(id, formatArgs, composer);
    }
}
