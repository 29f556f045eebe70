package me.didit.sdk.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowDimens
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/**
 * The flow's shell pieces: scaffold, top bar, buttons, marks, notes, rows and chips. Java callers
 * reach the ones with Dp/Color parameters under the `_hash` names of the compiled output.
 */

/** The chrome of the current step (step words, node, language button), provided by the flow host. */
internal val LocalFlowChrome = staticCompositionLocalOf { FlowChrome() }

private val Float.asDp: Dp get() = this.dp

/** The width of the reference chip around its text: paddings 10 + 8, gap 6, copy icon 12. */
internal val ReferenceChipChrome: Dp = 36.dp

/**
 * [text] itself when [fits] accepts it, else the longest form with its middle replaced by "…"
 * that fits (keeping at least one character on each side).
 */
internal fun middleEllipsize(text: String, fits: (String) -> Boolean): String {
    if (fits(text)) return text
    var keep = text.length - 1
    while (keep > 2) {
        val head = (keep + 1) / 2
        val candidate = text.take(head) + "\u2026" + text.takeLast(keep - head)
        if (fits(candidate)) return candidate
        keep--
    }
    return text.take(1) + "\u2026" + text.takeLast(1)
}

/**
 * A screen of the flow: [topBar] on top, then [content] (scrolling, centred vertically when
 * [centerContent]), then [footer] pinned at the bottom. [header] goes above the content inside
 * the scroll. [stickyFooter] false lets the footer scroll with the content; [imePadding] lifts
 * the screen above the keyboard.
 */
@Composable
fun FlowScaffold(
    modifier: Modifier = Modifier,
    topBar: (@Composable () -> Unit)? = null,
    centerContent: Boolean = false,
    imePadding: Boolean = false,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    stickyFooter: Boolean = false,
    header: (@Composable ColumnScope.() -> Unit)? = null,
    scrollState: ScrollState? = null,
    content: @Composable ColumnScope.() -> Unit,
    footer: (@Composable ColumnScope.() -> Unit)? = null,
) {
    val colors = FlowColors.current
    val scroll = scrollState ?: rememberScrollState()
    val side = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp
    Column(
        modifier
            .fillMaxSize()
            .background(colors.ground)
            .then(if (imePadding) Modifier.imePadding() else Modifier),
    ) {
        topBar?.invoke()
        Column(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(scroll)
                .padding(horizontal = side),
            verticalArrangement = if (centerContent) Arrangement.Center else Arrangement.Top,
            horizontalAlignment = horizontalAlignment,
        ) {
            header?.invoke(this)
            content()
            if (!stickyFooter && footer != null) {
                Spacer(Modifier.height(FlowDimens.INSTANCE.bodyGap_D9Ej5fM.dp))
            }
        }
        if (footer != null) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = side, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) { footer() }
        }
    }
}

/**
 * The scaffold in the start screen's form: [topStart] on top, [body] scrolling, then the pinned
 * [action] with [footer] under it. While [interactive] is false (a sheet is open over the screen)
 * touches on the screen are swallowed.
 */
@Composable
fun FlowScaffold(
    topStart: @Composable () -> Unit,
    body: @Composable ColumnScope.() -> Unit,
    action: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    interactive: Boolean = true,
    footer: (@Composable ColumnScope.() -> Unit)? = null,
) {
    val blocked = if (interactive) Modifier else Modifier.pointerInput(Unit) {
        awaitPointerEventScope {
            while (true) awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
        }
    }
    FlowScaffold(
        modifier = modifier.then(blocked),
        topBar = topStart,
        content = body,
        footer = {
            action()
            footer?.invoke(this)
        },
    )
}

/**
 * The top bar: back button, the step progress of [currentStep] of [totalSteps] (hidden when
 * there are no steps or the white-label hides it), close button.
 */
@Composable
fun FlowTopBar(
    onBack: (() -> Unit)?,
    onClose: (() -> Unit)?,
    currentStep: Int = 0,
    totalSteps: Int = 0,
    modifier: Modifier = Modifier,
) {
    val colors = FlowColors.current
    Row(
        modifier
            .fillMaxWidth()
            .height(FlowDimens.INSTANCE.barHeight_D9Ej5fM.dp)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(FlowDimens.INSTANCE.touch_D9Ej5fM.dp)) {
            if (onBack != null) {
                FlowIconButton(R.drawable.didit_ic_flow_chevron_left, stringResource(R.string.didit_common_back), onBack, autoMirror = true)
            }
        }
        Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
            if (totalSteps > 0 && !ThemeManager.hideProgressBar) {
                LinearProgressIndicator(
                    progress = { currentStep.coerceIn(0, totalSteps) / totalSteps.toFloat() },
                    modifier = Modifier.widthIn(max = FlowDimens.INSTANCE.progressMaxWidth_D9Ej5fM.dp).fillMaxWidth(),
                    color = colors.accent,
                    trackColor = colors.line,
                )
            }
        }
        // The language button, while the flow's language host offers the selector.
        val chrome = LocalFlowChrome.current
        chrome.languageCode?.let { code ->
            TextButton(
                onClick = chrome.onLanguage,
                modifier = chrome.languageFocus?.let { Modifier.focusRequester(it) } ?: Modifier,
            ) { Text(code, style = FlowType.chip, color = colors.heading) }
        }
        Box(Modifier.size(FlowDimens.INSTANCE.touch_D9Ej5fM.dp)) {
            if (onClose != null) {
                FlowIconButton(R.drawable.didit_ic_flow_x, stringResource(R.string.didit_common_close), onClose)
            }
        }
    }
}

/** The flow's button in one of its [kind]s; [loading] shows a spinner instead of the label. */
@Composable
fun FlowButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    kind: FlowButtonKind = FlowButtonKind.PRIMARY,
    enabled: Boolean = true,
    loading: Boolean = false,
    icon: Int? = null,
    expandForText: Boolean = false,
) {
    val colors = FlowColors.current
    val shape = RoundedCornerShape(ThemeManager.radiusButton)
    val height = FlowDimens.INSTANCE.buttonHeight_D9Ej5fM.dp
    val sized = modifier
        .fillMaxWidth()
        .then(if (expandForText) Modifier.heightIn(min = height) else Modifier.height(height))
    val label: @Composable (Color) -> Unit = { color ->
        if (loading) {
            CircularProgressIndicator(Modifier.size(20.dp), color = color, strokeWidth = 2.dp)
        } else {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (icon != null) Icon(painterResource(icon), null, Modifier.size(18.dp), tint = color)
                Text(
                    text,
                    style = FlowType.button,
                    color = color,
                    textAlign = TextAlign.Center,
                    maxLines = if (expandForText) Int.MAX_VALUE else 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
    val active = enabled && !loading
    when (kind) {
        FlowButtonKind.PRIMARY -> Button(
            onClick, sized, enabled = active, shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = ThemeManager.button1,
                contentColor = ThemeManager.buttonText1,
                disabledContainerColor = ThemeManager.button1.copy(alpha = 0.4f),
                disabledContentColor = ThemeManager.buttonText1.copy(alpha = 0.7f),
            ),
        ) { label(ThemeManager.buttonText1) }
        FlowButtonKind.SECONDARY -> Button(
            onClick, sized, enabled = active, shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = ThemeManager.button2,
                contentColor = ThemeManager.buttonText2,
                disabledContainerColor = ThemeManager.button2.copy(alpha = 0.4f),
                disabledContentColor = ThemeManager.buttonText2.copy(alpha = 0.5f),
            ),
        ) { label(ThemeManager.buttonText2) }
        FlowButtonKind.QUIET -> OutlinedButton(
            onClick, sized, enabled = active, shape = shape,
            border = BorderStroke(1.dp, colors.lineStrong),
        ) { label(colors.heading) }
        FlowButtonKind.LINK -> TextButton(onClick, sized, enabled = active, shape = shape) { label(colors.accent) }
    }
}

/** Round icon button; [autoMirror] flips the icon in right-to-left layouts. */
@JvmName("FlowIconButton_w0dp6WY")
@Composable
fun FlowIconButton(
    icon: Int,
    contentDescription: String?,
    onClick: () -> Unit,
    size: Dp = 24.dp,
    autoMirror: Boolean = false,
    tint: Color = Color.Unspecified,
) {
    val mirrored = autoMirror && LocalLayoutDirection.current == LayoutDirection.Rtl
    IconButton(onClick, Modifier.size(FlowDimens.INSTANCE.touch_D9Ej5fM.dp)) {
        Icon(
            painterResource(icon),
            contentDescription,
            Modifier
                .size(size)
                .then(if (mirrored) Modifier.scale(scaleX = -1f, scaleY = 1f) else Modifier),
            tint = tint.takeOrElse { FlowColors.current.heading },
        )
    }
}

/** The colours of a mark's [FlowMarkTone]: fill and icon. */
internal fun markColors(tone: FlowMarkTone, colors: FlowColors): Pair<Color, Color> = when (tone) {
    FlowMarkTone.OK -> colors.success.copy(alpha = 0.14f) to colors.success
    FlowMarkTone.BAD -> colors.danger.copy(alpha = 0.12f) to colors.dangerText
    FlowMarkTone.REVIEW -> colors.review.copy(alpha = 0.14f) to colors.review
    FlowMarkTone.INFO -> colors.accent.copy(alpha = 0.12f) to colors.accent
    FlowMarkTone.NEUTRAL -> colors.surface2 to colors.heading
}

/** The round status mark of a screen: [icon] on a disc coloured by [tone]. */
@JvmName("FlowMark_UuyPYSY")
@Composable
fun FlowMark(
    tone: FlowMarkTone,
    icon: Int,
    iconSize: Dp = 30.dp,
    size: Dp = FlowDimens.INSTANCE.mark_D9Ej5fM.dp,
) {
    val (fill, ink) = markColors(tone, FlowColors.current)
    Box(Modifier.size(size).background(fill, CircleShape), contentAlignment = Alignment.Center) {
        Icon(painterResource(icon), null, Modifier.size(iconSize), tint = ink)
    }
}

/** Indeterminate spinner; unspecified colours take the accent and the hairline colour. */
@JvmName("FlowSpinner_JH7Rf_E")
@Composable
fun FlowSpinner(size: Dp, stroke: Dp, color: Color = Color.Unspecified, track: Color = Color.Unspecified) {
    val colors = FlowColors.current
    CircularProgressIndicator(
        Modifier.size(size),
        color = color.takeOrElse { colors.accent },
        strokeWidth = stroke,
        trackColor = track.takeOrElse { colors.line },
    )
}

/**
 * A note panel: optional [icon] and [content] on a rounded plate. A welcome [panel] of a branded
 * dark look replaces the plate and icon colours.
 */
@JvmName("FlowNote_Y0xEhic")
@Composable
fun FlowNote(
    icon: Int?,
    modifier: Modifier = Modifier,
    background: Color = Color.Unspecified,
    border: Color = Color.Unspecified,
    panel: ThemeManager.WelcomePanel? = null,
    content: @Composable () -> Unit,
) {
    val colors = FlowColors.current
    val shape = RoundedCornerShape(FlowDimens.INSTANCE.noteRadius_D9Ej5fM.dp)
    val fill = panel?.fill ?: background.takeOrElse { colors.plate }
    Row(
        modifier
            .fillMaxWidth()
            .background(fill, shape)
            .then(if (panel == null) Modifier.border(1.dp, border.takeOrElse { colors.plateLine }, shape) else Modifier)
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (icon != null) {
            Icon(painterResource(icon), null, Modifier.size(18.dp), tint = panel?.label ?: colors.textSubtle)
        }
        Box(Modifier.weight(1f)) { content() }
    }
}

/** A row of a list: [icon] tile, [title] and [text], an optional [trailing] slot and a divider. */
@Composable
fun FlowRow(
    icon: Int,
    title: String,
    text: String?,
    modifier: Modifier = Modifier,
    trailing: (@Composable () -> Unit)? = null,
    showDivider: Boolean = true,
    textStyle: TextStyle = FlowType.rowText,
    panel: ThemeManager.WelcomePanel? = null,
) {
    val colors = FlowColors.current
    Column(modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .size(FlowDimens.INSTANCE.tile_D9Ej5fM.dp)
                    .background(panel?.fill ?: colors.surface2, RoundedCornerShape(FlowDimens.INSTANCE.tileRadius_D9Ej5fM.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(painterResource(icon), null, Modifier.size(20.dp), tint = panel?.link ?: colors.heading)
            }
            Column(Modifier.weight(1f)) {
                Text(title, style = FlowType.rowTitle, color = panel?.label ?: colors.heading)
                if (!text.isNullOrEmpty()) Text(text, style = textStyle, color = panel?.label ?: colors.textSubtle)
            }
            trailing?.invoke()
        }
        if (showDivider) HorizontalDivider(color = colors.line)
    }
}

/** The small status dot of a row: done, running or waiting. */
@Composable
fun FlowDot(state: FlowCheckState) {
    val colors = FlowColors.current
    val color = when (state) {
        FlowCheckState.DONE -> colors.success
        FlowCheckState.RUNNING -> colors.accent
        FlowCheckState.WAITING -> colors.lineStrong
    }
    Box(Modifier.size(10.dp).background(color, CircleShape))
}

/** A check line: [FlowDot] (a spinner while running) and [text]. */
@Composable
fun FlowCheck(text: String, state: FlowCheckState) {
    val colors = FlowColors.current
    Row(
        Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (state == FlowCheckState.RUNNING) FlowSpinner(14.dp, 2.dp) else FlowDot(state)
        Text(
            text,
            style = FlowType.check,
            color = if (state == FlowCheckState.WAITING) colors.textSubtle else colors.heading,
        )
    }
}

/** The pill showing which repeat of a feature this is ("2 of 3"). */
@Composable
fun FlowCounterChip(text: String, modifier: Modifier = Modifier) {
    val colors = FlowColors.current
    Text(
        text,
        modifier
            .background(colors.surface2, RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        style = FlowType.chip,
        color = colors.heading,
    )
}

/** The session reference as a chip shortened to one line; a tap copies it. */
@Composable
fun ReferenceChip(reference: String) {
    val colors = FlowColors.current
    val copyLabel = stringResource(R.string.didit_flow_reference_copy)
    val clipboard = LocalClipboardManager.current
    BoxWithConstraints(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        ReferenceChipContent(reference, colors, copyLabel, clipboard)(this)
    }
}
