package unnamed;

import kotlin.Pair;

/** Helpers of the compiled output around strings and pairs (members are added by each part). */
public final class StringResources {
    private StringResources() {
    }

    /** Kotlin's `a to b`. */
    public static <A, B> Pair<A, B> pair(A first, B second) {
        return new Pair<>(first, second);
    }
    // ---- Compose string resources (stringResource / pluralStringResource) as the compiled output calls them.

    /** stringResource(id) read in composition. */
    public static String stringResource(androidx.compose.runtime.Composer composer, int id) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static String U(androidx.compose.runtime.Composer composer, int id) {
        return stringResource(composer, id);
    }

    public static String string(androidx.compose.runtime.Composer composer, int id) {
        return stringResource(composer, id);
    }

    public static String getString(androidx.compose.runtime.Composer composer, int id) {
        return stringResource(composer, id);
    }

    /** stringResource(id, *formatArgs) read in composition. */
    public static String formattedStringResource(int id, Object[] formatArgs, androidx.compose.runtime.Composer composer) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, java.util.Arrays.copyOf(formatArgs, formatArgs.length), composer, 0);
    }

    public static String T(int id, Object[] formatArgs, androidx.compose.runtime.Composer composer) {
        return formattedStringResource(id, formatArgs, composer);
    }

    public static String format(int id, Object[] formatArgs, androidx.compose.runtime.Composer composer) {
        return formattedStringResource(id, formatArgs, composer);
    }

    public static String stringResourceWithArgs(int id, Object[] formatArgs, androidx.compose.runtime.Composer composer) {
        return formattedStringResource(id, formatArgs, composer);
    }

    public static String stringResourceFormatted(int id, Object[] formatArgs, androidx.compose.runtime.Composer composer) {
        return formattedStringResource(id, formatArgs, composer);
    }

    public static String getFormattedString(int id, Object[] formatArgs, androidx.compose.runtime.Composer composer) {
        return formattedStringResource(id, formatArgs, composer);
    }

    /** pluralStringResource(id, count, *formatArgs) read in composition. */
    public static String pluralStringResource(int id, int count, Object[] formatArgs, androidx.compose.runtime.Composer composer) {
        return androidx.compose.ui.res.StringResources_androidKt.pluralStringResource(id, count, java.util.Arrays.copyOf(formatArgs, formatArgs.length), composer, 0);
    }

    public static String plural(int id, int count, Object[] formatArgs, androidx.compose.runtime.Composer composer) {
        return pluralStringResource(id, count, formatArgs, composer);
    }

    /** stringResource(id, *formatArgs) with the arguments first. */
    public static String stringResource(int id, Object[] formatArgs, androidx.compose.runtime.Composer composer) {
        return formattedStringResource(id, formatArgs, composer);
    }

    /** Icons.Filled.Search (the search field's leading icon). */
    public static androidx.compose.ui.graphics.vector.ImageVector searchIcon() {
        return androidx.compose.material.icons.filled.SearchKt.getSearch(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }
}
