package unnamed;

/**
 * A two-argument function as the compiled output names it: ComposeNode's setters (see
 * {@link ComposeNodeFlags}) and, as {@link #spacedAlignment}, the alignment function of a spaced
 * arrangement.
 */
public interface ComposeCallback extends kotlin.jvm.functions.Function2 {
    /** Aligns a size at the start of the line (Alignment.Start). */
    kotlin.jvm.functions.Function2 spacedAlignment = VerticalArrangement.startAlignment;
}
