package unnamed

import androidx.compose.ui.graphics.Color
import me.didit.sdk.ui.components.RailColors

/** RailColors(track, fillEnd) from packed colours, for compiled-output Java (the constructor takes Colors). */
internal object RailColorsFactory {
    @JvmStatic
    fun of(track: Long, fillEnd: Long): RailColors = RailColors(Color(track.toULong()), Color(fillEnd.toULong()))
}
