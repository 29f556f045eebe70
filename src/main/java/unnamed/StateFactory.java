package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** mutableStateOf(value, policy) under the compiled output's name. */
public final class StateFactory {
    private StateFactory() {
    }

    public static <T> MutableState<T> mutableStateOf(T value, SnapshotMutationPolicy<T> policy) {
        return SnapshotStateKt.mutableStateOf(value, policy);
    }

    /** mutableStateOf(value, policy) under the compiled output's other name. */
    public static <T> MutableState<T> mutableState(T value, SnapshotMutationPolicy<T> policy) {
        return mutableStateOf(value, policy);
    }

    /** HorizontalDivider(color = color); bits 0/1 of defaults leave modifier/thickness at their defaults. */
    public static void divider(float thickness, long color, androidx.compose.ui.Modifier modifier,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        DividerComposable.divider(thickness, color, modifier, composer, changed, defaults);
    }
}
