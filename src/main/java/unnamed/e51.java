package unnamed;

import kotlin.jvm.functions.Function0;

/** A function of no arguments as compiled-output Java names it: the real {@link Function0}. */
public interface e51<R> extends Function0<R> {
}
