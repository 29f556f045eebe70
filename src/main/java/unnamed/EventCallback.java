package unnamed;

/** A (String, Map) -> Unit callback (an analytics event and its properties): Kotlin's Function2. */
public interface EventCallback<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
