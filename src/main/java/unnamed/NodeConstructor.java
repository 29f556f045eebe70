package unnamed;

import kotlin.jvm.functions.Function0;

/** The layout node factory (a Function0). */
public interface NodeConstructor extends Function0 {
}
