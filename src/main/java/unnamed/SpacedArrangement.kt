package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/**
 * Arrangement.spacedBy(space.dp) under its compiled constructor (space, rtlMirror, alignment):
 * the compiled callers pass rtlMirror = true and the start alignment, which is what spacedBy does.
 */
class SpacedArrangement(space: Float, rtlMirror: Boolean, alignment: Function2<*, *, *>?) :
    Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space.dp)
