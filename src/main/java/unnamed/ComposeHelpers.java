package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Small helpers of the compiled output: minOf for Dp values (as raw floats) and the expand chevron. */
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    /** minOf(a, b) of two Dp values. */
    public static float limit(float a, float b) {
        return a <= b ? a : b;
    }

    /** Icons.Filled.KeyboardArrowDown. */
    public static ImageVector expandIcon() {
        return KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE);
    }

    /** String template concatenation. */
    public static String concat(String first, String second) {
        return ComposeRuntimeHelper.concat(first, second);
    }

    /** A `when` over an enum inside a composable that matched no branch: the exception to throw. */
    public static kotlin.NoWhenBranchMatchedException noBranch(int key, androidx.compose.runtime.Composer composer,
            boolean unused) {
        return ComposeRuntimeHelper.unmatchedBranch(key, composer, unused);
    }
}
