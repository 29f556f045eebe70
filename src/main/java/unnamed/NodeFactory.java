package unnamed;

/** The node constructor of ComposeNode as the compiled output names it: a function of no arguments. */
public interface NodeFactory extends kotlin.jvm.functions.Function0 {
}
