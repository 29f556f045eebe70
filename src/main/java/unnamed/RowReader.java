package unnamed;

import kotlin.Unit;

/** readRow(x, y, width, pixels): Kotlin function type (Int, Int, Int, IntArray) -> Unit. */
public interface RowReader extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Unit> {
}
