/*
 * Builds the adopt-signature sheet, where the signer either picks a font style for their typed
 * name or draws a signature and/or initials, then hands a SignatureAdoption to onAdopt. All
 * editable state lives in a SignatureAdoptDraft: the tab choice, the font, the two stroke lists
 * and the pad aspect ratios. When the caller passes the draft in, that state outlives this
 * composable. SignatureAdoptSheet only wraps SignatureAdoptContent in a bottom sheet. The content
 * picks a mode and then shows MethodTabs, either PadLabel/DrawingPad pairs or one StyleRow per
 * font, and finally the Adopt and Cancel buttons. DrawingPad stores points normalized to its width
 * and height and calls remapStrokesForAspect when its width-to-height ratio changes, so drawn
 * strokes keep their shape.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.R
import me.didit.sdk.features.bank.ui.BankSectionLabel
import me.didit.sdk.features.bank.ui.boardText
import me.didit.sdk.features.signature.SignatureAdoptDraft
import me.didit.sdk.features.signature.SignatureAdoption
import me.didit.sdk.features.signature.SignatureDrawing
import me.didit.sdk.features.signature.SignatureFont
import me.didit.sdk.features.signature.SignatureMark
import me.didit.sdk.features.signature.SignaturePoint
import me.didit.sdk.features.signature.canType
import me.didit.sdk.features.signature.initialsOf
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.SdkBottomSheet
import me.didit.sdk.ui.components.SecondaryButton
import me.didit.sdk.ui.theme.ThemeManager
import kotlin.math.abs

/**
 * Both values go straight to SdkBottomSheet, as its scrim and its fillMaxHeightFraction arguments.
 */
private const val SCRIM = 0.42f
private const val SHEET_HEIGHT = 0.8720379f
private val SHEET_SHAPE = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
/**
 * Pad heights are fixed, so a pad's aspect ratio changes only with its width.
 */
private val PAD_HEIGHT = 150.dp
private val INITIALS_PAD_HEIGHT = 84.dp
/**
 * Fraction of the available width given to the initials pad, so its aspect differs from the
 * signature pad's.
 */
private const val INITIALS_PAD_WIDTH = 0.52f
/**
 * Kept as a plain Float, not Dp, because it serves both as the row height and in rowPadding
 * arithmetic.
 */
private const val STYLE_ROW_HEIGHT = 62f

/**
 * The first value sizes the full-name preview and the second the initials preview. StyleRow looks
 * up every SignatureFont entry with getValue, which throws for a missing key, so each font needs
 * an entry here.
 */
private val STYLE_SIZES: Map<SignatureFont, Pair<Float, Float>> = mapOf(
    SignatureFont.CAVEAT to (25f to 24f),
    SignatureFont.DANCING to (23f to 22f),
    SignatureFont.DELAFIELD to (28f to 22f),
)

private val INPUT_SHAPE = RoundedCornerShape(12.5.dp)

// Drawn pad colors
private val PAD_GUIDE = Color(0xFFC9CDD6)
internal val PAD_CROSS = Color(0xFF9AA0AE)

/**
 * DrawingPad puts PAD_TAG on its Canvas when its signature flag is true and INITIALS_PAD_TAG
 * otherwise.
 */
const val PAD_TAG = "signature-adopt-pad"
const val INITIALS_PAD_TAG = "signature-adopt-initials-pad"

// Adopt Signature body
@Composable
fun ColumnScope.SignatureAdoptContent(
    signerName: String,
    adoption: SignatureAdoption?,
    showsSignature: Boolean,
    showsInitials: Boolean,
    onAdopt: (SignatureAdoption) -> Unit,
    onDismiss: () -> Unit,
    draft: SignatureAdoptDraft? = null
) {
    // A caller-supplied draft keeps its state across rebuilds of this sheet. Without one, a draft
    // remembered here lives only as long as this composition.
    val states = draft ?: remember { SignatureAdoptDraft() }

    // A saved tab choice wins; otherwise a drawn adoption or a name that
    // can't be typed opens the draw tab.
    val hasName = canType(signerName)
    // Example: with no saved choice, a Typed adoption and a typeable name give false (type tab).
    // With a null adoption and a name canType rejects, the result is true.
    val isDrawing = states.drawing ?: ((adoption is SignatureAdoption.Drawn) || !hasName)
    // Same precedence as the tab: the draft's font, then the font of a Typed adoption, then
    // CAVEAT.
    val font = states.font ?: (adoption as? SignatureAdoption.Typed)?.font
        ?: SignatureFont.CAVEAT
    // These are the draft's mutable stroke lists. DrawingPad appends to them in place and Clear
    // empties them, so Adopt reads whatever they hold at tap time.
    val sigPad = states.signature
    val initialsPad = states.initials
    // Draw mode gates Adopt to exactly the drawn required slots; typed mode is
    // always adoptable because it has a selected font.
    val canAdopt = !isDrawing ||
        ((!showsSignature || !sigPad.isEmpty()) && (!showsInitials || !initialsPad.isEmpty()))
    val palette = signaturePalette()

    // weight(1f) needs the ColumnScope receiver, which is why this function is an extension.
    // Vertical scrolling keeps everything reachable inside the fixed-height sheet.
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 17.dp, end = 17.dp, top = 20.dp, bottom = 26.dp),
    ) {
        // Drag handle
        Box(
            Modifier
                .align(Alignment.CenterHorizontally)
                .offset(y = (-6).dp)
                .size(36.dp, 5.dp)
                .background(palette.line, CircleShape),
        )
        // Header: title and close button.
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The initials-only title is used whenever the signature is not requested.
            Text(
                stringResource(
                    if (showsSignature) R.string.didit_signature_adopt_title
                    else R.string.didit_signature_adopt_title_initials,
                ),
                color = ThemeManager.primary,
                style = boardText(21.25.sp, 23.4.sp, (-1.2).sp, FontWeight.SemiBold),
                modifier = Modifier
                    .weight(1f)
                    .semantics { heading() },
            )
            // stringResource is composable, so the label is read here rather than inside the
            // semantics block.
            val closeLabel = stringResource(R.string.didit_signature_adopt_close)
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .clickable(role = Role.Button, onClick = onDismiss)
                    .semantics { contentDescription = closeLabel },
                contentAlignment = Alignment.Center,
            ) {
                SignatureIcon(SignatureGlyph.CLOSE, 22.dp, ThemeManager.surface1, strokeWidth = 2.4f)
            }
        }
        // There are three variants: both, signature only, and otherwise the initials text. The
        // initials text also covers the case where neither flag is set.
        Text(
            stringResource(
                when {
                    showsSignature && showsInitials -> R.string.didit_signature_adopt_description
                    showsSignature -> R.string.didit_signature_adopt_description_signature
                    else -> R.string.didit_signature_adopt_description_initials
                },
            ),
            color = ThemeManager.secondary,
            style = boardText(15.sp, 21.sp, (-0.35).sp),
            modifier = Modifier.padding(top = 6.dp),
        )

        // Writing states.drawing stores a saved choice, which wins over the defaults above on the
        // next composition.
        MethodTabs(
            isDrawing,
            canType = hasName,
            onSelect = { states.drawing = it },
        )

        Column {
            // Only the requested pads are shown. Adopt still reads both lists, so a pad that isn't
            // shown contributes only if its list is non-empty.
            if (isDrawing) {
                if (showsSignature) {
                    // Clear also resets the stored aspect to null. That flips one of DrawingPad's
                    // effect keys, so the pad records its current aspect afresh instead of
                    // remapping from the old one.
                    PadLabel(
                        stringResource(R.string.didit_signature_signature),
                        enabled = !sigPad.isEmpty(),
                        onClear = {
                            sigPad.clear()
                            states.signatureAspect = null
                        },
                    )
                    DrawingPad(
                        strokes = sigPad,
                        description = stringResource(R.string.didit_signature_adopt_pad_signature),
                        height = PAD_HEIGHT,
                        guideInset = 18.dp,
                        guideOffset = 30.dp,
                        signature = true,
                        storedAspect = states.signatureAspect,
                        onAspectChanged = { states.signatureAspect = it },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                if (showsInitials) {
                    // The label is made shorter when it sits directly below the signature pad.
                    PadLabel(
                        stringResource(R.string.didit_signature_adopt_initials),
                        enabled = !initialsPad.isEmpty(),
                        height = if (showsSignature) 14.dp else 18.dp,
                        onClear = {
                            initialsPad.clear()
                            states.initialsAspect = null
                        },
                    )
                    // This pad is given only part of the width, so its strokes are normalized to a
                    // narrower box than the signature's.
                    DrawingPad(
                        strokes = initialsPad,
                        description = stringResource(R.string.didit_signature_adopt_pad_initials),
                        height = INITIALS_PAD_HEIGHT,
                        guideInset = 14.dp,
                        guideOffset = 20.dp,
                        signature = false,
                        storedAspect = states.initialsAspect,
                        onAspectChanged = { states.initialsAspect = it },
                        modifier = Modifier.fillMaxWidth(INITIALS_PAD_WIDTH),
                    )
                }
            } else {
                // Typed mode: read-only full name, then style rows.
                BankSectionLabel(stringResource(R.string.didit_signature_adopt_full_name), 18.dp)
                // Read-only: the name appears as plain Text with a lock glyph and label, and there
                // is no editable field.
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .height(47.dp)
                        .background(ThemeManager.surface2, INPUT_SHAPE)
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // maxLines = 1 keeps long names from growing the row past its fixed 47dp
                    // height.
                    Text(
                        signerName,
                        modifier = Modifier.weight(1f),
                        color = ThemeManager.pillText,
                        maxLines = 1,
                        style = boardText(16.sp, 20.sp, (-0.4).sp, FontWeight.Medium),
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SignatureIcon(SignatureGlyph.LOCK, 14.dp, ThemeManager.surface1, strokeWidth = 1.9f)
                        Text(
                            stringResource(R.string.didit_signature_fields_from_id),
                            color = ThemeManager.surface1,
                            style = boardText(12.75.sp, 17.sp, 0.sp),
                        )
                    }
                }

                BankSectionLabel(stringResource(R.string.didit_signature_adopt_style), 18.dp)
                Column(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // One row per SignatureFont entry, in enum order. The row equal to font is
                    // marked selected, and tapping a row stores its candidate in the draft.
                    SignatureFont.entries.forEach { candidate ->
                        StyleRow(
                            candidate,
                            signerName,
                            showsSignature,
                            showsInitials,
                            candidate == font,
                            onSelect = { states.font = candidate },
                        )
                    }
                }
            }
        }

        Spacer(Modifier.weight(1f))
        Text(
            stringResource(
                when {
                    showsSignature && showsInitials -> R.string.didit_signature_adopt_legal
                    showsSignature -> R.string.didit_signature_adopt_legal_signature
                    else -> R.string.didit_signature_adopt_legal_initials
                },
            ),
            color = ThemeManager.surface1,
            style = boardText(12.75.sp, 17.5.sp, (-0.2).sp),
            modifier = Modifier.padding(top = 12.dp),
        )

        // In typed mode the result carries only the font. In draw mode each non-empty pad becomes
        // a SignatureDrawing with its stored aspect, or 1f if none was recorded, and an empty pad
        // becomes null.
        PrimaryButton(
            text = stringResource(R.string.didit_signature_fields_adopt_and_sign),
            onClick = {
                onAdopt(
                    if (!isDrawing) {
                        SignatureAdoption.Typed(font)
                    } else {
                        // toList copies each pad's strokes, so later drawing does not change the
                        // adoption. Example: signature drawn and initials empty gives
                        // Drawn(SignatureDrawing(points, aspect), null).
                        SignatureAdoption.Drawn(
                            sigPad.toList().takeIf { it.isNotEmpty() }
                                ?.let { SignatureDrawing(it, states.signatureAspect ?: 1f) },
                            initialsPad.toList().takeIf { it.isNotEmpty() }
                                ?.let { SignatureDrawing(it, states.initialsAspect ?: 1f) },
                        )
                    },
                )
            },
            modifier = Modifier
                .padding(top = 14.dp)
                .fillMaxWidth()
                .height(47.dp),
            enabled = canAdopt,
            textStyle = boardText(17.sp, 20.74.sp, (-0.84).sp, FontWeight.Medium),
        )
        // Cancel uses the same onDismiss as the close button.
        SecondaryButton(
            text = stringResource(R.string.didit_signature_adopt_cancel),
            onClick = onDismiss,
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .height(47.dp),
            textStyle = boardText(17.sp, 20.74.sp, (-0.84).sp, FontWeight.Medium),
        )
    }
}

// Adopt-signature bottom sheet
@Composable
fun SignatureAdoptSheet(
    signerName: String,
    current: SignatureAdoption?,
    needsSignature: Boolean,
    needsInitials: Boolean,
    onAdopt: (SignatureAdoption) -> Unit,
    onDismiss: () -> Unit,
    draft: SignatureAdoptDraft?,
) {
    // Only renames parameters. The draft may be null here, in which case the content remembers its
    // own.
    SdkBottomSheet(
        onDismissRequest = onDismiss,
        scrim = SCRIM,
        fillMaxHeightFraction = SHEET_HEIGHT,
        shape = SHEET_SHAPE,
    ) {
        SignatureAdoptContent(
            signerName = signerName,
            adoption = current,
            showsSignature = needsSignature,
            showsInitials = needsInitials,
            onAdopt = onAdopt,
            onDismiss = onDismiss,
            draft = draft,
        )
    }
}

// Two-tab selector (type / draw) over one track; the type tab is
// disabled when the signer name can't be typed.
@Composable
private fun MethodTabs(
    drawing: Boolean,
    canType: Boolean,
    onSelect: (Boolean) -> Unit,
) {
    // One rounded track holds both tabs, each taking equal width through weight(1f).
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .background(ThemeManager.surface2, RoundedCornerShape(13.dp))
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // false is the type tab and true is the draw tab; each value is what onSelect receives
        // when that tab is tapped.
        listOf(
            Triple(false, R.string.didit_signature_adopt_type, SignatureGlyph.TEXT),
            Triple(true, R.string.didit_signature_adopt_draw, SignatureGlyph.PENCIL),
        ).forEach { (tabDrawing, label, glyph) ->
            val selected = tabDrawing == drawing
            // The draw tab is always enabled, while the type tab is enabled only when canType is
            // true.
            val enabled = tabDrawing || canType
            // Selected tabs use the primary color and others surface1, and a disabled tab is
            // dimmed to 40% alpha.
            val tint = (if (selected) ThemeManager.primary else ThemeManager.surface1)
                .copy(alpha = if (enabled) 1f else 0.4f)
            val shape = RoundedCornerShape(10.dp)
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(38.dp)
                    .then(
                        if (selected) {
                            // Only the selected tab gets a shadow and a background fill, which
                            // lifts it off the track.
                            Modifier.shadow(
                                3.dp,
                                shape,
                                ambientColor = Color.Black.copy(alpha = 0.1f),
                                spotColor = Color.Black.copy(alpha = 0.1f),
                            )
                        } else {
                            Modifier
                        },
                    )
                    .background(if (selected) ThemeManager.background else Color.Transparent, shape)
                    .selectable(
                        selected = selected,
                        enabled = enabled,
                        role = Role.Tab,
                        onClick = { onSelect(tabDrawing) },
                    ),
                horizontalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Icon and label share the tint, so both dim together when disabled.
                SignatureIcon(glyph, 16.dp, tint, strokeWidth = 1.8f)
                Text(
                    stringResource(label),
                    color = tint,
                    style = boardText(15.sp, 20.sp, (-0.35).sp, FontWeight.Medium),
                )
            }
        }
    }
}

// Pad section label with a Clear action.
@Composable
private fun PadLabel(
    label: String,
    enabled: Boolean,
    height: Dp = 18.dp,
    onClear: () -> Unit,
) {
    // Bottom alignment keeps the Clear text on the label's baseline row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
    ) {
        // The label takes the remaining width, which pushes Clear to the end.
        Box(Modifier.weight(1f)) {
            BankSectionLabel(label, height)
        }
        // Clear is disabled and drawn at 40% alpha while the pad is empty.
        Text(
            stringResource(R.string.didit_signature_adopt_clear),
            modifier = Modifier.clickable(enabled = enabled, role = Role.Button, onClick = onClear),
            color = ThemeManager.accentText.copy(alpha = if (enabled) 1f else 0.4f),
            style = boardText(14.sp, 18.sp, 0.sp, FontWeight.Medium),
        )
    }
}

// Freehand pad with a dashed guide line; strokes are stored normalized to the pad.
@Composable
private fun DrawingPad(
    strokes: MutableList<List<SignaturePoint>>,
    description: String,
    height: Dp,
    guideInset: Dp,
    guideOffset: Dp,
    signature: Boolean,
    storedAspect: Float?,
    onAspectChanged: (Float) -> Unit,
    modifier: Modifier,
) {
    val palette = signaturePalette()
    // rememberUpdatedState lets the effect below read the latest stored aspect and callback
    // without restarting. Only its two keys restart it.
    val currentAspect by rememberUpdatedState(storedAspect)
    val currentOnAspectChanged by rememberUpdatedState(onAspectChanged)
    BoxWithConstraints(
        modifier = modifier
            .padding(top = 8.dp)
            .height(height)
            .background(Color.White, INPUT_SHAPE)
            .border(1.dp, palette.line, INPUT_SHAPE)
            .drawBehind {
                // The guide sits guideOffset above the bottom edge and runs from guideInset to
                // width minus guideInset, dashed 4dp on and 3dp off.
                val y = size.height - guideOffset.toPx()
                drawLine(
                    PAD_GUIDE,
                    start = Offset(guideInset.toPx(), y),
                    end = Offset(size.width - guideInset.toPx(), y),
                    strokeWidth = 1.5.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 3.dp.toPx()), 0f),
                )
            },
    ) {
        // Width over height in pixels: for example, a 300×150 px pad gives 2.0. A zero height
        // falls back to 1f to avoid dividing by zero.
        val padAspect = if (constraints.maxHeight > 0) {
            constraints.maxWidth.toFloat() / constraints.maxHeight
        } else {
            1f
        }
        // This runs whenever the measured aspect changes or the stored aspect is cleared. Strokes are remapped from the last
        // stored aspect, then the new one is stored so the next change remaps from here. When no
        // aspect was stored yet, nothing is remapped and the current one is just recorded. The
        // stored value lives in the draft, so a pad rebuilt at another size can still remap its
        // old strokes.
        LaunchedEffect(padAspect, storedAspect == null) {
            // Trace after Clear: the key becomes true and previous is null, so the current aspect
            // is recorded. That flips the key back to false, and the effect runs again with
            // previous equal to padAspect. remapStrokesForAspect then returns early, and nothing
            // is stored.
            val previous = currentAspect
            if (previous != null) remapStrokesForAspect(strokes, previous, padAspect)
            if (previous != padAspect) currentOnAspectChanged(padAspect)
        }
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .testTag(if (signature) PAD_TAG else INITIALS_PAD_TAG)
                .semantics { contentDescription = description }
                .pointerInput(strokes) {
                    // Divides by the pointer area's size and clamps, so a drag past the edge lands
                    // on the border. For example, x = 450 on a 300-wide pad gives 1.0.
                    val toPoint = { offset: Offset ->
                        SignaturePoint(
                            (offset.x / size.width).coerceIn(0f, 1f),
                            (offset.y / size.height).coerceIn(0f, 1f),
                        )
                    }
                    // Each drag starts a new stroke holding just its press point.
                    detectDragGestures(
                        onDragStart = { start -> strokes.add(listOf(toPoint(start))) },
                        onDrag = { change, _ ->
                            change.consume()
                            if (strokes.isNotEmpty()) {
                                // Strokes are read-only Lists, so a point is added by replacing
                                // the last element with an extended copy. The isNotEmpty guard
                                // drops points when the list has been emptied, for instance by
                                // Clear during a drag.
                                strokes[strokes.lastIndex] = strokes.last() + toPoint(change.position)
                            }
                        },
                    )
                },
        ) {
            // Points are scaled back by the current canvas size, so strokes follow the pad as it
            // resizes.
            strokes.forEach { stroke ->
                if (stroke.isEmpty()) return@forEach
                val path = Path()
                stroke.forEachIndexed { index, point ->
                    val x = point.x * size.width
                    val y = point.y * size.height
                    // The first point starts the path and each later one adds a straight segment,
                    // forming a polyline.
                    if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
                }
                // Strokes use the theme's primary color, 2dp wide with round caps and joins.
                drawPath(
                    path,
                    ThemeManager.primary,
                    style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
                )
            }
        }
    }
}

// One selectable font style row with signature and initials previews.
@Composable
private fun StyleRow(
    candidate: SignatureFont,
    signerName: String,
    showsSignature: Boolean,
    showsInitials: Boolean,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    val palette = signaturePalette()
    // The whole row is one radio-button target; its border and badge show the selection.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(STYLE_ROW_HEIGHT.dp)
            .background(Color.White, INPUT_SHAPE)
            // Selected: 2dp button-colored frame; unselected: 1dp line.
            .border(
                if (selected) 2.dp else 1.dp,
                if (selected) ThemeManager.button1 else palette.line,
                INPUT_SHAPE,
            )
            .selectable(selected = selected, enabled = true, role = Role.RadioButton, onClick = onSelect)
            .padding(start = 16.dp, end = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The pair's first value pads the full-name preview and its second pads the initials
        // preview.
        val (fontSize, initialsFontSize) = STYLE_SIZES.getValue(candidate)
        // Without a signature preview, a weighted Spacer keeps the initials and badge at the row's
        // end.
        if (showsSignature) {
            SignatureMarkView(
                SignatureMark.Typed(signerName, candidate),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(vertical = rowPadding(fontSize).dp),
            )
        } else {
            Spacer(modifier = Modifier.weight(1f))
        }
        if (showsInitials) {
            // The initials preview has a fixed 64dp width, so it lines up across rows.
            SignatureMarkView(
                SignatureMark.Typed(initialsOf(signerName), candidate),
                modifier = Modifier
                    .width(64.dp)
                    .fillMaxHeight()
                    .padding(vertical = rowPadding(initialsFontSize).dp),
            )
        }
        // Check badge, visible only on the selected row.
        Box(
            modifier = Modifier
                .size(20.dp)
                .alpha(if (selected) 1f else 0f)
                .background(ThemeManager.button1, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The badge is hidden by alpha rather than removed, so every row reserves its 20dp and
            // the previews align.
            SignatureIcon(
                SignatureGlyph.CHECK,
                11.dp,
                Color.White,
                strokeWidth = 3.4f,
            )
        }
    }
}

// Rescales normalized strokes drawn at one pad aspect ratio to another, in place.
fun remapStrokesForAspect(strokes: MutableList<List<SignaturePoint>>, fromAspect: Float, toAspect: Float) {
    // Empty input or a non-positive aspect leaves the strokes unchanged.
    if (strokes.isEmpty() || fromAspect <= 0f || toAspect <= 0f) return
    val delta = toAspect - fromAspect
    // Small changes are ignored: for example, 2.000 to 2.004 returns without touching any point.
    if (abs(delta) <= 0.005f) return
    // Lengths are in pad-height units, where x times the aspect gives the distance from the left
    // edge. shift is half the change in width.
    val shift = delta / 2f
    // Shift x to keep strokes centered when they fit the new width; otherwise rescale y.
    var horizontal = true
    // A wider target always allows a horizontal shift. A narrower one does so only if every point
    // fits in the centered window of the new width.
    if (toAspect < fromAspect) {
        val margin = -shift
        // margin is how much width is lost on each side. Example: from 3 to 2 gives margin 0.5, so
        // x times 3 must lie in [0.5, 2.5].
        horizontal = strokes.all { stroke ->
            stroke.all { point ->
                val x = point.x * fromAspect
                // The 0.001 tolerance lets points lying exactly on the window's edge still count
                // as fitting.
                x >= margin - 0.001f && x <= fromAspect - margin + 0.001f
            }
        }
    }
    // Each stroke is replaced by a mapped copy, which updates the caller's list in place.
    for (i in strokes.indices) {
        strokes[i] = if (horizontal) {
            // Re-centers x in the new width and leaves y unchanged. Example: from 2 to 3, x = 0.5
            // stays at 0.5, and x = 0 becomes 0.5 / 3 ≈ 0.167.
            strokes[i].map { point ->
                SignaturePoint(((point.x * fromAspect + shift) / toAspect).coerceIn(0f, 1f), point.y)
            }
        } else {
            // Keeps normalized x and scales y about the middle by to/from, shrinking the drawing
            // evenly. Example: from 3 to 2, y = 0.2 becomes (0.2 − 0.5) × 0.667 + 0.5 = 0.3.
            val scale = toAspect / fromAspect
            strokes[i].map { point ->
                SignaturePoint(point.x, ((point.y - 0.5f) * scale + 0.5f).coerceIn(0f, 1f))
            }
        }
    }
}

// Vertical padding that fits a mark of the given font size into a style row; never negative.
private fun rowPadding(fontSize: Float): Float =
    ((STYLE_ROW_HEIGHT - fontSize / 0.7f) / 2f).coerceAtLeast(0f)
