package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument function as compiled-output Java names it: the real {@link Function1}. */
public interface f51<P1, R> extends Function1<P1, R> {
}
