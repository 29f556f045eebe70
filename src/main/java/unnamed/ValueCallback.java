package unnamed;

/** Alias of a one-argument function type (a semantics or draw block) as the compiled output declares it. */
public interface ValueCallback extends kotlin.jvm.functions.Function1 {
}
