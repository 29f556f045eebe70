package unnamed

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

/** BitmapPainter(bitmap.asImageBitmap()) for compiled-output Java (its constructor takes value classes). */
object BitmapPainters {
    @JvmStatic
    fun of(bitmap: Bitmap): Painter = BitmapPainter(bitmap.asImageBitmap())

    /** BitmapPainter(image): what Image(bitmap, …) draws through. */
    @JvmStatic
    fun fromImage(image: androidx.compose.ui.graphics.ImageBitmap): Painter = BitmapPainter(image)
}
