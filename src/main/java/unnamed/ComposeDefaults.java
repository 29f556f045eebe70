package unnamed;

import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** Compose defaults under the compiled output's names. */
public final class ComposeDefaults {
    private ComposeDefaults() {
    }

    /** structuralEqualityPolicy(), mutableStateOf's default policy. */
    public static final SnapshotMutationPolicy StructuralEquality = SnapshotStateKt.structuralEqualityPolicy();

    /** TextFieldDefaults.colors(...) (colours as packed longs, bits of defaults as TextFieldDefaults.colors). */
    public static TextFieldColors textFieldColors(long focusedTextColor, long unfocusedTextColor, long disabledTextColor,
            long focusedContainerColor, long unfocusedContainerColor, long disabledContainerColor, long cursorColor,
            long focusedIndicatorColor, long unfocusedIndicatorColor, long disabledIndicatorColor,
            long focusedPlaceholderColor, long unfocusedPlaceholderColor, long disabledPlaceholderColor,
            Composer composer, int defaults) {
        return TextFieldDefaults.colors(focusedTextColor, unfocusedTextColor, disabledTextColor, focusedContainerColor,
                unfocusedContainerColor, disabledContainerColor, cursorColor, focusedIndicatorColor, unfocusedIndicatorColor,
                disabledIndicatorColor, focusedPlaceholderColor, unfocusedPlaceholderColor, disabledPlaceholderColor,
                composer, defaults);
    }
}
