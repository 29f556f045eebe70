@file:JvmName("VfBlocksKt")

package me.didit.sdk.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowDimens
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/*
 * The "Vf" building blocks of the step screens: screen, head, lists, rows, notes, chips, tiles.
 * (VfBlocksKt.java and VfBlocksKt$VfScreen$1$1.java, the compiled form of this file, stay out of
 * the build as its second copy.)
 */

/** True inside a centered VfScreen: heads and small texts centre themselves. */
val LocalVfCentered = compositionLocalOf { false }

/** True where lists are drawn plain (no card) by default. */
val LocalVfPlainList = compositionLocalOf { false }

/**
 * Screen built on FlowScaffold: [header] as the top bar, [body] (with LocalVfCentered set to
 * [centered]), and a footer of [footerTop] plus one button per action and PoweredByView.
 */
@Composable
fun VfScreen(
    header: @Composable () -> Unit,
    actions: List<VfAction>,
    modifier: Modifier = Modifier,
    centered: Boolean = false,
    footerTop: (@Composable ColumnScope.() -> Unit)? = null,
    scrollState: ScrollState = rememberScrollState(),
    body: @Composable ColumnScope.() -> Unit,
) {
    FlowScaffold(
        modifier = modifier,
        topBar = header,
        centerContent = centered,
        horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start,
        scrollState = scrollState,
        content = {
            CompositionLocalProvider(LocalVfCentered provides centered) {
                Column(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(FlowDimens.bodyGap),
                    horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start,
                ) { body() }
            }
        },
        footer = { VfFooter(actions, footerTop) },
    )
}

/**
 * Footer column: optional [footerTop] first, then one VfButton per action in list order, then
 * PoweredByView. An empty action list still shows footerTop and PoweredByView.
 */
@Composable
fun VfFooter(actions: List<VfAction>, footerTop: (@Composable ColumnScope.() -> Unit)? = null) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        footerTop?.invoke(this)
        actions.forEach { VfButton(it) }
        PoweredByView()
    }
}

/** Renders one [VfAction] as a FlowButton. */
@Composable
fun VfButton(action: VfAction, modifier: Modifier = Modifier) {
    val tagged = action.testTag?.let { modifier.testTag(it) } ?: modifier
    FlowButton(
        action.label, action.onClick, tagged, action.style, action.enabled, action.loading,
        action.icon, action.expandForText,
    )
}

/**
 * Title plus optional description in a full-width column with 8 dp gaps, centred inside a
 * centered screen. [richDescription] replaces [description] when given; [smallTitle] and
 * [compact] use the smaller title and tighter gap.
 */
@Composable
fun VfHead(
    title: String,
    description: String? = null,
    smallTitle: Boolean = false,
    richDescription: AnnotatedString? = null,
    compact: Boolean = false,
) {
    val centered = LocalVfCentered.current
    val align = if (centered) TextAlign.Center else TextAlign.Start
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(if (compact) 4.dp else 8.dp),
        horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start,
    ) {
        Text(
            title,
            style = if (smallTitle) FlowType.titleSmall else FlowType.title,
            color = FlowColors.current.heading,
            textAlign = align,
        )
        when {
            richDescription != null -> VfDescription(richDescription, align)
            description != null -> VfDescription(description, align)
        }
    }
}

/** Secondary text in the lede style and subtle colour. */
@JvmName("VfDescription_5stqomU")
@Composable
fun VfDescription(description: String, textAlign: TextAlign = TextAlign.Start) {
    Text(description, style = FlowType.lede, color = FlowColors.current.textSubtle, textAlign = textAlign)
}

/** Same as the String overload, but keeps the spans of the AnnotatedString. */
@JvmName("VfDescription_5stqomU")
@Composable
fun VfDescription(description: AnnotatedString, textAlign: TextAlign = TextAlign.Start) {
    Text(description, style = FlowType.lede, color = FlowColors.current.textSubtle, textAlign = textAlign)
}

/** Caption in the label style and subtle colour, shown uppercased. */
@Composable
fun VfLabel(text: String, modifier: Modifier = Modifier) {
    Text(text.uppercase(), modifier, style = FlowType.label, color = FlowColors.current.textSubtle)
}

/**
 * Collects rows through [VfListScope] and draws them in one column, with dividers between them.
 * Unless [plain], the column is a 16 dp rounded card with a surface fill and a 1 dp line border.
 */
@Composable
fun VfList(modifier: Modifier = Modifier, plain: Boolean = LocalVfPlainList.current, content: VfListScope.() -> Unit) {
    val colors = FlowColors.current
    val rows = VfListScope().apply(content).rows
    val shape = RoundedCornerShape(16.dp)
    val box = if (plain) {
        modifier.fillMaxWidth()
    } else {
        modifier.fillMaxWidth().clip(shape).background(colors.surface).border(1.dp, colors.line, shape)
    }
    Column(box) {
        rows.forEachIndexed { index, row ->
            if (index > 0) HorizontalDivider(color = colors.line)
            Box(Modifier.padding(horizontal = if (plain) 0.dp else 14.dp)) { row() }
        }
    }
}

/** Wrapper over FlowMark; size defaults to the FlowDimens mark size and iconSize to 30. */
@JvmName("VfMark_UuyPYSY")
@Composable
fun VfMark(icon: Int, tone: FlowMarkTone, size: Dp = FlowDimens.mark, iconSize: Dp = 30.dp) {
    FlowMark(tone, icon, iconSize, size)
}

/**
 * Note box on FlowNote: [text] in the small style, then optional extra [content], stacked 4 dp
 * apart. A [tone] colours the plate like the matching mark.
 */
@Composable
fun VfNote(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    icon: Int = R.drawable.didit_ic_flow_info,
    tone: FlowMarkTone? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    val colors = FlowColors.current
    val plate = when (tone) {
        null, FlowMarkTone.NEUTRAL -> Color.Unspecified
        FlowMarkTone.OK -> colors.successBg
        FlowMarkTone.BAD -> colors.danger.copy(alpha = 0.1f)
        FlowMarkTone.REVIEW -> colors.warningBg
        FlowMarkTone.INFO -> colors.accentSoft
    }
    FlowNote(icon, modifier, plate, if (tone == null) Color.Unspecified else plate) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text, style = FlowType.small, color = colors.text)
            content?.invoke(this)
        }
    }
}

/** Wraps [text] in an AnnotatedString and draws the AnnotatedString note. */
@Composable
fun VfNote(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int = R.drawable.didit_ic_flow_info,
    tone: FlowMarkTone? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    VfNote(AnnotatedString(text), modifier, icon, tone, content)
}

/** The number as decimal text, centred in a 24 dp chip-shaped box with a strong-line border. */
@Composable
fun VfNumber(number: Int) {
    val colors = FlowColors.current
    Box(
        Modifier.size(24.dp).border(1.dp, colors.lineStrong, RoundedCornerShape(50)),
        contentAlignment = Alignment.Center,
    ) {
        Text(number.toString(), style = FlowType.number, color = colors.heading)
    }
}

/**
 * List row: [leading] content or an [icon] tile, a text column with [title] and optional
 * [subtitle] (and [titleTrailing] beside the title), then optional [trailing] content. A
 * [highlighted] row gets the accent fill; a disabled one is dimmed and not clickable.
 */
@JvmName("VfRow_R3CKDEk")
@Composable
fun VfRow(
    title: String,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable ColumnScope.() -> Unit)? = null,
    highlighted: Boolean = false,
    enabled: Boolean = true,
    titleTrailing: (@Composable () -> Unit)? = null,
    titleColor: Color = Color.Unspecified,
    subtitleColor: Color = Color.Unspecified,
    subtitleStyle: TextStyle? = null,
    onClick: (() -> Unit)? = null,
) {
    val colors = FlowColors.current
    val clickable = if (onClick != null) Modifier.clickable(enabled = enabled, onClick = onClick) else Modifier
    Row(
        modifier
            .fillMaxWidth()
            .then(if (highlighted) Modifier.background(colors.accentSoft, RoundedCornerShape(12.dp)) else Modifier)
            .then(clickable)
            .alpha(if (enabled) 1f else 0.5f)
            .heightIn(min = 56.dp)
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when {
            leading != null -> leading()
            icon != null -> VfTile(icon)
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(title, style = FlowType.rowTitle, color = titleColor.takeOrElse { colors.heading })
                titleTrailing?.invoke()
            }
            if (subtitle != null) {
                Text(subtitle, style = subtitleStyle ?: FlowType.rowText, color = subtitleColor.takeOrElse { colors.textSubtle })
            }
        }
        if (trailing != null) Column(horizontalAlignment = Alignment.End) { trailing() }
    }
}

/**
 * Pill chip: optional [leading] content or [icon], then [text], in a row with 6 dp gaps; [color]
 * defaults to the text colour, [minHeight] to 28.
 */
@JvmName("VfChip_jgcpOPg")
@Composable
fun VfChip(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    leading: (@Composable () -> Unit)? = null,
    color: Color = Color.Unspecified,
    minHeight: Dp = 28.dp,
) {
    val colors = FlowColors.current
    val ink = color.takeOrElse { colors.text }
    Row(
        modifier
            .heightIn(min = minHeight)
            .background(colors.surface2, RoundedCornerShape(50))
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when {
            leading != null -> leading()
            icon != null -> Icon(painterResource(icon), null, Modifier.size(14.dp), tint = ink)
        }
        Text(text, style = FlowType.chip, color = ink)
    }
}

/**
 * Small text, [color] defaulting to the subtle text colour. Inside a centered screen it is
 * centred and at most 320 wide.
 */
@JvmName("VfSmall_FNF3uiM")
@Composable
fun VfSmall(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
    val centered = LocalVfCentered.current
    Text(
        text,
        if (centered) modifier.widthIn(max = 320.dp) else modifier,
        style = FlowType.small,
        color = color.takeOrElse { FlowColors.current.textSubtle },
        textAlign = if (centered) TextAlign.Center else TextAlign.Start,
    )
}

/** Rounded tile with [icon] centred in it; outer size, radius and icon size come from [size]. */
@JvmName("VfTile_eaDK9VM")
@Composable
fun VfTile(
    icon: Int,
    size: VfTileSize = VfTileSize.Small,
    tint: Color = Color.Unspecified,
    background: Color = Color.Unspecified,
) {
    val colors = FlowColors.current
    Box(
        Modifier
            .size(size.size_D9Ej5fM.dp)
            .background(background.takeOrElse { colors.surface3 }, RoundedCornerShape(size.radius_D9Ej5fM.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(icon), null, Modifier.size(size.icon_D9Ej5fM.dp), tint = tint.takeOrElse { colors.heading })
    }
}

/** The themed app name when it is not blank, else the bundled company string (lower variant when [lowercase]). */
@Composable
fun vfCompany(lowercase: Boolean = false): String =
    ThemeManager.appName?.takeIf { it.isNotBlank() }
        ?: stringResource(if (lowercase) R.string.didit_location_company_lower else R.string.didit_location_company)

/** Null for an empty list, the item for one; else "a, b or c" through didit_vf_or. */
@Composable
fun vfJoinedWithOr(items: List<String>): String? = when (items.size) {
    0 -> null
    1 -> items[0]
    else -> stringResource(R.string.didit_vf_or, items.dropLast(1).joinToString(", "), items.last())
}
