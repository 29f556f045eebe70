package unnamed;

import kotlin.jvm.functions.Function2;

/** Alias type of a ComposeUiNode setter (node, value) -> Unit. */
public interface NodeSetter extends Function2 {
}
