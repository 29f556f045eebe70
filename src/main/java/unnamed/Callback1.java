package unnamed;

/** Alias of the Kotlin function type Function1 under the name the compiled output uses. */
public interface Callback1 extends kotlin.jvm.functions.Function1 {
}
