package unnamed;

/** Alias of the Kotlin function type Function0 under the name the compiled output uses. */
public interface Callback2 extends kotlin.jvm.functions.Function0 {
}
