package unnamed

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion

/** Semantics properties set from compiled-output Java. */
object SemanticsProps {
    @JvmStatic
    fun heading(receiver: SemanticsPropertyReceiver) {
        receiver.heading()
    }

    /** liveRegion = mode: 0 Polite, 1 Assertive. */
    @JvmStatic
    fun liveRegion(receiver: SemanticsPropertyReceiver, mode: Int) {
        receiver.liveRegion = if (mode == 1) LiveRegionMode.Assertive else LiveRegionMode.Polite
    }
}
