package unnamed

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/** material3 Icon under the compiled output's names (tint as a packed Color long). */
object IconComposable {
    @JvmStatic
    fun iconFromPainter(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int) {
        IconImage.icon(painter, contentDescription, modifier, tint, composer, changed)
    }

    @JvmStatic
    fun iconFromVector(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int, defaults: Int) {
        val body: @Composable () -> Unit = {
            Icon(imageVector = imageVector, contentDescription = contentDescription, modifier = modifier, tint = Color(tint.toULong()))
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @JvmStatic
    fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        iconFromVector(imageVector, contentDescription, modifier, tint, composer, changed, defaults)

    /** Icon(painter, …) under the short name. */
    @JvmStatic
    fun icon(painter: androidx.compose.ui.graphics.painter.Painter, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int) =
        iconFromPainter(painter, contentDescription, modifier, tint, composer, changed)
}
