package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

/** A two-argument function (node setters; the alignment of a spaced arrangement). */
public interface BinaryCallback extends kotlin.jvm.functions.Function2 {
    /** (size, layoutDirection) -> start offset that centers a row of [size] px in no extra space: CenterHorizontally. */
    BinaryCallback centerAlignment = (size, dir) -> Alignment.Companion.getCenterHorizontally().align(0, (Integer) size, (LayoutDirection) dir);
}
