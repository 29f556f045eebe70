package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

/** Layout-coordinate helpers under the compiled output's name. */
object CoordinateUtils {
    /** The node's top-left corner in the root's coordinates (LayoutCoordinates.positionInRoot()). */
    fun position(coordinates: LayoutCoordinates): Offset = coordinates.positionInRoot()
}
