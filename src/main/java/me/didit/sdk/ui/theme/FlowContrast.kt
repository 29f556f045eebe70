package me.didit.sdk.ui.theme

import androidx.compose.ui.graphics.toArgb
import kotlin.math.pow

/**
 * Flow-wide auto-contrast: derives the button label and the link colors from
 * the session palette so that each foreground holds [MIN_RATIO] against the
 * fills and surfaces it is drawn on.
 */
internal data class FlowContrast(
    val background: String,
    val primary: String,
    val button: Button,
    val lightLink: Link,
    val darkLink: Link,
) {
    data class Button(val fill: String, val label: String, val ratio: Double)
    data class Link(val color: String, val ratio: Double)

    companion object {
        /** WCAG AA, 4.5:1. */
        const val MIN_RATIO = 4.5

        // Minimum ratio between a dark-mode button fill and the dark card.
        private const val DARK_BUTTON_RATIO = 3.0

        // Largest shift (in percent) of the primary fill that still keeps the declared label.
        private const val MAX_FILL_SHIFT = 10

        // Label candidates tried when the declared label fails: white first, then near-black.
        private val LABELS = listOf("#FFFFFF", "#1A1A1A")

        // Light surfaces a link color must hold against.
        private val LIGHT_SURFACES = listOf("#FFFFFF", "#F4F7FF")

        // Dark surfaces a link color must hold against, taken live from the dark palette.
        private val DARK_SURFACES = listOf(FlowColors.dark.ground.cssHex(), "#111113", FlowColors.dark.surface.cssHex(), FlowColors.dark.plate.cssHex())

        private val HEX = Regex("^#(?:[0-9a-f]{3,4}|[0-9a-f]{6}|[0-9a-f]{8})$", RegexOption.IGNORE_CASE)

        private val BLACK = Rgb(0, 0, 0)
        private val WHITE = Rgb(255, 255, 255)

        private val DARK_CARD = FlowColors.dark.surface.cssHex()

        fun isHex(value: String?): Boolean =
            value != null && HEX.matches(value.trim())

        /** Null when any of the colors is not a hex color. */
        fun of(background: String?, primary: String?, text: String?, surface: String?): FlowContrast? {
            if (!listOf(background, primary, text, surface).all { isHex(it) }) return null
            val labelColor = text!!
            // Going through hex() drops the alpha of the background, so it is treated as opaque.
            val base = rgb(background!!).hex()
            // Surface and primary are composited over the opaque background before any ratio is
            // measured.
            val card = flatten(surface!!, base)
            val plate = flatten(primary!!, base)
            // The declared label, flattened onto a given fill.
            val labelOn = { fill: String -> flatten(labelColor, fill) }
            val present = labelOn(plate)
            // Keep the declared label if it already holds on the fill; otherwise
            // shift the fill or switch to another label.
            val button = if (ratio(present, plate) >= MIN_RATIO) {
                Button(plate, present, ratio(present, plate))
            } else {
                // A null label marks the declared label, which is flattened again onto each
                // shifted fill.
                val fallback = Option(null, nearestShade(plate) { fill -> ratio(labelOn(fill), fill) })
                val options = listOf(fallback)
                    .plus(LABELS.filter { it != present }.map { candidate -> Option(candidate, nearestShade(plate) { fill -> ratio(candidate, fill) }) })
                    .filter { it.shade.ratio >= MIN_RATIO }
                // options keeps only candidates that reach MIN_RATIO, so the first entry is
                // fallback only when the declared label can hold at all. It wins only within
                // MAX_FILL_SHIFT; otherwise the smallest shift wins, and on a tie the stable sort
                // keeps list order: fallback, then white, then near-black.
                val winner = if (options.first() !== fallback || fallback.shade.percent > MAX_FILL_SHIFT) {
                    options.sortedBy { it.shade.percent }.first()
                } else {
                    fallback
                }
                Button(winner.shade.hex, winner.label ?: labelOn(winner.shade.hex), winner.shade.ratio)
            }
            return FlowContrast(
                background = base,
                primary = plate,
                button = button,
                // Links must hold against every surface they appear on.
                lightLink = link(plate, listOf(base, card) + LIGHT_SURFACES),
                darkLink = link(plate, DARK_SURFACES),
            )
        }

        /** Nearest shade of [plate] that holds against every one of [surfaces]. */
        private fun link(plate: String, surfaces: List<String>): Link {
            // The worst surface sets the score, so the chosen shade holds against all of them.
            val shade = nearestShade(plate) { fill -> surfaces.minOf { ratio(fill, it) } }
            return Link(shade.hex, shade.ratio)
        }

        private fun mix(a: Rgb, b: Rgb, percent: Double) = Rgb(
            Math.round(a.r + (b.r - a.r) * percent / 100).toInt(),
            Math.round(a.g + (b.g - a.g) * percent / 100).toInt(),
            Math.round(a.b + (b.b - a.b) * percent / 100).toInt(),
        )

        fun ratio(a: String, b: String): Double {
            fun lum(hex: String) = rgb(hex).let {
                fun ch(c: Int): Double {
                    val v = c / 255.0
                    // This linearizes an sRGB channel using the WCAG 0.03928 threshold.
                    return if (v <= 0.03928) v / 12.92 else ((v + 0.055) / 1.055).pow(2.4)
                }
                0.2126 * ch(it.r) + 0.7152 * ch(it.g) + 0.0722 * ch(it.b)
            }
            val (one, two) = listOf(lum(a), lum(b))
            // The 0.05 offset keeps the result between 1 and 21. For example, white on black gives
            // (1 + 0.05) / (0 + 0.05) = 21.
            return (maxOf(one, two) + 0.05) / (minOf(one, two) + 0.05)
        }

        /** Composites a translucent [value] over [over]; opaque colors are returned as they are. */
        fun flatten(value: String, over: String): String {
            val c = rgb(value)
            // Example: #FFFFFF at alpha 0.5 over #000000 mixes 50% and rounds 127.5 to 128, giving
            // #808080.
            return (if (c.alpha >= 1) c else mix(rgb(over), c, c.alpha * 100)).hex()
        }

        /**
         * Mixes [start] toward black and white in 1% steps and returns the first
         * shade whose [scheme] value reaches [MIN_RATIO], else the best one seen.
         */
        private fun nearestShade(
            start: String,
            scheme: (String) -> Double,
        ): Shade {
            val base = rgb(start)
            var closest = Shade(start, 0, scheme(start))
            // For each step black is tried before white, so on an equal shift the darker shade
            // wins. Step 0 is the unchanged start color.
            for (percent in 0..100) {
                for (target in listOf(BLACK, WHITE)) {
                    val tinted = mix(base, target, percent.toDouble()).hex()
                    val value = scheme(tinted)
                    if (value >= MIN_RATIO) return Shade(tinted, percent, value)
                    if (value > closest.ratio) closest = Shade(tinted, percent, value)
                }
            }
            // Reached only when no shade hits MIN_RATIO, so the returned ratio can be below it.
            return closest
        }

        private fun lighten(start: String, minimum: Double, surfaces: List<String>): String {
            val base = rgb(start)
            var fill = base.hex()
            var percent = 1
            while (surfaces.minOf { ratio(fill, it) } < minimum && percent <= 255) {
                // A step of percent * 100 / 255 moves each channel about one unit toward white.
                // Step 255 is pure white, so the loop ends there even if minimum is never met.
                fill = mix(base, WHITE, percent * 100 / 255.0).hex()
                percent += 1
            }
            return fill
        }

        /** Dark-mode button: the fill is lightened off the dark card; the label falls back to white or black. */
        fun darkBrandButton(primary: String, fallbackLabel: String): Button {
            val fill = lighten(primary, DARK_BUTTON_RATIO, listOf(DARK_CARD))
            val declared = rgb(fallbackLabel).hex()
            val ratio = ratio(declared, fill)
            if (ratio >= MIN_RATIO) return Button(fill, declared, ratio)
            val white = WHITE.hex()
            // White is checked and kept if it holds; otherwise black is used without checking.
            val label = if (ratio(white, fill) >= MIN_RATIO) WHITE else BLACK
            val hex = label.hex()
            return Button(fill, hex, ratio(hex, fill))
        }

        /** Lightens the brand color until it holds AA against every dark surface. */
        fun darkBrandLink(primary: String): Link {
            val fill = lighten(primary, MIN_RATIO, DARK_SURFACES)
            return Link(fill, DARK_SURFACES.minOf { ratio(fill, it) })
        }

        /**
         * A null or failing label falls back to white if white holds on the fill, else black.
         */
        fun readableLabel(value: String?, fill: String) =
            value?.let { flatten(it, fill) }?.takeIf { ratio(it, fill) >= MIN_RATIO }
                ?: if (ratio(WHITE.hex(), fill) >= MIN_RATIO) WHITE.hex() else BLACK.hex()

        private fun rgb(value: String): Rgb {
            // The !! throws on a string that does not parse as a color. of checks isHex before
            // calling, but the other public entry points do not.
            val c = value.toColorOrNull()!!.toArgb()
            return Rgb(c shr 16 and 255, c shr 8 and 255, c and 255, (c ushr 24) / 255.0)
        }

        class Rgb(val r: Int, val g: Int, val b: Int, val alpha: Double = 1.0) {
            /**
             * Only RGB is written, so any alpha is dropped here.
             */
            fun hex() = "#" + listOf(r, g, b).joinToString("") { "%02X".format(it) }.uppercase()
        }
        private class Shade(val hex: String, val percent: Int, val ratio: Double)
        private class Option(val label: String?, val shade: Shade)
    }
}
