package unnamed

import androidx.compose.ui.text.style.TextAlign

/** A TextAlign by its int value (TextAlign is a value class Java cannot box). */
class TextAlignment(@JvmField val value: Int) {
    /** Values 1..6 are Left, Right, Center, Justify, Start, End (the order of TextAlign.values()). */
    val align: TextAlign get() = TextAlign.values().getOrElse(value - 1) { TextAlign.Unspecified }
}
