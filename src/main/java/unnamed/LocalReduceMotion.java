package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * Whether the looping intro art must stand still (true) instead of playing. Nothing in the SDK
 * provides it, so it reads false and motion follows the system animation setting alone.
 */
public final class LocalReduceMotion {
    public static final ProvidableCompositionLocal<Boolean> a = CompositionLocalKt.staticCompositionLocalOf(() -> Boolean.FALSE);
    public static final ProvidableCompositionLocal<Boolean> local = a;

    private LocalReduceMotion() {
    }
}
