@file:JvmName("ResourceFonts")

package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

/**
 * font(resId, weight, 12): a font resource of the given weight with the default style and loading
 * (mask 12). Java cannot call Compose's Font(resId, weight) itself, its name is mangled for FontStyle.
 */
fun font(resId: Int, weight: FontWeight, defaults: Int): Font = Font(resId, weight)
