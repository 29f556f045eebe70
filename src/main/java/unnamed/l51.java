package unnamed;

/** Alias of the Kotlin function type Function4 under the name the compiled output uses. */
public interface l51 extends kotlin.jvm.functions.Function4 {
}
