package unnamed;

import kotlin.jvm.functions.Function2;

/** Alias type of ComposeUiNode's composite-key-hash setter (node, hash) -> Unit. */
public interface CompositeKeyHashSetter extends Function2 {
}
