package unnamed;

import kotlin.jvm.functions.Function1;

/** Alias of the one-argument function type. */
public interface UnaryFunction<P1, R> extends Function1<P1, R> {
}
