package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Composed-modifier factory of a link line: the whole element becomes one click target, enabled by
 * useEnabled, labelled with the link text and carrying the given role.
 */
public final class LinkSemantics implements Function3<Modifier, Composer, Integer, Modifier> {
    private final boolean enabled;
    private final String label;
    private final Object role;
    private final Function0 onClick;

    public LinkSemantics(boolean enabled, String label, Object role, Function0 onClick) {
        this.enabled = enabled;
        this.label = label;
        this.role = role;
        this.onClick = onClick;
    }

    @Override
    public Modifier invoke(Modifier modifier, Composer composer, Integer changed) {
        return LayoutModifiers.clickable(modifier, enabled, label, role, onClick, 0);
    }
}
