package unnamed;

/** Kotlin's Intrinsics as the compiled output calls them. */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static boolean d(Object first, Object second) {
        return areEqual(first, second);
    }

    /** RectangleShape. */
    public static final androidx.compose.ui.graphics.Shape rectangleShape =
            androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();

    /** The calendar icon of date fields (outlined calendar). */
    public static androidx.compose.ui.graphics.vector.ImageVector calendarIcon() {
        return androidx.compose.material.icons.outlined.CalendarTodayKt.getCalendarToday(
                androidx.compose.material.icons.Icons.Outlined.INSTANCE);
    }

    /** The background shape left at its default (RectangleShape). */
    public static final androidx.compose.ui.graphics.Shape surfaceShape =
            androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();

    /** RectangleShape under the compiled output's name. */
    public static final androidx.compose.ui.graphics.Shape RectangleShape =
            androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();
}
