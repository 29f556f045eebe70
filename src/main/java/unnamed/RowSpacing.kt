package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/** Arrangement.spacedBy(space.dp, Alignment.Start): a row's children [space] apart, packed at the start. */
object RowSpacing {
    @JvmStatic
    fun spacedByStart(space: Float): Arrangement.Horizontal = Arrangement.spacedBy(space.dp, Alignment.Start)
}
