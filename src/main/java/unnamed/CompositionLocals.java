package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.CompositionLocalsKt;

/** Composition locals of the UI under the compiled output's names. */
public final class CompositionLocals {
    /** LocalFocusManager. */
    public static final ProvidableCompositionLocal localFocusManager = CompositionLocalsKt.getLocalFocusManager();

    /** LocalDensity. */
    public static final ProvidableCompositionLocal localDensity = CompositionLocalsKt.getLocalDensity();

    private CompositionLocals() {
    }
}
