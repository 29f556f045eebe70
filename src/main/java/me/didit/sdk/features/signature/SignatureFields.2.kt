package me.didit.sdk.features.signature

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import unnamed.FontLoader

const val MAX_TYPED_INITIALS = 10
const val MAX_TYPED_SIGNATURE = 100

/** The length of a string in code points. */
fun codePointLength(text: String): Int = text.codePointCount(0, text.length)

/** Whether the name fits the typed signature and initials limits. */
fun canType(text: String): Boolean {
    // Blank names are rejected; both limits count code points, not UTF-16 chars.
    return !text.isBlank() &&
      codePointLength(text.trim()) <= MAX_TYPED_SIGNATURE &&
      codePointLength(initialsOf(text)) <= MAX_TYPED_INITIALS
}

// Whether the font can draw every non-whitespace glyph of `text` — without it
// the text would render as tofu boxes, so the paint falls back to a system font.
private fun canWrite(paint: Paint, text: String): Boolean {
    val letters = buildString { for (ch in text) if (!ch.isWhitespace()) append(ch) }
    return letters.all { paint.hasGlyph(it.toString()) }
}

/** The first code point of each whitespace-separated word, joined. */
fun initialsOf(text: String): String {
    // Leading whitespace yields an empty first piece, which the filter drops. Taking one code
    // point keeps surrogate pairs whole.
    return text.split(WHITESPACE)
      .filter { it.isNotEmpty() }
      .joinToString("") { it.substring(0, it.offsetByCodePoints(0, 1)) }
}

/**
 * \p{Z} adds separators such as the no-break space, which Java's \s doesn't match.
 */
private val WHITESPACE = Regex("[\\s\\p{Z}]+")

/** The mark this adoption makes for a signature, or for initials when [initials] is set. */
fun SignatureAdoption.mark(initials: Boolean, name: String): SignatureMark? {
    return when (this) {
        is SignatureAdoption.Typed -> SignatureMark.Typed(
            text = if (initials) initialsOf(name) else name,
            font = font,
        )
        is SignatureAdoption.Drawn -> (if (initials) this.initials else signature)?.let { SignatureMark.Drawn(it) }
    }
}

/** Draws [mark] into a box of [width] by [height]; [centered] centers it horizontally. */
fun drawMark(
    context: Context,
    canvas: Canvas,
    mark: SignatureMark,
    width: Float,
    height: Float,
    ink: Int,
    centered: Boolean = false,
) {
    when (mark) {
        is SignatureMark.Drawn -> canvas.drawStrokes(mark.drawing, width, height, ink, true, centered)
        is SignatureMark.Typed -> {
            val paint = typedPaint(context, mark, height * TYPED_SIZE)
            paint.color = ink
            val measured = paint.measureText(mark.text)
            // Shrink text that would overflow the box.
            if (measured > width) {
                // A 200-wide text in a 150-wide box at size 70 shrinks to 52.5.
                paint.textSize = width / measured * paint.textSize
            }
            val metrics = paint.fontMetrics
            val x = if (centered) (width - paint.measureText(mark.text)) / 2f else 0f
            // Ascent is negative, so this baseline centers the span from ascent to descent
            // vertically in the box.
            canvas.drawText(mark.text, x, (height - metrics.ascent - metrics.descent) / 2f, paint)
        }
    }
}

internal fun typedPaint(context: Context, typed: SignatureMark.Typed, size: Float): Paint {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.typeface = typeface(context, typed.font)
    paint.textSize = size
    if (!canWrite(paint, typed.text)) {
        paint.typeface = Typeface.DEFAULT
    }
    return paint
}

private fun typeface(context: Context, font: SignatureFont): Typeface {
    // Each font is loaded once per process; a font that fails to load caches DEFAULT and isn't
    // retried.
    return typefaces.getOrPut(font) { FontLoader.getFont(context, font.resource) ?: Typeface.DEFAULT }
}

private val typefaces = mutableMapOf<SignatureFont, Typeface>()

/**
 * Draws the captured strokes mapped to a box's aspect. With [fit], the
 * drawing's bounding box is cropped, inset and scaled to fill the box;
 * [centered] centers the result horizontally.
 */
fun Canvas.drawStrokes(
    drawing: SignatureDrawing,
    width: Float,
    height: Float,
    ink: Int,
    fit: Boolean,
    centered: Boolean = false,
) {
    val points = drawing.strokes.flatten()
    if (points.isEmpty()) return

    // Strokes store x normalized and scaled by the drawing's aspect, so multiplying by aspect puts
    // x and y in the same units before the bounds are taken.
    val minX = if (fit) drawing.aspect * points.minOf { it.x } else 0f
    val minY = if (fit) points.minOf { it.y } else 0f
    // MIN_SPAN keeps a perfectly straight line or a lone dot from being scaled by a near-zero
    // span. Without fit, the full captured area is used.
    val spanX = if (fit) {
        (drawing.aspect * points.maxOf { it.x } - minX).coerceAtLeast(MIN_SPAN)
    } else {
        drawing.aspect
    }
    val spanY = if (fit) (points.maxOf { it.y } - minY).coerceAtLeast(MIN_SPAN) else 1f
    // Inset the fitted bounds so stroke caps aren't clipped at the edges.
    val inset = if (fit) height * 0.06f else 0f
    // Taking the smaller scale keeps the drawing's proportions; for a 300 by 100 box with inset 6
    // and spans 2 by 0.5, the scales are 144 and 176, so 144 wins.
    val scale = minOf((width - 2 * inset) / spanX, (height - 2 * inset) / spanY)
    val dx = if (centered) (width - spanX * scale) / 2f else inset
    val dy = (height - spanY * scale) / 2f

    val pen = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ink
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // Ink thickness follows the scale, so small boxes get thin lines, but never under one
        // pixel.
        strokeWidth = (STROKE * scale).coerceAtLeast(1f)
    }
    for (stroke in drawing.strokes) {
        if (stroke.isEmpty()) continue
        fun mapX(point: SignaturePoint) = dx + (drawing.aspect * point.x - minX) * scale
        fun mapY(point: SignaturePoint) = dy + (point.y - minY) * scale
        if (stroke.size == 1) {
            // A stroked path can't show a single point, so the tap paints as a dot.
            pen.style = Paint.Style.FILL
            drawCircle(mapX(stroke[0]), mapY(stroke[0]), pen.strokeWidth / 2f, pen)
            pen.style = Paint.Style.STROKE
            continue
        }
        // Quadratic curves through the segment midpoints smooth the captured polyline.
        val path = Path()
        path.moveTo(mapX(stroke[0]), mapY(stroke[0]))
        // Each curve uses a captured point as control and ends at the midpoint to the next, so the
        // path bends through corners instead of passing through them.
        stroke.zipWithNext().forEach { (point, next) ->
            path.quadTo(mapX(point), mapY(point), (mapX(point) + mapX(next)) / 2f, (mapY(point) + mapY(next)) / 2f)
        }
        // The midpoints stop half a segment short, so this line reaches the last captured point.
        path.lineTo(mapX(stroke.last()), mapY(stroke.last()))
        drawPath(path, pen)
    }
}

private const val STROKE = 0.016f
private const val MIN_SPAN = 0.05f
private const val TYPED_SIZE = 0.7f

/** Whether the document has any form fields. */
val SignatureDocument.hasFields: Boolean
    get() = fields.isNotEmpty()

/** The fields the signer fills in: every field that isn't read-only. */
val SignatureDocument.steps: List<SignatureFormField>
    get() = fields.filterNot { it.readOnly }

/** Every step not yet complete. */
val SignatureDocument.missing: List<SignatureFormField>
    get() = steps.filterNot { it.complete }

/**
 * The problem with [raw] under this field's declared rules, or null when it
 * passes. A blank value is never a problem. Length is counted in code points.
 */
fun SignatureFormField.problem(raw: String): SignatureFieldProblem? {
    val value = raw.trim()
    if (value.isEmpty()) return null
    if (type == SignatureFieldType.DATE) {
        // ISO YYYY-MM-DD strings order the way their days do.
        if (rules.min?.let { value < it } == true || rules.max?.let { value > it } == true) {
            return SignatureFieldProblem.DATE_RANGE
        }
        return null
    }
    if (codePointLength(value) < rules.minLength) return SignatureFieldProblem.TOO_SHORT
    if (codePointLength(value) > rules.maxLength) return SignatureFieldProblem.TOO_LONG
    val pattern = rules.pattern
    if (pattern != null && !pattern.matches(value)) return SignatureFieldProblem.PATTERN
    return null
}

/**
 * The leading ISO day of a date value in the given display format. Unknown
 * formats give the ISO day itself; values without one come back unchanged.
 */
fun formatFieldDate(iso: String, format: String): String {
    // Only the first ten characters matter; any time suffix is dropped.
    val parts = ISO_DAY.find(iso) ?: return iso
    val (year, month, day) = parts.destructured
    return when (format) {
        "DD/MM/YYYY" -> "$day/$month/$year"
        "MM/DD/YYYY" -> "$month/$day/$year"
        else -> "$year-$month-$day"
    }
}

/** The leading ISO calendar date of a stored value, with any time suffix left out. */
private val ISO_DAY = Regex("""^(\d{4})-(\d{2})-(\d{2})""")

/**
 * Objects, arrays and JSON null all give null here.
 */
private fun JsonObject.primitive(key: String): JsonPrimitive? = get(key) as? JsonPrimitive

/**
 * A value of the wrong JSON type gives null rather than being converted.
 */
internal fun JsonObject.string(key: String): String? = primitive(key)?.takeIf { it.isString }?.asString

internal fun JsonObject.number(key: String): Number? = primitive(key)?.takeIf { it.isNumber }?.asNumber

internal fun JsonObject.boolean(key: String): Boolean? = primitive(key)?.takeIf { it.isBoolean }?.asBoolean

/** A number clamped to 0..1, or 0 when missing. */
internal fun JsonObject.fraction(key: String): Float = (number(key)?.toFloat() ?: 0f).coerceIn(0f, 1f)

internal fun JsonArray?.orEmpty(): List<JsonElement> = this?.toList() ?: emptyList()
