package unnamed;

/** Alias of the Kotlin function type Function3 under the name the compiled output uses. */
public interface Callback3 extends kotlin.jvm.functions.Function3 {
}
