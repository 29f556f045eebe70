package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;

/**
 * An Alignment.Horizontal as the (size, layoutDirection) -> offset function a spaced arrangement
 * takes (kind 0: place the leftover space by the alignment).
 */
public final class AlignmentAdapter implements Function2<Integer, LayoutDirection, Integer> {
    private final Alignment.Horizontal alignment;
    private final int kind;

    public AlignmentAdapter(Alignment.Horizontal alignment, int kind) {
        this.alignment = alignment;
        this.kind = kind;
    }

    @Override
    public Integer invoke(Integer size, LayoutDirection layoutDirection) {
        return alignment.align(0, size, layoutDirection);
    }
}
