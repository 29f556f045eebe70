package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The UAE Pass button's pressed tracker: a LaunchedEffect block that mirrors press/release of [source] into [pressed]. */
object PressTracking {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun tracker(source: InteractionSource, pressed: MutableState<Boolean>): Function2<CoroutineScope, Continuation<Unit>, Any?> {
        val block: suspend CoroutineScope.() -> Unit = {
            source.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> pressed.value = true
                    is PressInteraction.Release, is PressInteraction.Cancel -> pressed.value = false
                }
            }
        }
        return block as Function2<CoroutineScope, Continuation<Unit>, Any?>
    }
}
