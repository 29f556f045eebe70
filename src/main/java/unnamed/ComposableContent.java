package unnamed;

/** Alias of the Kotlin function type Function2 under the name the compiled output uses. */
public interface ComposableContent extends kotlin.jvm.functions.Function2 {
}
