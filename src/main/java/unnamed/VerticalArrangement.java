package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * A two-argument function as the compiled output names it: the node setters of ComposeNode
 * (see {@link ComposeNodeFlags}) and the alignment function of a spaced arrangement.
 */
public interface VerticalArrangement extends kotlin.jvm.functions.Function2 {
    /** Aligns a size at the start of the line: Alignment.Start.align(0, size, layoutDirection). */
    VerticalArrangement V = (size, layoutDirection) ->
            Alignment.Companion.getStart().align(0, (Integer) size, (LayoutDirection) layoutDirection);
    VerticalArrangement startAlignment = V;
}
