package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/** rememberSaveable(*inputs, init = init) (auto saver, no key) for Java callers. */
object SaveableStates {
    @JvmStatic
    @Composable
    fun rememberSaveable(inputs: Array<Any?>, init: () -> Any): Any = rememberSaveable(*inputs, init = init)
}
