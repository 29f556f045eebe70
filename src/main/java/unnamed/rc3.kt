@file:JvmName("rc3")

package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

/** rc3.a(resId, weight, 12): a font resource of the given weight, default style and loading (mask 12). */
fun a(resId: Int, weight: FontWeight, defaults: Int): Font = Font(resId, weight)
