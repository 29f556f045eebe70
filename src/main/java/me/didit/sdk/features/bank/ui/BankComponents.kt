package me.didit.sdk.features.bank.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import coil.compose.AsyncImage
import me.didit.sdk.models.Country
import me.didit.sdk.ui.components.RemoteFlagView
import me.didit.sdk.R
import me.didit.sdk.features.bank.BankModel
import me.didit.sdk.ui.theme.BoardFontKt
import me.didit.sdk.ui.theme.ThemeManager
import unnamed.NoArgCallback

/**
 * A button of a bank screen by its named parts: [label], primary or outlined, a spinner while
 * [isLoading], dimmed unless [isEnabled].
 */
fun BankButton(
    label: String,
    isPrimary: Boolean,
    isLoading: Boolean = false,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
): BankButton = BankButton(label, isPrimary, isLoading, isEnabled, 0.5f, NoArgCallback { onClick() })

/** A note under a bank screen's content: its text and the icon before it. */
data class BankNote(
    val text: String,
    @DrawableRes val icon: Int = R.drawable.didit_ic_bank_info,
)

/** The tints the bank screens draw with, taken from the current theme. */
data class BankPalette(
    val ink: Color,
    val tint10: Color,
    val surface: Color,
)

/** The bank screens' palette for the current theme. */
fun bankPalette(): BankPalette = BankPalette(
    ink = ThemeManager.primary,
    tint10 = ThemeManager.primary.copy(alpha = 0.1f),
    surface = ThemeManager.surface2,
)

/** Text style of the bank screens: the board font at [size], [lineHeight] and [tracking]. */
@JvmName("boardText_mDbLjjM")
fun boardText(
    size: TextUnit,
    lineHeight: TextUnit,
    tracking: TextUnit,
    weight: FontWeight = FontWeight.Normal,
): TextStyle = TextStyle(
    fontFamily = BoardFontKt.getBoardFontFamily(),
    fontSize = size,
    lineHeight = lineHeight,
    letterSpacing = tracking,
    fontWeight = weight,
)

/** Full-screen frame of a bank screen: the theme's background, content stacked from the top. */
@Composable
fun BankScreenContainer(content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier
            .fillMaxSize()
            .background(ThemeManager.background)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        content = content,
    )
}

/**
 * A bank screen: title and description, then the scrolling [content], then the [note] and the
 * [buttons] at the bottom. [centerContent] centres the content vertically.
 */
@Composable
fun ColumnScope.BankColumnScreen(
    title: String,
    description: String?,
    note: BankNote?,
    buttons: List<BankButton>,
    centerContent: Boolean = false,
    caption: String? = null,
    centerTitle: Boolean = false,
    subtitle: String? = null,
    compactButtons: Boolean = false,
    mark: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        Modifier
            .weight(1f)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = if (centerContent) Arrangement.Center else Arrangement.Top,
        horizontalAlignment = if (centerTitle) Alignment.CenterHorizontally else Alignment.Start,
    ) {
        // An optional mark (a bank's logo) above the title.
        mark?.let { Box(Modifier.padding(top = 16.dp)) { it() } }
        Text(
            title,
            Modifier.padding(top = 16.dp),
            color = ThemeManager.primary,
            textAlign = if (centerTitle) TextAlign.Center else TextAlign.Start,
            style = boardText(25.5.sp, 29.sp, (-1.2).sp, FontWeight.SemiBold),
        )
        subtitle?.let {
            Text(it, Modifier.padding(top = 6.dp), color = ThemeManager.pillText, style = boardText(15.sp, 21.sp, (-0.3).sp, FontWeight.Medium))
        }
        description?.let {
            Text(
                it,
                Modifier.padding(top = 10.dp),
                color = ThemeManager.pillText,
                textAlign = if (centerTitle) TextAlign.Center else TextAlign.Start,
                style = boardText(15.sp, 21.sp, (-0.35).sp),
            )
        }
        content()
    }
    BankFooter(note, buttons, caption, compactButtons)
}

/** A bank screen whose mark, title and description sit in the middle, buttons at the bottom. */
@Composable
fun ColumnScope.BankCenterScreen(
    title: String,
    description: String?,
    note: BankNote?,
    buttons: List<BankButton>,
    caption: String? = null,
    subtitle: String? = null,
    mark: @Composable () -> Unit,
) {
    BankColumnScreen(
        title = title,
        description = description,
        note = note,
        buttons = buttons,
        centerContent = true,
        caption = caption,
        centerTitle = true,
        subtitle = subtitle,
        // The mark is drawn above the title, centred.
        mark = { Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { mark() } },
    ) {}
}

@Composable
private fun BankFooter(note: BankNote?, buttons: List<BankButton>, caption: String?, compact: Boolean) {
    Column(Modifier.fillMaxWidth().padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(if (compact) 6.dp else 10.dp)) {
        note?.let { BankTextNote(it.text, 0.dp, it.icon) }
        caption?.let {
            Text(it, Modifier.fillMaxWidth(), color = ThemeManager.pillText, textAlign = TextAlign.Center, style = boardText(13.sp, 18.sp, (-0.2).sp))
        }
        buttons.forEach { BankButtonView(it) }
    }
}

/** One button of a bank screen: primary filled, secondary outlined; a spinner while loading. */
@Composable
private fun BankButtonView(button: BankButton) {
    val enabled = button.enabled && !button.loading
    Button(
        onClick = { button.onClick.invoke() },
        enabled = enabled,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .alpha(if (button.enabled) 1f else button.disabledAlpha.takeIf { it > 0f } ?: 0.5f),
        shape = RoundedCornerShape(ThemeManager.radiusButton),
        border = if (button.primary) null else BorderStroke(1.dp, ThemeManager.primary.copy(alpha = 0.2f)),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (button.primary) ThemeManager.button1 else Color.Transparent,
            contentColor = if (button.primary) ThemeManager.buttonText1 else ThemeManager.primary,
            disabledContainerColor = if (button.primary) ThemeManager.button1 else Color.Transparent,
            disabledContentColor = if (button.primary) ThemeManager.buttonText1 else ThemeManager.primary,
        ),
    ) {
        if (button.loading) {
            CircularProgressIndicator(Modifier.size(20.dp), color = if (button.primary) ThemeManager.buttonText1 else ThemeManager.primary, strokeWidth = 2.dp)
        } else {
            Text(button.text, style = boardText(16.sp, 20.sp, (-0.3).sp, FontWeight.SemiBold))
        }
    }
}

/**
 * A row of a bank list: [mark], [title] and its lines, with a chevron, a check or a selection
 * ring on the right. Clickable when [onClick] is given and [enabled].
 */
@JvmName("BankRow_Vmd5ePE")
@Composable
fun BankRow(
    title: String,
    mark: @Composable () -> Unit,
    subtitle: String? = null,
    caption: String? = null,
    warning: String? = null,
    showChevron: Boolean = false,
    selected: Boolean = false,
    selectable: Boolean = false,
    checked: Boolean = false,
    compact: Boolean = false,
    topSpacing: Dp = 8.dp,
    enabled: Boolean = true,
    trailing: String? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    framed: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val shape = RoundedCornerShape(ThemeManager.radiusButton)
    Row(
        Modifier
            .padding(top = topSpacing)
            .fillMaxWidth()
            .clip(shape)
            .background(if (selected) ThemeManager.primary.copy(alpha = 0.06f) else ThemeManager.surface2, shape)
            .then(if (selected) Modifier.border(1.5.dp, ThemeManager.primary, shape) else Modifier)
            .then(if (framed && !selected) Modifier.border(1.dp, ThemeManager.primary.copy(alpha = 0.12f), shape) else Modifier)
            .then(if (onClick != null && enabled) Modifier.clickable { onClick() } else Modifier)
            .alpha(if (enabled) 1f else 0.5f)
            .padding(horizontal = 14.dp, vertical = if (compact) 10.dp else 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        mark()
        Column(Modifier.weight(1f)) {
            Text(title, color = ThemeManager.primary, style = boardText(16.sp, 21.sp, (-0.35).sp, FontWeight.Medium))
            subtitle?.let { Text(it, color = ThemeManager.pillText, style = boardText(13.sp, 18.sp, (-0.2).sp)) }
            caption?.let { Text(it, color = ThemeManager.pillText, style = boardText(12.sp, 16.sp, (-0.1).sp)) }
            warning?.let { Text(it, color = ThemeManager.primary, style = boardText(12.sp, 16.sp, (-0.1).sp, FontWeight.Medium)) }
        }
        trailing?.let { Text(it, color = ThemeManager.pillText, style = boardText(14.sp, 20.sp, (-0.2).sp)) }
        trailingContent?.invoke()
        when {
            checked -> Text("✓", color = ThemeManager.primary, style = boardText(16.sp, 20.sp, 0.sp, FontWeight.SemiBold))
            selectable -> Box(
                Modifier
                    .size(20.dp)
                    .border(if (selected) 6.dp else 1.5.dp, ThemeManager.primary.copy(alpha = if (selected) 1f else 0.3f), CircleShape),
            )
            showChevron -> Text("›", color = ThemeManager.pillText, style = boardText(20.sp, 20.sp, 0.sp))
        }
    }
}

/** An uppercase-style label above a group of rows, with an optional action on its right. */
@JvmName("BankSectionLabel_DzVHIIc")
@Composable
fun BankSectionLabel(
    text: String,
    topPadding: Dp = 25.dp,
    action: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Row(Modifier.fillMaxWidth().padding(top = topPadding), verticalAlignment = Alignment.CenterVertically) {
        Text(text, Modifier.weight(1f), color = ThemeManager.pillText, style = boardText(13.sp, 17.sp, (-0.1).sp, FontWeight.Medium))
        if (action != null && onAction != null) {
            Text(
                action,
                Modifier.clickable { onAction() },
                color = ThemeManager.primary,
                style = boardText(13.sp, 17.sp, (-0.1).sp, FontWeight.SemiBold),
            )
        }
    }
}

/** A small note with an optional icon; with [onRetry] it offers a retry link. */
@JvmName("BankTextNote_EUb7tLY")
@Composable
fun BankTextNote(
    text: String,
    top: Dp = 16.dp,
    @DrawableRes icon: Int = 0,
    retryText: String? = null,
    onRetry: (() -> Unit)? = null,
) {
    Row(Modifier.fillMaxWidth().padding(top = top), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        if (icon != 0) {
            Icon(painterResource(icon), contentDescription = null, Modifier.size(16.dp), tint = ThemeManager.pillText)
        }
        Column(Modifier.weight(1f)) {
            Text(text, color = ThemeManager.pillText, style = boardText(13.sp, 18.sp, (-0.2).sp))
            if (onRetry != null) {
                Text(
                    retryText ?: "↻",
                    Modifier.padding(top = 4.dp).clickable { onRetry() },
                    color = ThemeManager.primary,
                    style = boardText(13.sp, 18.sp, (-0.2).sp, FontWeight.SemiBold),
                )
            }
        }
    }
}

/** A text link. */
@Composable
fun BankLink(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    Text(
        text,
        Modifier
            .padding(top = 16.dp)
            .alpha(if (enabled) 1f else 0.5f)
            .then(if (enabled) Modifier.clickable { onClick() } else Modifier),
        color = ThemeManager.primary,
        style = boardText(15.sp, 21.sp, (-0.3).sp, FontWeight.SemiBold),
    )
}

/** The spinner shown while a bank list loads. */
@Composable
fun BankListSpinner() {
    Box(Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(24.dp), color = ThemeManager.primary, strokeWidth = 2.dp)
    }
}

/** The whole-screen spinner of a bank screen that is loading. */
@Composable
fun ColumnScope.BankLoadingScreen() {
    Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(32.dp), color = ThemeManager.primary, strokeWidth = 2.5.dp)
    }
}

/** A drawable in a soft square, as the mark of a row. */
@Composable
fun BankRowIcon(@DrawableRes icon: Int) {
    Box(
        Modifier.size(40.dp).background(ThemeManager.primary.copy(alpha = 0.08f), RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(icon), contentDescription = null, Modifier.size(20.dp), tint = ThemeManager.primary)
    }
}

/** A drawable glyph as a row's mark. */
@Composable
fun BankGlyph(@DrawableRes icon: Int) {
    Icon(painterResource(icon), contentDescription = null, Modifier.size(32.dp), tint = ThemeManager.primary)
}

/** The institution's logo, or its initials when it has none. */
@Composable
fun BankMark(name: String, logoUrl: String?, size: Dp = 32.dp) {
    Box(
        Modifier.size(size).clip(RoundedCornerShape(size / 4)).background(ThemeManager.primary.copy(alpha = 0.08f)),
        contentAlignment = Alignment.Center,
    ) {
        if (logoUrl != null) {
            AsyncImage(model = logoUrl, contentDescription = name, modifier = Modifier.fillMaxSize())
        } else {
            Text(BankModel.initials(name), color = ThemeManager.primary, style = boardText((size.value * 0.36f).sp, (size.value * 0.44f).sp, 0.sp, FontWeight.SemiBold))
        }
    }
}

/** The institution's mark inside a halo, for the waiting screen. */
@Composable
fun BankHaloMark(name: String, logoUrl: String?, active: Boolean) {
    BrandHaloMark(active) { BankMark(name, logoUrl, 64.dp) }
}

/** A mark ([content]) inside a halo, stronger while [active]. */
@Composable
fun BrandHaloMark(active: Boolean, content: @Composable () -> Unit) {
    Box(
        Modifier
            .padding(vertical = 24.dp)
            .size(120.dp)
            .background(ThemeManager.primary.copy(alpha = if (active) 0.08f else 0.04f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/** The search field above a bank or country list. */
@Composable
fun BankSearchField(query: String, placeholder: String, onQueryChange: (String) -> Unit) {
    val shape = RoundedCornerShape(ThemeManager.radiusButton)
    Box(
        Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .background(ThemeManager.surface2, shape)
            .padding(horizontal = 14.dp, vertical = 14.dp),
    ) {
        if (query.isEmpty()) {
            Text(placeholder, color = ThemeManager.placeholder, style = boardText(16.sp, 21.sp, (-0.3).sp))
        }
        BasicTextField(
            value = query,
            onValueChange = onQueryChange,
            singleLine = true,
            textStyle = boardText(16.sp, 21.sp, (-0.3).sp).copy(color = ThemeManager.primary),
            cursorBrush = SolidColor(ThemeManager.primary),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/** A message under a form field; [isError] shows it as an error. */
@Composable
fun FieldMessage(text: String, isError: Boolean) {
    Text(
        text,
        Modifier.padding(top = 6.dp),
        color = if (isError) Color(0xFFD92D20) else ThemeManager.pillText,
        style = boardText(13.sp, 18.sp, (-0.2).sp),
    )
}

/**
 * A labelled text field of the bank forms: hands on to the first commit's compiled form,
 * BankInputKt.BankInput_Id_Pb_0 (which is built). [amount] is its large amount input (a decimal
 * keyboard unless [keyboardOptions] are given); [error] is shown as the field's error outline;
 * [focusedBorder] outlines the field while it has focus. The compiled form has a fixed label
 * spacing and is always single-line, so [labelSpacing] and [singleLine] are not handed on.
 */
@Composable
fun BankInput(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    amount: Boolean = false,
    isEnabled: Boolean = true,
    error: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailing: (@Composable () -> Unit)? = null,
    labelSpacing: Dp = 8.dp,
    singleLine: Boolean = true,
    focusedBorder: Boolean = false,
) {
    // Bit 256 leaves the keyboard options to the compiled form's default; bit 4096 its top padding.
    val defaults = (if (keyboardOptions == KeyboardOptions.Default) 256 else 0) or 4096
    @Suppress("UNCHECKED_CAST")
    BankInputKt.BankInput_Id_Pb_0(
        label, value, onValueChange, modifier, amount, isEnabled, null, error, keyboardOptions, visualTransformation,
        keyboardActions, Modifier, 0f, focusedBorder, false, trailing as Function2<Composer, Int, Unit>?,
        currentComposer, 0, 0, defaults,
    )
}

/**
 * The country chooser's body: a search field over [countries], then one row per match (the
 * query is trimmed); a row picks its country through [actions].
 */
@Composable
fun CountrySearch(
    query: String,
    onQueryChange: (String) -> Unit,
    countries: List<Country>,
    actions: BankActions,
) {
    BankSearchField(query, stringResource(R.string.didit_bank_country_search_placeholder), onQueryChange)
    Country.search(query.trim(), countries).forEachIndexed { index, country ->
        BankRow(
            country.name,
            { RemoteFlagView(code = country.code, sizeDp = 21.dp, modifier = Modifier.clearAndSetSemantics {}) },
            compact = true,
            topSpacing = if (index == 0) 16.dp else 6.dp,
            onClick = { actions.selectCountry(country.code) },
        )
    }
}
