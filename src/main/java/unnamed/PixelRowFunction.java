package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** (y, row) -> Unit: fills row[0, width) with the pixels of line y (StillLuma). */
public interface PixelRowFunction extends Function2<Integer, int[], Unit> {
}
