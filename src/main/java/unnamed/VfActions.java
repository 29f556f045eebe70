package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import me.didit.sdk.ui.components.FlowButtonKind;
import me.didit.sdk.ui.components.VfAction;

/**
 * VfAction's constructor with Kotlin's default mask, as the compiled output calls it
 * (`new VfAction(label, style, enabled, loading, icon, onClick, mask, null)`): bit 1 = style
 * (PRIMARY), bit 2 = enabled (true), bit 3 = loading (false), bit 4 = icon (null).
 */
public final class VfActions {
    private VfActions() {
    }

    @SuppressWarnings("unchecked")
    public static VfAction of(String label, FlowButtonKind style, boolean enabled, boolean loading, Integer icon,
            Function0 onClick, int mask, Object marker) {
        return new VfAction(label,
                (mask & 2) != 0 ? FlowButtonKind.PRIMARY : style,
                (mask & 4) != 0 || enabled,
                (mask & 8) == 0 && loading,
                (mask & 16) != 0 ? null : icon,
                (Function0<Unit>) onClick);
    }
}
