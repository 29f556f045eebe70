package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.ui.theme.ThemeManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import me.didit.sdk.R
import me.didit.sdk.features.signature.SignatureMark
import me.didit.sdk.features.signature.SignatureDocument
import me.didit.sdk.features.signature.SignatureFieldType
import me.didit.sdk.features.signature.SignatureFormField
import me.didit.sdk.features.signature.SignatureReceipt
import me.didit.sdk.features.signature.SignatureState
import me.didit.sdk.features.signature.mark
import me.didit.sdk.features.signature.steps
import me.didit.sdk.features.signature.drawMark

/** The side of the square every [SignatureGlyph] path is drawn in. */
private const val GLYPH_BOX = 24f

/** The ink marks are drawn in on the white paper. */
private const val MARK_INK = 0xFF1B2A4A.toInt()

/** An SVG path of a circle centred on ([cx], [cy]) with radius [r], as two arcs. */
fun circle(cx: Float, cy: Float, r: Float): String =
    "M${cx - r} ${cy}a$r $r 0 1 0 ${2 * r} 0a$r $r 0 1 0 ${-2 * r} 0"

/** An SVG path of a [w] by [h] rectangle at ([x], [y]) with corners rounded by [r]. */
fun rect(x: Float, y: Float, w: Float, h: Float, r: Float): String =
    "M${x + r} ${y}h${w - 2 * r}a$r $r 0 0 1 $r ${r}v${h - 2 * r}a$r $r 0 0 1 ${-r} ${r}" +
        "h${-(w - 2 * r)}a$r $r 0 0 1 ${-r} ${-r}v${-(h - 2 * r)}a$r $r 0 0 1 $r ${-r}Z"

/** [glyph] stroked in [tint] at [size]; [strokeWidth] is in the glyph's 24-unit box. */
@Composable
internal fun SignatureIcon(
    glyph: SignatureGlyph,
    size: Dp,
    tint: Color,
    strokeWidth: Float = 2f,
    modifier: Modifier = Modifier,
) {
    Canvas(modifier.size(size)) {
        val factor = this.size.minDimension / GLYPH_BOX
        scale(factor, factor, pivot = androidx.compose.ui.geometry.Offset.Zero) {
            drawPath(glyph.getParsed(), tint, style = Stroke(strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round))
        }
    }
}

/**
 * A signer's mark as it lands on the paper: the server's [image] of it when there is one,
 * otherwise the typed name in its font or the drawn strokes, fitted to the box. Nothing for a
 * null mark.
 */
@Composable
internal fun SignatureMarkView(mark: SignatureMark?, modifier: Modifier = Modifier, image: ImageBitmap? = null) {
    if (image != null) {
        Image(image, contentDescription = null, modifier, contentScale = ContentScale.Fit)
        return
    }
    if (mark == null) {
        Box(modifier)
        return
    }
    val context = LocalContext.current
    Canvas(modifier.then(Modifier.fillMaxSize())) {
        drawIntoCanvas { canvas ->
            drawMark(context, canvas.nativeCanvas, mark, size.width, size.height, MARK_INK)
        }
    }
}

/** The name of the signature level of a simple signature request. */
@Composable
internal fun levelName(receipt: SignatureReceipt): String =
    if (receipt.simple) stringResource(R.string.didit_signature_level_simple) else levelName(receipt.qualified)

/** The name of the advanced or, when [qualified], the qualified signature level. */
@Composable
internal fun levelName(qualified: Boolean): String =
    stringResource(if (qualified) R.string.didit_signature_level_qualified else R.string.didit_signature_level_advanced)

/** "N pages" for a document of [pages] pages. */
@Composable
internal fun pagesText(pages: Int): String = pluralStringResource(R.plurals.didit_signature_pages, pages, pages)

/**
 * The mark [field] shows: the one saved on it, else the adopted signature (or initials, for an
 * initials field) in the signer's name; null before anything was adopted.
 */
internal fun markFor(field: SignatureFormField, state: SignatureState, receipt: SignatureReceipt): SignatureMark? =
    state.marks[field.id] ?: receipt.adoption?.mark(field.type == SignatureFieldType.INITIALS, receipt.signerName)

/** A link that asks for another code: its text and what it does. */
internal data class ResendAction(val text: String, val onClick: () -> Unit)

/**
 * What a document row tells about the document: its pages and, when the request has fields, how
 * many of them the signer fills on it.
 */
@Composable
internal fun SignatureDocument.documentMeta(hasFields: Boolean): String {
    val pages = pagesText(pages)
    if (!hasFields) return pages
    val count = steps.size
    return pages + " · " + pluralStringResource(R.plurals.didit_signature_fields_count, count, count)
}

/** Whether [field] holds a value: its check, its mark, or text that is not blank. */
internal fun hasValue(field: SignatureFormField): Boolean = when (field.type) {
    SignatureFieldType.CHECKBOX -> field.checked
    SignatureFieldType.SIGNATURE, SignatureFieldType.INITIALS -> field.filled
    else -> !field.text.isNullOrBlank()
}

/**
 * What the box of [field] shows on the page: the draft being typed or the saved text, the check,
 * or the mark (the server's picture of it when there is one).
 */
internal fun fieldShows(
    field: SignatureFormField,
    state: SignatureState,
    receipt: SignatureReceipt,
    images: Map<String, ImageBitmap>,
): @Composable BoxScope.() -> Unit = {
    when (field.type) {
        SignatureFieldType.SIGNATURE, SignatureFieldType.INITIALS -> if (field.filled || images.containsKey(field.id)) {
            SignatureMarkView(markFor(field, state, receipt), Modifier.fillMaxSize().padding(2.dp), image = images[field.id])
        }
        SignatureFieldType.CHECKBOX -> if (field.checked) {
            SignatureIcon(SignatureGlyph.CHECK, 12.dp, PAPER_INK, strokeWidth = 3f, modifier = Modifier.align(Alignment.Center))
        }
        else -> (state.drafts[field.id] ?: field.text)?.let {
            Text(it, Modifier.align(Alignment.CenterStart).padding(horizontal = 2.dp), color = PAPER_INK, fontSize = 10.sp, maxLines = 1)
        }
    }
}

/** How a field box is read out: its label, or its type's name when it has none. */
internal fun fieldDescription(field: SignatureFormField): String =
    field.label.ifBlank { field.type.wire.replace('_', ' ') }

/**
 * The box of [field] over its page, placed by the field's fractions of the page, framed by its
 * [look]; tapping it selects the field.
 */
@Composable
internal fun BoxScope.SignatureFieldOverlay(
    field: SignatureFormField,
    look: SignatureFieldLook,
    content: @Composable BoxScope.() -> Unit,
    description: String,
    onSelect: () -> Unit,
) {
    val palette = signaturePalette()
    val (frame, fill) = when (look) {
        SignatureFieldLook.ERROR -> palette.error to palette.errorTint
        SignatureFieldLook.ACTIVE -> ThemeManager.button1 to ThemeManager.button1.copy(alpha = 0.12f)
        SignatureFieldLook.FILLED -> palette.line to Color.Transparent
        SignatureFieldLook.PREFILLED -> Color.Transparent to Color.Transparent
        SignatureFieldLook.EMPTY -> ThemeManager.button1.copy(alpha = 0.6f) to ThemeManager.button1.copy(alpha = 0.06f)
    }
    val shape = RoundedCornerShape(3.dp)
    BoxWithConstraints(Modifier.matchParentSize()) {
        Box(
            Modifier
                .offset(maxWidth * field.box.x, maxHeight * field.box.y)
                .size(maxWidth * field.box.width, maxHeight * field.box.height)
                .background(fill, shape)
                .border(FIELD_BORDER, frame, shape)
                .clickable(enabled = !field.readOnly, onClick = onSelect)
                .semantics { contentDescription = description },
            content = content,
        )
    }
}
