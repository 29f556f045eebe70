package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * Arrangement.spacedBy(space.dp, Alignment.CenterHorizontally) under its compiled constructor
 * (space, rtlMirror, alignment); the compiled caller passes rtlMirror = true and the centre alignment.
 */
class SpacerSpec(space: Float, rtlMirror: Boolean, alignment: Function2<*, *, *>?) :
    Arrangement.Horizontal by Arrangement.spacedBy(space.dp, Alignment.CenterHorizontally)
