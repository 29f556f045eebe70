package unnamed;

/** Alias of the Kotlin function type Function2 under the name the compiled output uses. */
public interface j51 extends kotlin.jvm.functions.Function2 {
}
