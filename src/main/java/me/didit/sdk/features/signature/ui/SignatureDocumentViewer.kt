/*
 * Shows a document under review as a vertical list of rendered page images that can be
 * pinch-zoomed, double-tap-zoomed and scrolled sideways, and reports when the reader is ready and
 * when they reach the end. It also draws a consent checkbox row and a signed-signature block.
 * SignatureDocumentViewer owns the per-document state: list and horizontal scroll, zoom, the
 * indices of rendered pages, a failure flag and the footer height. Each PageSheet renders its page
 * at the current width, then adds its index to the shared rendered list or raises the failure
 * flag. atEnd and readerPosition read the list layout to drive the read-to-end callback and the
 * page caption. zoomGestures feeds scale factors that widen the list, and FocusEffect scrolls a
 * focused field into view.
 */
package me.didit.sdk.features.signature.ui

import android.graphics.DashPathEffect
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import me.didit.sdk.R
import me.didit.sdk.features.bank.ui.bankPalette
import me.didit.sdk.features.bank.ui.boardText
import me.didit.sdk.features.signature.SignatureFormField
import me.didit.sdk.features.signature.SignaturePages
import me.didit.sdk.features.signature.SignaturePdfState
import me.didit.sdk.features.signature.SignatureReceipt
import me.didit.sdk.ui.components.SecondaryButton
import me.didit.sdk.ui.components.drawCachedImage
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Factor applied on a double tap at fit zoom. Zoom starts at 1f, so the first double tap lands on
 * 2f.
 */
private const val DOUBLE_TAP_ZOOM = 2f

/** The band the focused field lands in: 45% down the viewport. */
private const val FOCUS_AT = 0.45f

/** Upper bound on a page's render width, unless the base page width is already larger. */
private const val MAX_RENDER_PX = 2048

/**
 * Upper clamp for zoom. A double tap while zoomed multiplies by 1/MAX_ZOOM, which drops any zoom
 * up to 3 below 1, where it is clamped back to fit: 2 * 1/3 = 0.67 becomes 1.
 */
private const val MAX_ZOOM = 3f

/** Wait before re-rendering a page that already shows an image. */
private const val REDRAW_DELAY_MS = 250L

/**
 * Fixed height, used only when there are no fields and fillHeight is false. Otherwise the viewer
 * takes weight(1f).
 */
private val VIEWER_HEIGHT = 286.dp

public const val VIEWER_TAG: String = "signature-viewer"

/**
 * Applied only in fields mode, as list content padding and as the gap between pages. It is also
 * subtracted twice from the viewport width to get the page width at zoom 1.
 */
private val WELL_PADDING = 12.dp

private val SHEET_SHAPE = RoundedCornerShape(6.dp)

/**
 * Dashed border stroke width. SignatureField adds it to its inner padding so the content clears
 * the stroke.
 */
internal val FIELD_BORDER: Dp = 1.5.dp

/** How far past the last page's bottom still counts as the end of the document. */
private val END_TOLERANCE = 4.dp

/**
 * Dark ink for the signer name, which sits on the white page.
 */
internal val PAPER_INK: Color = Color(0xFF1A1A1A)

private val PAPER_INK_SOFT = Color(0xFF6E6E73)

/** Checkmark on a 12 x 12 grid. */
internal val CHECK: Path = PathParser().parsePathString("M2.5 6.2l2.3 2.3 4.7-4.8").toPath()

/**
 * Renders the document as continuous pages with pinch-to-zoom to read the small print. Page
 * heights come from the real page sizes, so nothing is cropped. [onReadToEnd] fires once the
 * reader has reached the end of the last rendered page.
 */
@Composable
public fun SignatureDocumentViewer(
    source: SignaturePdfState,
    documentName: String,
    footer: (@Composable () -> Unit)?,
    onReadToEnd: () -> Unit,
    onReadyChange: (Boolean) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    fields: SignatureViewerFields? = null,
    fillHeight: Boolean = false,
) {
    // Pages are null unless the source is Ready. A page count of 0 then makes the read-to-end
    // effect return at once.
    val pages = (source as? SignaturePdfState.Ready)?.pages
    val pageCount = pages?.aspects?.size ?: 0

    // Every piece of state below is keyed on pages, so a new pages object resets scroll, zoom, the
    // rendered set, the failure flag and the footer height.
    val listState = remember(pages) { LazyListState(0, 0) }
    val horizontal = remember(pages) { ScrollState(0) }
    var zoom by remember(pages) { mutableFloatStateOf(1f) }
    // Indices of pages that have at least one successful render, kept free of duplicates at the
    // add site. Readiness needs any index in it; read-to-end needs the last page's index.
    val rendered = remember(pages) { mutableStateListOf<Int>() }
    var renderFailed by remember(pages) { mutableStateOf(false) }
    // Height of the footer box under the last page. It stays 0 without a footer, which turns off
    // the field-visible check in readerPosition.
    var fieldHeightPx by remember(pages) { mutableIntStateOf(0) }

    val failed = source is SignaturePdfState.Failed || renderFailed
    // Ready needs only one rendered page, not all of them.
    val ready = pages != null && !failed && rendered.isNotEmpty()

    // The effects below outlive recompositions, so they read the latest callbacks through these
    // holders instead of restarting.
    val currentOnReadToEnd by rememberUpdatedState(onReadToEnd)
    val currentOnReadyChange by rememberUpdatedState(onReadyChange)
    val tolerance = with(LocalDensity.current) { END_TOLERANCE.roundToPx() }
    val scope = rememberCoroutineScope()

    // Runs at first composition with false, then again each time ready flips.
    LaunchedEffect(ready) {
        currentOnReadyChange(ready)
    }

    // Suspends until the last page's bottom is in view and that page has rendered, then calls back
    // once. It fires again only when listState or pageCount changes, which happens when a new
    // pages object arrives.
    LaunchedEffect(listState, pageCount) {
        if (pageCount == 0) return@LaunchedEffect
        snapshotFlow { atEnd(listState, pageCount, tolerance) && rendered.contains(pageCount - 1) }
            .first { it }
        currentOnReadToEnd()
    }

    // Recomputed only when the list layout or fieldHeightPx changes. The first value is a 1-based
    // page number; the second tells whether the footer band is fully in view.
    val position by remember(listState, pageCount) {
        derivedStateOf { readerPosition(listState, pageCount, fieldHeightPx, tolerance) }
    }

    // Without fields, pages sit edge to edge with no gap.
    val wellPadding = if (fields != null) WELL_PADDING else 0.dp

    val columnModifier =
        if (fields != null) {
            modifier
                .fillMaxWidth()
                .background(signaturePalette().well)
        } else {
            modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .background(ThemeManager.surface2, RoundedCornerShape(ThemeManager.radiusButton * 1.125f))
                .padding(12.dp)
        }

    Column(
        modifier = columnModifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val description = stringResource(R.string.didit_signature_review_viewer, documentName)
        // weight(1f) relies on the enclosing Column. The fixed-height form also draws the edge
        // shadow and clips to the sheet shape.
        val viewerSize =
            if (fields == null && !fillHeight) {
                Modifier
                    .height(VIEWER_HEIGHT)
                    .sheetEdge()
                    .clip(SHEET_SHAPE)
            } else {
                Modifier.weight(1f)
            }

        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .then(viewerSize)
                    .semantics { contentDescription = description },
            contentAlignment = Alignment.Center,
        ) {
            // Failure is checked before loading, so a Failed source shows the retry button even
            // though pages is null.
            when {
                failed -> {
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.didit_signature_review_failed),
                            color = ThemeManager.surface1,
                            textAlign = TextAlign.Center,
                            style = boardText(13.sp, 19.5.sp, (-0.5).sp, FontWeight.Medium),
                        )
                        SecondaryButton(
                            stringResource(R.string.didit_signature_review_retry),
                            {
                                // The failed branch has taken the pages out of composition.
                                // Clearing the flag lets them come back with fresh image state and
                                // new render effects. Clearing rendered keeps ready false until a
                                // page renders again.
                                renderFailed = false
                                rendered.clear()
                                onRetry()
                            },
                            Modifier.height(40.dp),
                            textStyle = DiditTypography.button,
                        )
                    }
                }

                pages == null -> {
                    val loading = stringResource(R.string.didit_signature_review_loading)
                    CircularProgressIndicator(
                        modifier =
                            Modifier
                                .size(32.dp)
                                .semantics { contentDescription = loading },
                        color = ThemeManager.button1,
                        strokeWidth = 3.dp,
                    )
                }

                else -> {
                    // Zoom works by widening the list rather than by a graphics scale. Pages keep
                    // their aspect ratio, so their heights grow by the same ratio.
                    BoxWithConstraints(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .zoomGestures(
                                    onZoom = { factor, centroid ->
                                        val newZoom = (zoom * factor).coerceIn(1f, MAX_ZOOM)
                                        if (newZoom != zoom) {
                                            val ratio = newZoom / zoom
                                            zoom = newZoom
                                            // Keep the point under the fingers in place while zooming.
                                            val firstIndex = listState.firstVisibleItemIndex
                                            val firstOffset = listState.firstVisibleItemScrollOffset.toFloat()
                                            // Scales the content point under the centroid and
                                            // subtracts the centroid so that point stays under the
                                            // fingers. Example: zoom 1 to 1.5, centroid y 100,
                                            // item offset 200 gives (100 + 200) * 1.5 - 100 = 350
                                            // within the same first item.
                                            val scrollY = ((centroid.y + firstOffset) * ratio - centroid.y).roundToInt()
                                            // Same mapping on x. With horizontal scroll at 0 and
                                            // centroid x 100, a 1.5 ratio gives 150 - 100 = 50.
                                            val scrollX = ((centroid.x + horizontal.value) * ratio - centroid.x).roundToInt()
                                            scope.launch {
                                                horizontal.scrollTo(scrollX)
                                                listState.scrollToItem(firstIndex, scrollY)
                                            }
                                        }
                                    },
                                    isZoomed = { zoom > 1f },
                                ),
                    ) {
                        // Sizes in pixels, passed to FocusEffect and used to derive the page width
                        // at zoom 1.
                        val viewportWidthPx = constraints.maxWidth
                        val viewportHeightPx = constraints.maxHeight
                        val paddingPx = with(LocalDensity.current) { wellPadding.roundToPx() }

                        val focus = fields?.focus
                        if (focus != null) {
                            FocusEffect(focus, pages, listState, horizontal, zoom, viewportWidthPx, viewportHeightPx, paddingPx)
                        }

                        // With width maxWidth * zoom inside horizontalScroll, the horizontal range
                        // is the extra width. At zoom 1 there is nothing to scroll sideways.
                        LazyColumn(
                            state = listState,
                            modifier =
                                Modifier
                                    .fillMaxHeight()
                                    .horizontalScroll(horizontal)
                                    .width(maxWidth * zoom),
                            contentPadding = PaddingValues(wellPadding),
                            verticalArrangement = Arrangement.spacedBy(wellPadding),
                        ) {
                            // One item per page. Only the last item carries the footer.
                            items(pageCount) { index ->
                                PageSheet(
                                    pages = pages,
                                    index = index,
                                    rendered = rendered,
                                    onFailed = { renderFailed = true },
                                    baseWidthPx = viewportWidthPx - paddingPx * 2,
                                    shape = if (fields != null) SHEET_SHAPE else RectangleShape,
                                    overlay = { SignatureOverlaySlot(fields, index).invoke(this) },
                                    content = {
                                        if (index == pageCount - 1 && footer != null) {
                                            // Records the footer height so readerPosition can tell
                                            // when the footer band is on screen.
                                            Box(modifier = Modifier.onSizeChanged { fieldHeightPx = it.height }) {
                                                footer()
                                            }
                                        }
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }

        if (fields == null) {
            val caption =
                when {
                    // No page numbers appear until a page has rendered.
                    !ready -> " "
                    // Chooses the page-with-field string while the footer band of the last page is
                    // fully visible.
                    position.second ->
                        stringResource(R.string.didit_signature_review_page_field, position.first, pageCount)
                    else -> stringResource(R.string.didit_signature_review_page, position.first, pageCount)
                }
            Text(
                text = caption,
                modifier = Modifier.fillMaxWidth(),
                color = ThemeManager.surface1,
                textAlign = TextAlign.Center,
                style = boardText(12.75.sp, 17.sp, (-0.3).sp),
            )
        }
    }
}

/** Scrolls the focused field into the band at [FOCUS_AT], and horizontally into view when zoomed. */
@Composable
private fun FocusEffect(
    field: SignatureFormField,
    pages: SignaturePages,
    listState: LazyListState,
    horizontal: ScrollState,
    zoom: Float,
    viewportWidthPx: Int,
    viewportHeightPx: Int,
    paddingPx: Int,
) {
    // Restarts when the field, zoom or viewport changes, so zooming or resizing re-centres the
    // focused field.
    LaunchedEffect(field.id, zoom, viewportWidthPx, viewportHeightPx) {
        // A page index outside the document does nothing.
        val aspect = pages.aspects.getOrNull(field.page) ?: return@LaunchedEffect

        // Page width at the current zoom. A page's height is this width divided by its aspect, and
        // the aspect is width over height.
        val pageWidthPx = viewportWidthPx * zoom - paddingPx * 2

        // Box y and height are fractions of the page height and x and width are fractions of its
        // width. Example: width 1000, aspect 0.75 gives height 1333, so y 0.5 and height 0.1 put
        // the centre at 0.55 * 1333 = 733 px.
        val fieldCenterPx = (field.box.y + field.box.height / 2f) * pageWidthPx / aspect

        // Continuing the example, a viewport of 800 puts the band at 360, so the page scrolls 373
        // px into itself. A field near the page top clamps to 0.
        listState.scrollToItem(field.page, maxOf(0, (fieldCenterPx - viewportHeightPx * FOCUS_AT).roundToInt()))

        // Content x positions include the leading well padding.
        val fieldLeftPx = field.box.x * pageWidthPx + paddingPx
        val fieldRightPx = (field.box.x + field.box.width) * pageWidthPx + paddingPx

        // Scrolls only when part of the field is off screen. It leaves a margin of 10% of the
        // viewport on the left and clamps to the scroll range, which is 0 at zoom 1.
        if (fieldLeftPx < horizontal.value || fieldRightPx > horizontal.value + viewportWidthPx) {
            horizontal.animateScrollTo(
                (fieldLeftPx - viewportWidthPx * 0.1f).roundToInt().coerceIn(0, horizontal.maxValue),
            )
        }
    }
}

/** One page on white paper: the rendered image, the [overlay] on top of it, then [content] below. */
@Composable
private fun PageSheet(
    pages: SignaturePages,
    index: Int,
    rendered: SnapshotStateList<Int>,
    onFailed: () -> Unit,
    baseWidthPx: Int,
    shape: Shape,
    overlay: @Composable BoxWithConstraintsScope.() -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .sheetEdge(shape)
                .clip(shape)
                .background(Color.White),
    ) {
        BoxWithConstraints(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(pages.aspects[index]),
        ) {
            // The render width follows the on-screen width but is capped at the larger of 2048 and
            // the zoom-1 width. Example: a base of 1000 at zoom 3 gives a width near 3000 and
            // renders at 2048; a base of 2500 renders at 2500 at zoom 1.
            val renderWidth = minOf(constraints.maxWidth, maxOf(baseWidthPx, MAX_RENDER_PX))
            // Kept across width changes, so the old bitmap stays stretched over the page while a
            // sharper one renders.
            var image by remember(pages, index) { mutableStateOf<ImageBitmap?>(null) }

            // A width change cancels any render still running and starts a new one.
            LaunchedEffect(pages, index, renderWidth) {
                // The first render starts at once. Later renders wait, so a pinch that changes the
                // width many times renders only after 250 ms without a change.
                if (image != null) delay(REDRAW_DELAY_MS)
                val bitmap = pages.render(index, renderWidth)
                // A null bitmap counts as a failure and flips the whole viewer into its failed
                // state.
                if (bitmap == null) {
                    onFailed()
                } else {
                    image = bitmap
                    // The membership check keeps rendered free of duplicate indices when a page
                    // re-renders.
                    if (index !in rendered) rendered.add(index)
                }
            }

            image?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
            }

            // Drawn after the image so it sits on top, inside a box sized exactly to the page.
            overlay()
        }

        // Sits under the page image, inside the same clipped white sheet.
        content()
    }
}

/**
 * The whole row is one toggleable with a checkbox role, so tapping the label toggles it too. When
 * disabled, the row is dimmed to half opacity. A null label picks the default text and a smaller,
 * filled box style; a custom label gets a larger, transparent box.
 */
@Composable
public fun SignatureConsent(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String? = null,
    modifier: Modifier = Modifier.padding(top = 16.dp),
) {
    val shape = RoundedCornerShape(6.dp)
    val checkColor = ThemeManager.buttonText1

    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .toggleable(
                    value = checked,
                    enabled = enabled,
                    role = Role.Checkbox,
                    onValueChange = onCheckedChange,
                ).alpha(if (enabled) 1f else 0.5f),
    ) {
        Box(
            modifier =
                Modifier
                    .padding(top = if (label == null) 0.6.dp else 1.dp)
                    .size(if (label == null) 20.dp else 22.dp)
                    .background(
                        when {
                            checked -> ThemeManager.button1
                            label == null -> ThemeManager.background
                            else -> Color.Transparent
                        },
                        shape,
                    ).then(
                        if (checked) {
                            Modifier
                        } else {
                            Modifier.border(
                                1.5.dp,
                                if (label == null) ThemeManager.onBackground.copy(alpha = 0.3f) else ThemeManager.surface1,
                                shape,
                            )
                        },
                    ),
            contentAlignment = Alignment.Center,
        ) {
            if (checked) {
                Spacer(
                    modifier =
                        Modifier
                            .size(12.dp)
                            .drawCachedImage {
                                // CHECK is drawn on a 12 x 12 grid.
                                val factor = size.width / 12f
                                // Scales from the origin by size / 12. The stroke width is in grid
                                // units and scales along with it: at 12 dp and 3x density the
                                // factor is 3, so the stroke is 5.4 px.
                                scale(factor, pivot = Offset.Zero) {
                                    drawPath(
                                        path = CHECK,
                                        color = checkColor,
                                        style = Stroke(width = 1.8f, cap = StrokeCap.Round, join = StrokeJoin.Round),
                                    )
                                }
                            },
                )
            }
        }

        Text(
            text = label ?: stringResource(R.string.didit_signature_review_consent),
            modifier = Modifier.padding(start = 10.dp),
            color = ThemeManager.pillText,
            style =
                if (label == null) {
                    boardText(14.875.sp, 21.25.sp, (-0.45).sp, FontWeight.Medium)
                } else {
                    boardText(15.sp, 21.sp, (-0.35).sp)
                },
        )
    }
}

/** The signed signature block: label, signer name and signature level. */
@Composable
internal fun SignatureField(receipt: SignatureReceipt) {
    val accent = ThemeManager.button1
    val shape = RoundedCornerShape(8.dp)

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(bankPalette().tint10, shape)
                .dashedBorder(accent, FIELD_BORDER, 8.dp)
                .padding(horizontal = 11.dp + FIELD_BORDER, vertical = 9.dp + FIELD_BORDER),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.didit_ic_feature_signature),
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = accent,
            )
            Text(
                text = stringResource(R.string.didit_signature_signature),
                modifier = Modifier.padding(start = 6.dp),
                color = accent,
                style = boardText(10.5.sp, 16.275.sp, 0.sp, FontWeight.SemiBold),
            )
        }

        Text(
            text = receipt.signerName,
            color = PAPER_INK,
            style = boardText(12.sp, 18.6.sp, 0.sp, FontWeight.Medium),
        )

        val level =
            if (receipt.simple) {
                levelName(receipt)
            } else {
                levelName(receipt.qualified) + " \u00b7 eIDAS"
            }
        Text(
            text = level,
            color = PAPER_INK_SOFT,
            style = boardText(9.5.sp, 14.725.sp, 0.sp),
        )
    }
}

/** Whether the bottom of the last page is in view. */
private fun atEnd(
    listState: LazyListState,
    pageCount: Int,
    tolerance: Int,
): Boolean {
    val info = listState.layoutInfo
    // Returns false while nothing is laid out, which is the case before the first layout.
    val last = info.visibleItemsInfo.lastOrNull() ?: return false
    // Tolerance lets a bottom slightly past the viewport count. Example: with 12 px of tolerance,
    // a bottom at 1012 against a viewport end of 1000 is at the end.
    return last.index == pageCount - 1 && last.offset + last.size <= info.viewportEndOffset + tolerance
}

public fun Modifier.dashedBorder(
    color: Color,
    width: Dp,
    cornerRadius: Dp = 4.dp,
): Modifier =
    drawCachedImage {
        val strokePx = width.toPx()
        val half = strokePx / 2f
        // The stroke is centred on the path. Insetting the rectangle and the radius by half the
        // stroke keeps the whole stroke inside the bounds, with its outer edge at cornerRadius.
        val radius = cornerRadius.toPx() - half
        // Dashes are 3 strokes long with gaps of 2 strokes. A 1.5 dp stroke at 3x density is 4.5
        // px, giving 13.5 px on and 9 px off.
        val dashes = DashPathEffect(floatArrayOf(3f * strokePx, 2f * strokePx), 0f)
        drawRoundRect(
            color = color,
            topLeft = Offset(half, half),
            size = Size(size.width - strokePx, size.height - strokePx),
            cornerRadius = CornerRadius(radius, radius),
            style = Stroke(width = strokePx, pathEffect = dashes.toComposePathEffect()),
        )
    }

/**
 * The page the reader is on (the last one whose top is above the viewport's middle, or the last
 * page at the end) and whether the trailing [fieldHeightPx] band of the last page is in view.
 */
private fun readerPosition(
    listState: LazyListState,
    pageCount: Int,
    fieldHeightPx: Int,
    tolerance: Int,
): Pair<Int, Boolean> {
    val info = listState.layoutInfo
    val items = info.visibleItemsInfo
    // The middle of the viewport in the same coordinates as the item offsets.
    val middle = (info.viewportStartOffset + info.viewportEndOffset) / 2
    // At the end, the last page is reported even if its top is still below the middle. Otherwise
    // the last item whose top is at or above the middle wins, and the fallback is page 1.
    val page =
        if (atEnd(listState, pageCount, tolerance)) {
            pageCount
        } else {
            (items.lastOrNull { it.offset <= middle }?.index ?: 0) + 1
        }

    // Only the last page carries the footer, so any other trailing item gives false.
    val last = items.lastOrNull()?.takeIf { it.index == pageCount - 1 }
    var fieldVisible = false
    if (last != null && fieldHeightPx > 0) {
        val bottom = last.offset + last.size
        // The footer band runs from bottom - fieldHeightPx to bottom and must fit inside the
        // viewport, with tolerance on both edges. Example: viewport 0..1000, tolerance 12, bottom
        // 980, height 200 puts the top at 780, so the band is visible.
        if (bottom <= info.viewportEndOffset + tolerance && bottom - fieldHeightPx >= info.viewportStartOffset - tolerance) {
            fieldVisible = true
        }
    }
    return page to fieldVisible
}

/** A soft shadow drawn just outside the sheet's rounded edge. */
private fun Modifier.sheetEdge(shape: Shape = SHEET_SHAPE): Modifier =
    drawBehind {
        // Shapes are compared by equality, so only RectangleShape gets square corners; every other
        // shape gets a 6 dp radius.
        val radius = if (shape == RectangleShape) 0f else 6.dp.toPx()
        val edge = 1.dp.toPx()
        val sheet =
            Path().apply {
                addRoundRect(RoundRect(0f, 0f, size.width, size.height, CornerRadius(radius, radius)))
            }
        // Difference clipping draws only outside the sheet's outline, so the shadow never tints
        // the paper itself.
        clipPath(sheet, ClipOp.Difference) {
            // Shifted down 1 dp, so only a faint line shows below the bottom edge.
            drawRoundRect(
                color = Color.Black.copy(alpha = 0.04f),
                topLeft = Offset(0f, edge),
                size = size,
                cornerRadius = CornerRadius(radius, radius),
            )
            // Grown by 1 dp on every side, so a hairline outline shows around the whole sheet.
            drawRoundRect(
                color = Color.Black.copy(alpha = 0.05f),
                topLeft = Offset(-edge, -edge),
                size = Size(size.width + 2f * edge, size.height + 2f * edge),
                cornerRadius = CornerRadius(radius + edge, radius + edge),
            )
        }
    }

/** Pinch to zoom around the fingers' centroid; double tap toggles between fit and [DOUBLE_TAP_ZOOM]. */
private fun Modifier.zoomGestures(
    onZoom: (Float, Offset) -> Unit,
    isZoomed: () -> Boolean,
): Modifier =
    pointerInput(onZoom, isZoomed) {
        awaitEachGesture {
            // Accepts a down that a child has already consumed, such as the list's scroll, so a
            // pinch can start over the pages.
            awaitFirstDown(requireUnconsumed = false)
            do {
                val event = awaitPointerEvent()
                // Single-finger moves are left alone, so they still scroll.
                if (event.changes.size > 1) {
                    val factor = event.calculateZoom()
                    if (factor != 1f) {
                        onZoom(factor, event.calculateCentroid())
                        // Consuming multi-finger moves keeps the list from scrolling during a
                        // pinch.
                        event.changes.forEach { it.consume() }
                    }
                }
            } while (event.changes.any { it.pressed })
        }
    }.pointerInput(onZoom, isZoomed) {
        detectTapGestures(
            onDoubleTap = { offset ->
                onZoom(if (isZoomed()) 1f / MAX_ZOOM else DOUBLE_TAP_ZOOM, offset)
            },
        )
    }
