package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;

/** A two-argument function: node setters, and the start alignment of spaced arrangements. */
public interface NodeLambda extends Function2 {
    /** (size, layoutDirection) -> Alignment.Start.align(0, size, layoutDirection). */
    NodeLambda spacingAlignment = (size, layoutDirection) ->
            Alignment.Companion.getStart().align(0, (Integer) size, (LayoutDirection) layoutDirection);
    /** The same alignment under the name other compiled files use. */
    NodeLambda SPACED_ALIGNMENT = spacingAlignment;
}
