package unnamed

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** material3 Icon(painter, contentDescription, modifier, tint) for compiled-output Java. */
object IconImage {
    @JvmStatic
    fun icon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            Icon(painter = painter, contentDescription = contentDescription, modifier = modifier, tint = Color(tint.toULong()))
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
