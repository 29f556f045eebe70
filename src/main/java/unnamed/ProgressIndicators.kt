package unnamed

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** material3 CircularProgressIndicator(modifier, color, strokeWidth) for compiled-output Java. */
object ProgressIndicators {
    @JvmStatic
    fun circular(modifier: Modifier, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int, defaults: Int) {
        val body: @Composable () -> Unit = {
            CircularProgressIndicator(modifier = modifier, color = Color(color.toULong()), strokeWidth = strokeWidth.dp)
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
