/*
 * Bottom sheets shown over the verification flow: a searchable language picker and a data-use
 * explanation, plus the sheet frame they share and fading-edge modifiers for scrolling content.
 * FlowLanguageHost owns the open flag for the language sheet. It publishes that flag and an opener
 * callback to descendants through LocalFlowChrome, then draws LanguageSheet on top of the content
 * while the flag is set. FlowSheet supplies the rise animation, tap-to-close scrim, back handling
 * and focus trap, and FlowSheetFocusReturn sends keyboard focus back to the opener after the sheet
 * closes. Language names come from java.util.Locale, and dataUseList turns feature data items into
 * one sentence.
 */
package me.didit.sdk.ui.components

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.ui.LocalLanguageSwitcher
import me.didit.sdk.ui.flow.FeatureType
import me.didit.sdk.ui.flow.FeatureCopyKt
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowDimens
import me.didit.sdk.ui.theme.FlowMotion
import me.didit.sdk.ui.theme.FlowType
import java.util.Locale
import kotlin.math.min

/**
 * The sheets opened from the flow's top bar: data-use and language. Each sheet rises from the
 * bottom edge over a dimming scrim.
 */
@Composable
internal fun FlowLanguageHost(
    chrome: FlowChrome = FlowChrome(),
    content: @Composable (SupportedLanguage) -> Unit,
) {
    // Read so the host recomposes on configuration changes.
    LocalConfiguration.current
    // When the SDK holds no configuration, Configuration.DEFAULT is used so the host can still
    // render and pick a language.
    val configuration = DiditSdk.configuration ?: Configuration.DEFAULT
    // The cast gives null when the context is not an Activity, and that null is passed to
    // changeLanguage unchanged.
    val activity = LocalContext.current as? Activity
    val languageSwitcher = LocalLanguageSwitcher.current
    // This is the only flag that shows the language sheet: onLanguage in the chrome sets it, and
    // both selecting and dismissing clear it.
    var languageOpen by remember { mutableStateOf(false) }
    // The same requester goes to the chrome as languageFocus and is the target that
    // FlowSheetFocusReturn refocuses once the sheet closes.
    val sheetFocus = remember { FocusRequester() }

    // An explicit languageLocale in the configuration wins; otherwise the language is derived from
    // the device locale.
    val language = configuration.languageLocale ?: SupportedLanguage.fromDeviceLocale()

    // Return focus to what opened the sheet once it closes.
    FlowSheetFocusReturn(languageOpen, sheetFocus)

    // The code is null when showLanguageSelector is off. Otherwise it keeps only the part before
    // the first hyphen, upper-cased with the root locale, so a code such as "pt-BR" becomes "PT"
    // and "en" becomes "EN".
    val languageCode = configuration
        .takeIf { it.showLanguageSelector }
        ?.let { language.code.substringBefore('-').uppercase(Locale.ROOT) }

    // The copy keeps every other chrome field and overrides only the four language fields, so
    // descendants always see the current open state and opener.
    CompositionLocalProvider(
        LocalFlowChrome provides chrome.copy(
            languageFocus = sheetFocus,
            languageCode = languageCode,
            onLanguage = { languageOpen = true },
            languageOpen = languageOpen,
        ),
    ) {
        // The content is drawn first so the sheet, when present, stacks above it in the same Box.
        Box(Modifier.fillMaxSize()) {
            content(language)
            if (languageOpen) {
                // The sheet is composed only while open, so its search query and rise animation
                // start fresh on each opening. Selecting closes the sheet before changeLanguage is
                // called.
                LanguageSheet(
                    language = language,
                    onSelect = { selected ->
                        languageOpen = false
                        languageSwitcher.changeLanguage(activity, selected)
                    },
                    onDismiss = { languageOpen = false },
                )
            }
        }
    }
}

/**
 * Returns focus to what opened the sheet on every dismissal path. Keyed on `open`, so it only
 * acts on the closing edge of a sheet that actually opened, and only for keyboard users.
 */
@Composable
internal fun FlowSheetFocusReturn(open: Boolean, opener: FocusRequester) {
    // The input mode is checked when the effect runs, not when the sheet opened.
    val inputModeManager = LocalInputModeManager.current
    // wasOpen records that an opening actually happened, so the first composition with open false
    // requests no focus.
    var wasOpen by remember { mutableStateOf(false) }
    // The effect restarts on every change of open, which makes each run handle exactly one edge,
    // opening or closing.
    LaunchedEffect(open) {
        if (open) wasOpen = true
        else if (wasOpen) {
            // The flag is cleared first, so a later close without a new opening does nothing.
            wasOpen = false
            if (inputModeManager.inputMode == InputMode.Keyboard) {
                // A failed focus request must not abort the dismissal.
                runCatching { opener.requestFocus() }
            }
        }
    }
}

/**
 * A bottom sheet over a tap-to-close scrim. [maxHeight] defaults to unspecified (no limit).
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
internal fun BoxScope.FlowSheet(
    title: String,
    onDismiss: () -> Unit,
    maxHeight: Dp = Dp.Unspecified,
    back: FlowSheetBack? = null,
    footer: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The colors are read once per composition and are shared by the scrim's sibling surface and
    // the drag handle.
    val colors = FlowColors.current
    // 1 = lowered and transparent, 0 = in place; animates up on entry.
    val rise = remember { Animatable(1f) }
    // Keyed on Unit, so the rise runs once each time the sheet enters composition and takes 460
    // ms.
    LaunchedEffect(Unit) {
        rise.animateTo(0f, tween(durationMillis = 460, easing = FlowMotion.INSTANCE.emphasized))
    }
    // The rise distance is 24dp in pixels. With rise at 0.5 the sheet sits 12dp low at half
    // opacity, and with rise at 0 it sits in place and fully opaque.
    val riseOffset = with(LocalDensity.current) { 24.dp.toPx() }
    // System back runs the sheet's own back action when one is given, and dismisses the sheet
    // otherwise.
    BackHandler(onBack = back?.onClick ?: onDismiss)
    val sheetFocus = remember { FocusRequester() }
    // Because the key is the input mode, the effect below runs again when the user switches to a
    // keyboard, which pulls focus into an already open sheet.
    val inputMode = LocalInputModeManager.current.inputMode
    // Move focus into the sheet only for keyboard users.
    LaunchedEffect(inputMode) {
        if (inputMode == InputMode.Keyboard) sheetFocus.requestFocus()
    }
    // One label serves as both the scrim's click label and its content description.
    val closeLabel = stringResource(R.string.didit_common_close)
    // Scrim: fades in with the rise and closes the sheet on tap.
    Box(
        Modifier
            .matchParentSize()
            .background(Color.Black.copy(alpha = (1f - rise.value) * 0.36f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClickLabel = closeLabel,
                onClick = onDismiss,
            )
            .semantics {
                // The scrim's alpha is (1 - rise) * 0.36, so it goes from 0 at the start to 0.18
                // halfway and 0.36 once the sheet settles.
                contentDescription = closeLabel
                // The sheet has the default index 0, so this puts the scrim after the sheet in
                // accessibility traversal.
                traversalIndex = 1f
            },
    )
    // The 48dp top padding below the status bar keeps a strip of scrim visible above a tall sheet.
    // With Dp.Unspecified, heightIn sets no cap.
    Column(
        Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(top = 48.dp)
            .heightIn(max = maxHeight)
            .graphicsLayer {
                // graphicsLayer comes before clip and background, so translation and alpha move
                // and fade the whole sheet together. The inset paddings come after background, so
                // the surface colour runs under the navigation bar and keyboard while the content
                // is kept clear of them.
                translationY = rise.value * riseOffset
                alpha = 1f - rise.value
            }
            .clip(RoundedCornerShape(topStart = FlowDimens.INSTANCE.sheetRadius_D9Ej5fM.dp, topEnd = FlowDimens.INSTANCE.sheetRadius_D9Ej5fM.dp))
            .background(colors.surface)
            .focusRequester(sheetFocus)
            // Keep focus trapped inside the sheet.
            .focusProperties { exit = { FocusRequester.Cancel } }
            .focusGroup()
            // Makes the sheet a hit target so touches on it never reach the scrim behind.
            .pointerInput(Unit) {}
            .semantics { paneTitle = title }
            .navigationBarsPadding()
            .imePadding(),
    ) {
        // Drag handle.
        Box(
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp)
                .size(36.dp, 5.dp)
                .background(colors.lineStrong, RoundedCornerShape(3.dp)),
        )
        // The header's close button dismisses the sheet, and its chevron appears only when a back
        // action is supplied.
        FlowSheetHeader(title, onDismiss, back)
        // A weight with fill=false lets the content shrink inside a height cap, keeping the header
        // and footer visible, without stretching short content.
        Column(Modifier.weight(1f, fill = false)) {
            content()
        }
        // The padded footer column is added only when a footer is passed.
        if (footer != null) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp,
                        top = 12.dp,
                        end = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp,
                        bottom = 12.dp,
                    ),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                footer()
            }
        }
    }
}

/** The sheet's title row: optional leading back chevron, heading title and a close button. */
@Composable
internal fun FlowSheetHeader(title: String, onClose: () -> Unit, back: FlowSheetBack? = null) {
    val colors = FlowColors.current
    Row(
        Modifier
            .fillMaxWidth()
            .then(
                when (back) {
                    // Without a back button, the title starts at the side padding and lines up
                    // with the sheet content. With one, an 8dp start lets the chevron sit nearer
                    // the edge.
                    null -> Modifier.padding(start = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp, top = 10.dp, end = 12.dp, bottom = 4.dp)
                    else -> Modifier.padding(start = 8.dp, top = 10.dp, end = 12.dp, bottom = 4.dp)
                },
            ),
        horizontalArrangement = Arrangement.spacedBy(if (back == null) 0.dp else 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The chevron calls the same back action that the system back handler uses in FlowSheet.
        back?.let { sheetBack ->
            FlowIconButton(
                R.drawable.didit_ic_flow_chevron_left, sheetBack.label, sheetBack.onClick,
                autoMirror = true,
            )
        }
        // The weighted title takes all the free width, which pushes the close button to the end.
        // The heading semantics let screen readers jump to it.
        Text(
            text = title,
            color = colors.heading,
            style = FlowType.sheetTitle,
            modifier = Modifier.weight(1f).semantics { heading() },
        )
        FlowIconButton(
            R.drawable.didit_ic_flow_x,
            stringResource(R.string.didit_common_close),
            onClose,
            20.dp,
        )
    }
}

// Languages pinned right after the current one in the language sheet; the rest follow by autonym.
private val LANGUAGES_FIRST = listOf(
    SupportedLanguage.ENGLISH, SupportedLanguage.SPANISH, SupportedLanguage.FRENCH,
    SupportedLanguage.GERMAN, SupportedLanguage.PORTUGUESE, SupportedLanguage.ITALIAN,
    SupportedLanguage.ARABIC, SupportedLanguage.DUTCH, SupportedLanguage.POLISH,
    SupportedLanguage.ROMANIAN, SupportedLanguage.TURKISH, SupportedLanguage.JAPANESE,
)

/** The language picker: current language first, then the pinned ones, then the rest; searchable. */
@Composable
internal fun BoxScope.LanguageSheet(
    language: SupportedLanguage,
    onSelect: (SupportedLanguage) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = FlowColors.current
    // The query lives only as long as the sheet's composition, so reopening starts with an empty
    // search.
    var query by remember { mutableStateOf("") }
    // The locale of the current language is used for every secondary name, and for title-casing
    // it.
    val locale = locale(language)
    // Recomputed only when the language changes. For GERMAN the order is GERMAN, then ENGLISH,
    // SPANISH, FRENCH, PORTUGUESE and the other pinned languages, then all remaining entries. A
    // current language outside the pinned list simply leads all twelve.
    val ordered = remember(language) {
        val pinned = listOf(language) + LANGUAGES_FIRST.filter { it != language }
        // sortedBy compares the autonym strings by plain string order, not locale collation, and
        // each language appears once because pinned entries are excluded.
        pinned + SupportedLanguage.entries.filter { it !in pinned }.sortedBy { autonym(it) }
    }
    // A language matches on its autonym, its name in the current language, or its code.
    val visible = ordered.filter { item ->
        query.isBlank() ||
            listOf(autonym(item), displayName(item, locale), item.code)
                .any { it.contains(query.trim(), ignoreCase = true) }
    }
    // The visible list is refiltered on every recomposition. The query is trimmed before matching,
    // and a whitespace-only query counts as blank, which shows every language.
    FlowSheet(
        title = stringResource(R.string.didit_flow_language_title),
        onDismiss = onDismiss,
        maxHeight = 640.dp,
        content = {
            BasicTextField(
                value = query,
                onValueChange = { query = it },
                singleLine = true,
                textStyle = FlowType.sheetText.copy(color = colors.heading),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp, vertical = 8.dp),
            )
            LazyColumn(Modifier.fillMaxWidth()) {
                // Each row shows the filtered language and reports selection through onSelect. Its
                // semantics mark only the current language as selected.
                items(visible) { item ->
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clickable { onSelect(item) }
                            .semantics { selected = item == language }
                            .padding(horizontal = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp, vertical = 12.dp),
                    ) {
                        // The autonym is the row's main line, and below it is the same language
                        // named in the current language.
                        Text(autonym(item), color = colors.heading, style = FlowType.sheetTitle)
                        Text(displayName(item, locale), style = FlowType.sheetText)
                    }
                }
            }
        },
    )
}

/**
 * The code is parsed as a BCP 47 language tag.
 */
private fun locale(language: SupportedLanguage): Locale = Locale.forLanguageTag(language.code)

/**
 * The first character is title-cased with the display locale's own casing rules.
 */
internal fun displayName(language: SupportedLanguage, locale: Locale): String =
    locale(language).getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }

// The autonym is the name in its OWN locale: constant in whatever language the sheet renders.
internal fun autonym(language: SupportedLanguage): String {
    // The language is named in its own locale, so this text stays the same whichever language the
    // sheet is in.
    val own = locale(language)
    // When Locale has no name and just returns the code, for example "xx" for code "xx", the
    // upper-cased code "XX" is shown instead.
    return own.getDisplayName(own).replaceFirstChar { it.titlecase(own) }
        .takeUnless { it.equals(language.code, ignoreCase = true) }
        ?: language.code.uppercase(Locale.ROOT)
}

/** Fades the bottom edge into [color] while [visible]. */
internal fun Modifier.bottomFadingEdge(color: Color, visible: Boolean, height: Dp = 40.dp): Modifier =
    bottomFadingEdge(color, height) { visible }

/** Fades the bottom edge into [color] while [visible] returns true. */
internal fun Modifier.bottomFadingEdge(color: Color, height: Dp = 40.dp, visible: () -> Boolean): Modifier =
    fadingEdges(color, height, { false }, visible)

/** Fades the top and bottom edges into [color] wherever [state] can still scroll. */
internal fun Modifier.scrollFadingEdge(color: Color, state: ScrollableState, height: Dp = 40.dp): Modifier =
    fadingEdges(color, height, { state.canScrollBackward }, { state.canScrollForward })

private fun Modifier.fadingEdges(
    color: Color,
    height: Dp,
    top: () -> Boolean,
    bottom: () -> Boolean,
): Modifier = drawWithContent {
    // The content is drawn first so the gradients paint over it.
    drawContent()
    // The fade is capped at the layout height. At 40dp and a density of 2 it is 80px, but a
    // 50px-tall layout gets a 50px fade.
    val edge = min(height.toPx(), size.height)
    // A layout with zero height, or a zero or negative fade height, draws no fade.
    if (edge <= 0f) return@drawWithContent
    // The predicates are read inside the draw block, so changes to scroll state redraw the edge.
    // The bottom fade runs from transparent to full colour toward the bottom edge.
    if (bottom()) {
        drawRect(
            brush = Brush.linearGradient(
                listOf(color.copy(alpha = 0f), color),
                start = Offset(0f, size.height - edge),
                end = Offset(0f, size.height),
            ),
            topLeft = Offset(0f, size.height - edge),
            size = Size(size.width, edge),
        )
    }
    // The top fade is the mirror image, full colour at the top edge fading to transparent at the
    // fade height.
    if (top()) {
        drawRect(
            brush = Brush.linearGradient(
                listOf(color, color.copy(alpha = 0f)),
                start = Offset(0f, 0f),
                end = Offset(0f, edge),
            ),
            topLeft = Offset.Zero,
            size = Size(size.width, edge),
        )
    }
}

/** Explains who sees the verification data, what it is used for and how long it is kept. */
@Composable
internal fun BoxScope.DataUseSheet(
    appName: String,
    features: List<FeatureType>,
    whiteLabel: Boolean,
    copyVariant: String,
    onDismiss: () -> Unit,
) {
    // The context resolves the footer's close text outside stringResource.
    val context = LocalContext.current
    // No maxHeight is passed, so the sheet has no cap and relies on the scrolling content column
    // below.
    FlowSheet(
        title = stringResource(R.string.didit_flow_data_title),
        onDismiss = onDismiss,
        footer = {
            Text(
                text = copyVariant,
                style = FlowType.sheetText,
                modifier = Modifier.fillMaxWidth(),
            )
            Text(
                text = context.getString(R.string.didit_common_close),
                style = FlowType.sheetTitle,
                modifier = Modifier.clickable(onClick = onDismiss),
            )
        },
        content = {
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp),
            ) {
                // For white-label flows the who-sees text switches to its branded variant. appName
                // fills the format argument in both variants.
                FlowRow(
                    R.drawable.didit_ic_flow_building, stringResource(R.string.didit_flow_data_who_title),
                    stringResource(if (whiteLabel) R.string.didit_flow_data_who_branded else R.string.didit_flow_data_who, appName),
                    showDivider = false,
                    textStyle = FlowType.sheetText,
                )
                // The feature list becomes one sentence of data items, which fills the uses text.
                FlowRow(
                    R.drawable.didit_ic_flow_doc_id_card, stringResource(R.string.didit_flow_data_uses_title),
                    stringResource(R.string.didit_flow_data_uses, dataUseList(features)),
                    showDivider = false,
                    textStyle = FlowType.sheetText,
                )
                // The retention text is the same for white-label and non-white-label flows.
                FlowRow(
                    R.drawable.didit_ic_flow_clock, stringResource(R.string.didit_flow_data_long_title),
                    stringResource(R.string.didit_flow_data_long, appName),
                    showDivider = false,
                    textStyle = FlowType.sheetText,
                )
                // White-label flows omit the training-data disclosure.
                if (!whiteLabel) {
                    // This row appears only for non-white-label flows.
                    FlowRow(
                        R.drawable.didit_ic_flow_settings, stringResource(R.string.didit_flow_data_training_title),
                        stringResource(R.string.didit_flow_data_training, appName),
                        showDivider = false,
                        textStyle = FlowType.sheetText,
                    )
                }
                // As in the first row, whiteLabel chooses the branded choices text.
                FlowRow(
                    R.drawable.didit_ic_flow_shield_check, stringResource(R.string.didit_flow_data_choices_title),
                    stringResource(if (whiteLabel) R.string.didit_flow_data_choices_branded else R.string.didit_flow_data_choices, appName),
                    showDivider = false,
                    textStyle = FlowType.sheetText,
                )
            }
        },
    )
}

/** The distinct data items of [features] as one sentence-cased list ("A, B and C"). */
@Composable
internal fun dataUseList(features: List<FeatureType>): String {
    // Features with no data item are dropped. distinct works on resource ids before they are
    // resolved, so two features sharing an item list it only once.
    val items = features.mapNotNull { FeatureCopyKt.getDataItem(it) }.distinct().map { stringResource(it) }
    val separator = stringResource(R.string.didit_flow_data_list_separator)
    // For items A, B and C, the first two are joined with the separator resource, and the pair
    // resource then combines that text with C.
    val list = when (items.size) {
        // With no items the result is an empty string, and replaceFirstChar leaves it empty.
        0 -> ""
        1 -> items[0]
        else -> stringResource(R.string.didit_flow_data_list_pair, items.dropLast(1).joinToString(separator), items.last())
    }
    // Only the first character is title-cased, using the default locale rather than the sheet's
    // language.
    return list.replaceFirstChar { it.titlecase(Locale.getDefault()) }
}
