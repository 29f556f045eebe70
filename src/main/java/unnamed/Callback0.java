package unnamed;

/** Alias of the Kotlin function type Function0 under the name the compiled output uses. */
public interface Callback0 extends kotlin.jvm.functions.Function0 {
}
