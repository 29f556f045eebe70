package me.didit.sdk.features.signature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.ByteArrayOutputStream
import me.didit.sdk.core.network.ApiException
import kotlin.math.roundToInt
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import unnamed.FontLoader

/** Signature fields protocol helpers. */
internal object SignatureFields {

    /* ── Wire constants ── */

    const val HEADER = "X-Didit-Signature-Fields"

    // Error codes for the signer's name
    const val NAME_REQUIRED = "signature_name_required"
    const val NAME_TOO_LONG = "signature_name_too_long"

    // Field error codes returned by the API
    const val REQUIRED_CODE = "signature_field_required"
    private const val INVALID = "signature_field_invalid"
    const val NOT_FOUND = "signature_field_not_found"
    const val READ_ONLY = "signature_field_read_only"

    /** Code-point bounds for a cleaned signer name. */
    const val NAME_MIN = 2
    const val NAME_MAX = 200

    // Drawn marks render to PNG at this width, keeping their aspect; also the cap for typed marks
    private const val PNG_WIDTH = 900

    private const val TYPED_HEIGHT = 240

    // Stroke decimation limits
    private const val MAX_STROKES = 50
    private const val MAX_POINTS = 10000

    // Longest time zone sent in a sign body
    private const val MAX_TIME_ZONE = 64

    // The only mode that carries fields
    private const val MODE_FIELDS = "fields"

    // Ink colour for rendered marks
    const val INK = 0xFF1B2A4A.toInt()

    // Field types read-only unless the server marks them editable
    private val COMPUTED = setOf(
        SignatureFieldType.FULL_NAME,
        SignatureFieldType.EMAIL,
        SignatureFieldType.DATE_SIGNED,
        SignatureFieldType.DATA,
    )

    // Default prefill source per field type
    private val SOURCE_OF = mapOf(
        SignatureFieldType.FULL_NAME to "identity",
        SignatureFieldType.EMAIL to "contact",
    )

    /**
     * C0 controls, DEL and C1 controls. These become spaces before whitespace folding, so they
     * never join two words.
     */
    private val CONTROL = Regex("[\\u0000-\\u001f\\u007f-\\u009f]")
    /**
     * \p{Z} also catches Unicode separators such as the no-break space that \s may not match.
     */
    private val SPACES = Regex("[\\s\\p{Z}]+")

    /** Rounds a coordinate to 4 decimal places. */
    private fun round(v: Float): Float = (v * 10000f).roundToInt() / 10000f

    /** Non-empty strokes, capped at MAX_STROKES and decimated to about MAX_POINTS points in total,
     * keeping each stroke's last point. */
    private fun strokes(drawing: SignatureDrawing): List<List<List<Float>>> {
        val capped = drawing.strokes.filter { it.isNotEmpty() }.take(MAX_STROKES)
        // Ceiling division, so the total is about MAX_POINTS or fewer. For example, 25,000 points
        // gives a stride of (25000 + 9999) / 10000 = 3, and 10,000 points or fewer gives 0 or 1,
        // lifted to 1, which keeps every point.
        val stride = ((capped.sumOf { it.size } + MAX_POINTS - 1) / MAX_POINTS).coerceAtLeast(1)
        // Index 0 and the last index always survive, so each stroke keeps both of its endpoints
        // however large the stride is.
        return capped.map { stroke -> stroke.filterIndexed { index, _ -> index % stride == 0 || index == stroke.size - 1 }.map { listOf(round(it.x), round(it.y)) } }
    }

    fun isValidName(value: String): Boolean {
        val cleaned = cleanName(value)
        // Counts code points, not UTF-16 chars, so a character outside the BMP counts once toward
        // the 2..200 range. Only the cleaned form is measured.
        return cleaned.codePointCount(0, cleaned.length) in NAME_MIN..NAME_MAX
    }

    /** Replaces control characters with spaces, folds whitespace runs to one space and trims. */
    fun cleanName(value: String): String =
        value.replace(CONTROL, " ").replace(SPACES, " ").trim()

    fun simpleSignBody(fullName: String?, timeZone: String): Map<String, Any?> = mapOf(
        "full_name" to fullName,
        "electronic_signature_consent" to true,
    ) + signBody(timeZone)

    /**
     * Consent is added only when a name was provided. Otherwise the body holds at most the time
     * zone.
     */
    fun codeBody(nameProvided: Boolean, timeZone: String): Map<String, Any> = signBody(timeZone) + if (nameProvided) mapOf("electronic_signature_consent" to true) else emptyMap()

    /**
     * An empty time zone, or one longer than MAX_TIME_ZONE, is left out instead of being sent.
     */
    fun signBody(timeZone: String): Map<String, Any> = if (timeZone.length in 1..MAX_TIME_ZONE) mapOf("timezone" to timeZone) else emptyMap()

    /** The wire value of a field: text, checked state, or a typed/drawn mark map; null for an absent mark. */
    private fun valueJson(context: Context, value: SignatureFieldValue): Any? = when (value) {
        is SignatureFieldValue.Text -> value.text
        is SignatureFieldValue.Checked -> value.checked
        is SignatureFieldValue.Mark -> when (val mark = value.mark) {
            is SignatureMark.Typed -> mapOf(
                "method" to "typed",
                "typed_text" to mark.text,
                "font" to mark.font.wire,
                "image" to png(context, mark),
            )
            is SignatureMark.Drawn -> mapOf("method" to "drawn", "image" to png(context, mark), "strokes" to strokes(mark.drawing))
            null -> null
        }
    }

    /** Renders a mark to a base64 PNG: drawn marks PNG_WIDTH wide at their aspect, typed marks TYPED_HEIGHT tall. */
    fun png(context: Context, mark: SignatureMark): String {
        // Aspect is floored at 0.1 so the division never hits zero or a negative. For example,
        // aspect 3 gives 900 by 300, and aspect 0.5 would give 1800, which is capped to 900. Typed
        // width is the text measured at 168 plus 48 of padding, capped at PNG_WIDTH.
        val (width, height) = when (mark) {
            is SignatureMark.Drawn -> PNG_WIDTH to (PNG_WIDTH / mark.drawing.aspect.coerceAtLeast(0.1f)).toInt().coerceIn(1, PNG_WIDTH)
            is SignatureMark.Typed -> (typedPaint(context, mark, 168f).measureText(mark.text) + 48f).toInt().coerceIn(1, PNG_WIDTH) to TYPED_HEIGHT
        }
        // A new ARGB_8888 bitmap starts fully transparent, so only the ink shows in the PNG.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        when (mark) {
            is SignatureMark.Drawn -> Canvas(bitmap).drawStrokes(mark.drawing, width.toFloat(), height.toFloat(), INK, fit = false)
            is SignatureMark.Typed -> drawMark(context, Canvas(bitmap), mark, width.toFloat(), height.toFloat(), INK)
        }
        val bytes = ByteArrayOutputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.toByteArray()
        }
        // The bytes were already copied out of the stream, so the bitmap's pixels can be freed
        // before encoding.
        bitmap.recycle()
        // NO_WRAP keeps line breaks out of the base64 string carried in the JSON body.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /** Maps a field-invalid refusal's reason to the problem shown for the field; null for other errors. */
    fun invalid(error: Throwable, field: SignatureFormField, value: String?): SignatureFieldProblem? {
        // Any other error, including a non-API one, yields null so callers can fall through to
        // other handlers.
        if ((error as? ApiException)?.errorCode != INVALID) return null
        // For "length", the trimmed value is compared with maxLength to tell too long from too
        // short. A null value counts as 0 and so as too short.
        return when (reason(error, INVALID)) {
            "strokes", "image", "signature_shape" -> SignatureFieldProblem.IMAGE
            "length" -> if ((value?.trim()?.let(::codePointLength) ?: 0) > field.rules.maxLength) SignatureFieldProblem.TOO_LONG else SignatureFieldProblem.TOO_SHORT
            "pattern" -> SignatureFieldProblem.PATTERN
            "out_of_range" -> SignatureFieldProblem.DATE_RANGE
            "not_a_date" -> SignatureFieldProblem.DATE_RANGE
            "typed_text" -> SignatureFieldProblem.TYPED_TEXT
            else -> SignatureFieldProblem.REFUSED
        }
    }

    /** The `reason` of an API error with the given code. */
    fun reason(error: Throwable, code: String): String? = ((error as? ApiException)?.takeIf { it.errorCode == code })?.responseBody?.string("reason")

    /** The field ids a required-field refusal names. */
    fun missing(error: Throwable): List<String>? = ((error as? ApiException)?.takeIf { it.errorCode == REQUIRED_CODE })
        ?.let { api -> (api.responseBody?.get("fields") as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.asString } }

    /** The server's `resend_after` time from an API error body, if any. */
    fun resendAfter(error: Throwable): Long? = (error as? ApiException)?.responseBody?.string("resend_after").let(SignatureApiKt::parseServerTime)

    /** Parses the fields wire array into positioned fields, skipping entries without an id or with an
     * unknown type; a mode other than fields yields none. */
    fun parse(mode: String?, value: JsonArray?): List<SignatureFormField> {
        // A missing mode is treated as fields. Only an explicit other mode yields no fields.
        if (mode != null && mode != MODE_FIELDS) return emptyList()
        return value.orEmpty().mapIndexedNotNull { index, element ->
            val obj = element as? JsonObject ?: return@mapIndexedNotNull null
            val id = obj.string("id") ?: return@mapIndexedNotNull null
            val type = SignatureFieldType.entries.firstOrNull { it.wire == obj.string("type") } ?: return@mapIndexedNotNull null
            val validation = obj["validation"] as? JsonObject
            val raw = obj["value"]
            // JSON null and object values give no scalar. Mark values arrive as objects and are
            // seen only through raw.
            val scalar = raw.takeIf { it?.isJsonNull == false } as? JsonPrimitive
            // Date fields prefer the server's display_value; other text fields prefer their string value
            val displayValue = when {
                // Checkboxes and marks never carry display text.
                type == SignatureFieldType.CHECKBOX || type.isMark -> null
                type == SignatureFieldType.DATE_SIGNED -> obj.string("display_value") ?: scalar?.takeIf { it.isString }?.asString
                else -> scalar?.takeIf { it.isString }?.asString ?: obj.string("display_value")
            }?.takeIf { it.isNotEmpty() }
            // The wire page is 1-based. A missing page becomes 0, and 0 or negatives clamp to 0.
            val page = ((obj.number("page")?.toInt() ?: 1) - 1).coerceAtLeast(0)
            val box = SignatureFieldBox(obj.fraction("x"), obj.fraction("y"), obj.fraction("width"), obj.fraction("height"))
            // Mark fields are required unless the server says otherwise.
            val required = obj.boolean("required") ?: type.isMark
            SignatureFormField(
                id = id,
                type = type,
                page = page,
                box = box,
                required = required,
                label = obj.string("label").orEmpty(),
                placeholder = obj.string("placeholder")?.takeIf { it.isNotBlank() },
                // Without a position, the array index is the order
                order = obj.number("position")?.toInt() ?: index,
                rules = rules(validation),
                readOnly = (obj.boolean("editable")?.not()) ?: (type in COMPUTED),
                text = displayValue,
                checked = scalar?.takeIf { it.isBoolean }?.asBoolean ?: obj.boolean("checked_by_default") ?: false,
                filled = displayValue != null || raw is JsonObject || (scalar != null && scalar.isBoolean),
                source = obj.string("prefill")?.substringBefore('.') ?: SOURCE_OF[type],
                dateFormat = obj.string("date_format") ?: validation?.string("date_format") ?: "YYYY-MM-DD",
                image = obj.string("image_file")?.takeIf { it.isNotBlank() },
            )
        }.sortedBy { it.order }
    }

    /** A typed adoption from a signature payload, defaulting to Caveat for an unknown font; null otherwise. */
    fun adoption(element: JsonElement?): SignatureAdoption? {
        val obj = element as? JsonObject ?: return null
        if (obj.string("method") != "typed") return null
        // A missing or unknown font falls back to CAVEAT rather than rejecting the adoption.
        val font = SignatureFont.entries.firstOrNull { it.wire == obj.string("font") } ?: SignatureFont.CAVEAT
        return SignatureAdoption.Typed(font)
    }

    /**
     * Without a validation object the rules take SignatureFieldRules defaults. With one, an absent
     * max_length becomes 500 and a pattern that fails to compile is dropped.
     */
    private fun rules(validation: JsonObject?): SignatureFieldRules = if (validation == null) {
        SignatureFieldRules()
    } else {
        SignatureFieldRules(
            minLength = validation.number("min_length")?.toInt() ?: 0,
            maxLength = validation.number("max_length")?.toInt() ?: 500,
            pattern = validation.string("pattern")?.let { runCatching { Regex(it) }.getOrNull() },
            minDate = validation.string("min"),
            maxDate = validation.string("max"),
        )
    }

    /**
     * Values are sent in the given order. A field whose mark is absent is sent with a null value.
     */
    fun valuesBody(context: Context, sha256Original: String, values: List<Pair<String, SignatureFieldValue>>): Map<String, Any?> = mapOf(
        "sha256_original" to sha256Original,
        "values" to values.map { mapOf("field_id" to it.first, "value" to valueJson(context, it.second)) },
    )

    fun valuesPath(token: String): String = "/v2/session/signature/documents/$token/fields/"
}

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
    var i = 0
    while (i < letters.length) {
        val end = i + Character.charCount(letters.codePointAt(i))
        if (!paint.hasGlyph(letters.substring(i, end))) return false
        i = end
    }
    return true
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
        if (rules.minDate?.let { value < it } == true || rules.maxDate?.let { value > it } == true) {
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
