package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * Alias of a two-argument function type as the compiled output declares it: the ComposeUiNode
 * setters (ComposeNodeSetter implements it) and the alignment function of a spaced arrangement.
 */
public interface LayoutFunctions extends kotlin.jvm.functions.Function2 {
    /** Arrangement.spacedBy's alignment of the leftover space: at the start (size, direction) -> offset. */
    LayoutFunctions SPACING_ALIGNMENT = (size, direction) ->
            Alignment.Companion.getStart().align(0, (Integer) size, (LayoutDirection) direction);
}
