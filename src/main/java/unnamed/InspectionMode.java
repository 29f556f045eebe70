package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.InspectionModeKt;

/** LocalInspectionMode (true in previews). */
public final class InspectionMode {
    public static final ProvidableCompositionLocal local = InspectionModeKt.getLocalInspectionMode();

    private InspectionMode() {
    }
}
