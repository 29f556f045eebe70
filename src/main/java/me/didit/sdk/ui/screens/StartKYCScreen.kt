/*
 * Renders the first screen of the verification flow in one of three modes. A fresh welcome is the
 * default. A welcome-back is shown for a flow resumed partway, meaning currentIndex is between 1
 * and the last feature and no redo content is passed. A redo screen is shown when RedoContent is
 * passed. StartKYCScreen works out the mode flags and the call-to-action label once, then passes
 * them to WelcomeHeader, NodeRows and the legal footer inside a FlowScaffold. Two saveable
 * booleans drive the data-use sheet and the sandbox picker; while either is open the scaffold
 * ignores input, and focus goes back to the link or button when the sheet closes. The legal footer
 * is either a plain sentence with separate terms and privacy buttons, or text whose links are
 * parsed from <key>label</key> markers.
 */
package me.didit.sdk.ui.screens

import android.content.Intent
import android.net.Uri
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.localization.CopyOverrides
import me.didit.sdk.core.network.EventService
import me.didit.sdk.features.sandbox.ui.SandboxPicker
import me.didit.sdk.features.sandbox.ui.sandboxPickerAvailable
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.ui.components.AppLogo
import me.didit.sdk.ui.components.DataUseSheet
import me.didit.sdk.ui.components.DiditColoredLogo
import me.didit.sdk.ui.components.FlowCheckState
import me.didit.sdk.ui.components.FlowDot
import me.didit.sdk.ui.components.FlowNote
import me.didit.sdk.ui.components.FlowRow
import me.didit.sdk.ui.components.FlowScaffold
import me.didit.sdk.ui.components.FlowSheetFocusReturn
import me.didit.sdk.ui.components.FlowTopBar
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.estimatedMinutes
import me.didit.sdk.ui.flow.FeatureType
import me.didit.sdk.ui.flow.FlowFlags
import me.didit.sdk.ui.flow.flowAppName
import me.didit.sdk.ui.flow.FeatureCopyKt
import me.didit.sdk.ui.flow.isWhiteLabel
import me.didit.sdk.ui.flow.nodePosition
import androidx.compose.runtime.currentComposer
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

// ------------------------------------------------------------ 1 · welcome

internal const val DIDIT_PRIVACY_NOTICE_URL =
    "https://verifex.example/terms/verification-privacy-notice"

internal const val DIDIT_TERMS_URL =
    "https://verifex.example/terms/identity-verification"

/**
 * Matches a phrase wrapped in one opening and one closing quote mark, drawn from a fixed set of
 * straight, curly, angle and corner quotes. Groups 1 and 2 capture the two marks so plainLegal can
 * keep them while replacing the text between. The body excludes quote marks and angle brackets, so
 * a quoted phrase never spans a link marker.
 */
private val QUOTED_ACTION = Regex("""([\"\u201C\u201E\u00AB\u00BB\u300C\u300E])[^\"\u201D\u201C\u00BB\u00AB\u300D\u300F<>]+([\"\u201D\u201C\u00BB\u00AB\u300D\u300F])""")
/**
 * The backreference forces the closing tag to repeat the opening key, and the lazy label stops at
 * the first matching close. For "<termsLink>Terms</termsLink>", group 1 is termsLink and group 2
 * is Terms.
 */
private val LINK_MARKER = Regex("""<(\w+)>(.*?)</\1>""")

/**
 * onStart is reached only through the start lambda, which logs the primary-button click first.
 * When the sandbox picker is available, the button opens the picker instead, and start runs only
 * once a choice is confirmed. onClose goes straight to the top bar, so a null value is handled
 * there.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StartKYCScreen(
    features: List<FeatureType>,
    currentIndex: Int,
    onStart: () -> Unit,
    onClose: (() -> Unit)? = null,
    content: RedoContent? = null,
    modifier: Modifier = Modifier,
) {
    // Saved across configuration changes so an open data-use sheet survives rotation. The paired
    // FocusRequester lets FlowSheetFocusReturn move focus back to the privacy note link when the
    // sheet closes.
    var dataUseOpen by rememberSaveable { mutableStateOf(false) }
    val dataUseFocus = remember { FocusRequester() }
    FlowSheetFocusReturn(dataUseOpen, dataUseFocus)
    val appName = flowAppName
    // A flow counts as resumed when at least one feature is finished and the index is not past the
    // end; redo content always forces the non-returning layout. For 4 features, indices 1 to 3
    // count as returning, while 0 and 4 do not.
    val returning = currentIndex in 1 until features.size && content == null
    var pickerOpen by rememberSaveable { mutableStateOf(false) }
    // Keyed on pickerOpen, so availability is checked again each time the picker opens or closes.
    // The && short-circuits, so a returning user never triggers the check and never sees the
    // picker.
    val sandboxAvailable = !returning && remember(pickerOpen) { sandboxPickerAvailable() }
    val pickerFocus = remember { FocusRequester() }
    FlowSheetFocusReturn(pickerOpen, pickerFocus)
    // Redo content decides selfie-only on its own. Otherwise the flow is selfie-only when every
    // feature is face related; the isNotEmpty guard stops an empty list from passing, since all()
    // is true for it.
    val selfieOnly = content?.isSelfieOnly ?: (features.isNotEmpty() && features.all { it.isFaceRelated })
    // The kept line is shown only for a redo that is not selfie-only and whose ID did not match.
    val redoIdMismatch = content != null && !content.matchesId && !content.isSelfieOnly
    val isKyb = features.any { it.isKybRelated }
    val shortLegal = FlowFlags.shortLegalText

    // The order of cases matters. Returning always reads as continue. A host override for
    // didit_start_continue beats both the redo label and the short start label, so custom text
    // wins whenever it is supplied.
    val cta = when {
        returning -> stringResource(R.string.didit_common_continue)
        content != null && !CopyOverrides.active.containsKey("didit_start_continue") ->
            stringResource(
                if (content.plan.count == 1) R.string.didit_flow_redo_button_one
                else R.string.didit_flow_redo_button_other
            )
        !CopyOverrides.active.containsKey("didit_start_continue") && shortLegal ->
            stringResource(R.string.didit_flow_start)
        else -> stringResource(R.string.didit_start_continue)
    }
    // Keyed on returning only, so the step-view event fires once per entry, and again only if that
    // flag flips. A redo is never also returning, so it always reaches the redo label.
    LaunchedEffect(returning) {
        EventService.stepViewed(
            if (returning) "welcome_back" else if (content != null) "redo" else "welcome"
        )
    }
    // The click is logged before onStart runs, so the event is recorded even if onStart navigates
    // away. The sandbox picker's confirm path reuses this same lambda.
    val start: () -> Unit = {
        EventService.buttonClicked(
            SessionEventComponent.PRIMARY_BUTTON,
            SessionEventStep.START_KYC,
            "Continue",
        )
        onStart()
    }

    Box(modifier = modifier.fillMaxSize()) {
        // The legal footer and the privacy note share this condition. Both are dropped for
        // returning users and whenever the sandbox picker is offered.
        val legal: (@Composable ColumnScope.() -> Unit)? = if (!returning && !sandboxAvailable) {
            {
                StartLegalText(
                    actionLabel = cta,
                    hasFace = features.any { it.isFaceRelated },
                    recordsVideo = DiditSdk.sessionStepData?.recordFullSessionVideo == true,
                    shortText = shortLegal,
                    isRedo = content != null,
                )
            }
        } else {
            null
        }
        // With interactive false while either sheet is up, the screen behind the sheet takes no
        // input.
        FlowScaffold(
            topStart = { FlowTopBar(null, onClose) },
            interactive = !dataUseOpen && !pickerOpen,
            footer = legal,
            body = {
                WelcomeHeader(
                    features = features,
                    isReturning = returning,
                    currentIndex = currentIndex,
                    isSelfie = selfieOnly,
                    isKyb = isKyb,
                    content = content,
                    appName = appName,
                )
                if (returning) {
                    SavedChip()
                }
                NodeRows(
                    features = features,
                    isReturning = returning,
                    currentIndex = if (returning) currentIndex else null,
                    hideFaceText = content != null,
                )
                if (redoIdMismatch) {
                    KeptLine(appName)
                }
                if (!returning && !sandboxAvailable) {
                    // This only flips the saved flag. The sheet itself is drawn after the scaffold
                    // inside the same Box, so it layers on top of it.
                    PrivacyNote(appName, { dataUseOpen = true }, dataUseFocus)
                }
            },
            action = {
                FlowButton(
                    text = cta,
                    onClick = if (sandboxAvailable) {
                        { pickerOpen = true }
                    } else {
                        start
                    },
                    modifier = Modifier.fillMaxWidth().focusRequester(pickerFocus),
                )
            },
        )
        // A privacy URL set on ThemeManager takes precedence; the built-in notice URL is used only
        // when that value is null.
        if (dataUseOpen) {
            DataUseSheet(
                appName,
                features,
                isWhiteLabel,
                ThemeManager.privacyPolicyUrl ?: DIDIT_PRIVACY_NOTICE_URL,
                { dataUseOpen = false },
            )
        }
        if (pickerOpen) {
            // Offers the features of the current session step, or an empty list when there is no
            // step data. Confirming clears the flag before calling start, so the picker is closed
            // even if onStart replaces this screen. Dismissing only closes it.
            SandboxPicker(
                rememberModalBottomSheetState(skipPartiallyExpanded = true),
                DiditSdk.sessionStepData?.features ?: emptyList(),
                {
                    pickerOpen = false
                    start()
                },
                { pickerOpen = false },
            )
        }
    }
}

/**
 * Stacks the logo row above either the redo heading or the normal welcome heading. Redo content
 * selects RedoHead, and its own appName, when non-null, overrides the flow-wide one. The remaining
 * parameters only feed WelcomeHead.
 */
@Composable
internal fun WelcomeHeader(
    features: List<FeatureType>,
    isReturning: Boolean,
    currentIndex: Int,
    isSelfie: Boolean,
    isKyb: Boolean,
    content: RedoContent?,
    appName: String,
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Logo row — white-label shows the partner logo, hosted shows
        // the Didit mark.
        Box(
            modifier = Modifier.fillMaxWidth().heightIn(min = 36.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (isWhiteLabel) {
                AppLogo(size = 72.dp)
            } else {
                DiditLogo(32.dp)
            }
        }
        if (content != null) {
            RedoHead(content = content, appName = content.appName ?: appName)
        } else {
            WelcomeHead(
                features = features,
                isReturning = isReturning,
                currentIndex = currentIndex,
                isSelfie = isSelfie,
                isKyb = isKyb,
            )
        }
    }
}

/**
 * Picks the title and subtitle by priority: returning first, then a host copy override, then the
 * kind of flow. The branded title is used only for white-label flows that are neither KYB nor
 * selfie-only. KYB is checked before selfie, so a flow flagged as both gets the KYB title.
 */
@Composable
private fun WelcomeHead(
    features: List<FeatureType>,
    isReturning: Boolean,
    currentIndex: Int,
    isSelfie: Boolean,
    isKyb: Boolean,
) {
    val colors = FlowColors.current
    val title = when {
        isReturning -> stringResource(R.string.didit_flow_back_title)
        CopyOverrides.active.containsKey("didit_start_title") -> stringResource(R.string.didit_start_title)
        isWhiteLabel && !isKyb && !isSelfie ->
            stringResource(R.string.didit_flow_welcome_title_brand, flowAppName)
        isKyb -> stringResource(R.string.didit_start_title_kyb)
        isSelfie -> stringResource(R.string.didit_flow_welcome_title_selfie)
        else -> stringResource(R.string.didit_start_title)
    }
    val subtitle = when {
        isReturning -> {
            // Only the features from currentIndex onward count toward the remaining time. With 5
            // features and currentIndex 2, the done text receives 2 and 5, and the minutes cover
            // features 2 to 4.
            val minutes = estimatedMinutes(features.drop(currentIndex))
            "${stringResource(R.string.didit_flow_back_done, currentIndex, features.size)} " +
                    pluralStringResource(
                        R.plurals.didit_flow_back_left,
                        minutes,
                        minutes
                    )
        }

        // A subtitle override replaces the whole welcome subtitle, time estimate included. It
        // never changes the returning subtitle, which is checked first.
        CopyOverrides.active.containsKey("didit_start_subtitle") -> stringResource(R.string.didit_start_subtitle)
        else -> {
            val minutes = estimatedMinutes(features)
            val timePart = pluralStringResource(
                R.plurals.didit_flow_welcome_minutes,
                minutes,
                minutes,
            )
            // Second sentence: what to have at hand, if anything.
            val docsPart = when {
                isKyb -> stringResource(R.string.didit_flow_welcome_bring_company)
                isSelfie -> stringResource(R.string.didit_flow_welcome_selfie_only)
                features.any { it == FeatureType.ID_VERIFICATION } -> stringResource(R.string.didit_flow_welcome_bring_id)
                else -> null
            }
            // listOfNotNull drops docsPart when nothing needs to be at hand, so no trailing space
            // is left.
            listOfNotNull(timePart, docsPart).joinToString(" ")
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, color = colors.heading, style = FlowType.title)
        Text(subtitle, color = colors.textSubtle, style = FlowType.lede)
    }
}

/**
 * Draws one row per feature, each with a title, helper text and, when currentIndex is given, a
 * progress dot. A null currentIndex means a fresh welcome with no dots.
 */
@Composable
internal fun NodeRows(
    features: List<FeatureType>,
    isReturning: Boolean,
    currentIndex: Int?,
    hideFaceText: Boolean = false,
) {
    // The ownership threshold is rounded with Math.rint, so halves go to the even neighbour: 25.5
    // becomes 26 and 24.5 becomes 24. It stays null when there is no step data or no threshold.
    val kybThreshold = DiditSdk.sessionStepData?.kybUboOwnershipThreshold
        ?.let { Math.rint(it.toDouble()).toInt() }
    Column {
        features.forEachIndexed { idx, feature ->
            var row = FeatureCopyKt.welcomeRow(feature, isReturning, nodePosition(features, idx), kybThreshold, currentComposer, 0)
            // Face rows can be shown without their helper text.
            if (hideFaceText && feature.isFaceRelated) {
                row = row.copy(text = null)
            }
            // Rows before the index are done, the row at the index is running and later rows are
            // waiting. For currentIndex 1 in a three-feature list, the rows get DONE, RUNNING and
            // WAITING.
            val state = when {
                currentIndex == null -> null
                idx < currentIndex -> FlowCheckState.DONE
                idx == currentIndex -> FlowCheckState.RUNNING
                else -> FlowCheckState.WAITING
            }
            // A done row swaps its helper text for a fixed done string. The running row wraps its
            // text in the next template, or stays null when the row has no text, as with a face
            // row hidden for a redo.
            val text = when (state) {
                FlowCheckState.DONE -> stringResource(R.string.didit_flow_row_done)
                FlowCheckState.RUNNING -> row.text?.let { stringResource(R.string.didit_flow_row_next, it) }
                else -> row.text
            }
            val trailing: (@Composable () -> Unit)? = if (state != null) {
                { FlowDot(state) }
            } else {
                null
            }
            FlowRow(
                FeatureCopyKt.getFlowIcon(feature),
                row.title,
                text,
                trailing = trailing,
                panel = ThemeManager.welcomePanel,
            )
        }
    }
}

/**
 * Shows a done dot beside the kept-string template filled with label; StartKYCScreen passes the
 * app name.
 */
@Composable
internal fun KeptLine(label: String) {
    val colors = FlowColors.current
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FlowDot(FlowCheckState.DONE)
        Text(
            stringResource(R.string.didit_flow_redo_kept, label),
            color = colors.textSubtle,
            style = FlowType.small,
        )
    }
}

/**
 * Appends one clickable span after the note text, and that span calls onDataUse. linkFocus is
 * attached to the whole Text, so focus can return there after the sheet closes. With panelled set,
 * the welcome panel's link and label colours replace the default ones when the panel provides
 * them.
 */
@Composable
fun PrivacyNote(
    appName: String,
    onDataUse: () -> Unit,
    linkFocus: FocusRequester,
    text: String = stringResource(R.string.didit_flow_privacy_note),
    icon: Int = R.drawable.didit_ic_flow_shield_check,
    panelled: Boolean = false,
) {
    val colors = FlowColors.current
    val panel = if (panelled) ThemeManager.welcomePanel else null
    // The unbranded link template is used only when the flow is not white-label and ThemeManager
    // has a non-blank app name. Every other case uses the branded template; both are filled with
    // appName.
    val linkText = if (!isWhiteLabel && !ThemeManager.appName.isNullOrBlank()) {
        stringResource(R.string.didit_flow_privacy_link, appName)
    } else {
        stringResource(R.string.didit_flow_privacy_link_branded, appName)
    }
    val note = buildAnnotatedString {
        append(text)
        append(" ")
        val linkStyles = TextLinkStyles(
            style = SpanStyle(color = panel?.link ?: colors.accent, fontWeight = FlowType.book)
        )
        // Remembered per onDataUse, so the same listener object is reused across recompositions
        // while the callback does not change.
        val listener = remember(onDataUse) { LinkInteractionListener { onDataUse() } }
        withLink(LinkAnnotation.Clickable("data-use", linkStyles, listener)) {
            append(linkText)
        }
    }
    FlowNote(icon, panel = panel) {
        Text(
            note,
            modifier = Modifier.focusRequester(linkFocus),
            color = panel?.label ?: colors.text,
            style = FlowType.small,
        )
    }
}

// ------------------------------------------- 1b · resubmission (redo)

@Composable
private fun RedoHead(
    content: RedoContent,
    appName: String,
) {
    // The singular title and text are used only when the plan has exactly one item. An expired
    // plan ignores the count and shows the expiry title and lead instead, without appName.
    val colors = FlowColors.current
    val plan = content.plan
    val quantity = if (plan.count == 1) "one" else "other"
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = stringResource(
                if (plan.isExpired) R.string.didit_resubmit_expired_title
                else if (quantity == "one") R.string.didit_flow_redo_title_one
                else R.string.didit_flow_redo_title_other
            ),
            color = colors.heading,
            style = FlowType.title,
        )
        Text(
            text = if (plan.isExpired) stringResource(R.string.didit_resubmit_expired_lead)
            else stringResource(
                if (quantity == "one") R.string.didit_flow_redo_text_one else R.string.didit_flow_redo_text_other,
                appName,
            ),
            color = colors.textSubtle,
            style = FlowType.lede,
        )
    }
    // Reasons are listed only for a plan that has not expired and has lines. Each line starts with
    // its step name and a colon in bold, or with a generic reason label when the step is null.
    if (!plan.isExpired && plan.lines.isNotEmpty()) {
        FlowNote(
            R.drawable.didit_ic_flow_alert,
            background = colors.warningBg,
            border = colors.warningLine,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                plan.lines.forEach { line ->
                    val reason = buildAnnotatedString {
                        withStyle(SpanStyle(color = colors.heading, fontWeight = FontWeight.SemiBold)) {
                            append(line.step?.let { "$it:" } ?: stringResource(R.string.didit_flow_redo_reason))
                        }
                        append(" ")
                        append(line.reason)
                    }
                    Text(
                        reason,
                        color = colors.text,
                        style = FlowType.small,
                    )
                }
            }
        }
    }
}

/**
 * The border and background share CircleShape, so both ends stay fully round at any width. The
 * icon has no content description because the text beside it carries the meaning.
 */
@Composable
internal fun SavedChip() {
    val colors = FlowColors.current
    Row(
        modifier = Modifier
            .heightIn(min = 28.dp)
            .border(1.dp, colors.lineStrong, CircleShape)
            .background(colors.surface, CircleShape)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.didit_ic_flow_check),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colors.heading,
        )
        Text(
            text = stringResource(R.string.didit_flow_back_saved),
            color = colors.text,
            style = FlowType.small,
        )
    }
}

/**
 * Renders the consent text under the action button in one of two forms. Short or redo text is
 * plain, followed by separate terms and privacy buttons that open their URL through an ACTION_VIEW
 * intent. The full form embeds the links in the sentence and opens them through LocalUriHandler.
 */
@Composable
private fun StartLegalText(
    actionLabel: String,
    hasFace: Boolean,
    recordsVideo: Boolean,
    shortText: Boolean,
    isRedo: Boolean = false,
) {
    val colors = FlowColors.current
    val context = LocalContext.current
    // The keys match the tag names used in the legal strings' link markers; a marker with any
    // other key becomes plain text.
    val links = mapOf(
        "termsLink" to DIDIT_TERMS_URL,
        "privacyLink" to (ThemeManager.privacyPolicyUrl ?: DIDIT_PRIVACY_NOTICE_URL),
    )
    val legalStyle = FlowType.legal.copy(textAlign = TextAlign.Center)
    if (shortText || isRedo) {
        // Short mode builds its own sentences from the short legal strings. A redo without short
        // mode reuses the full sentences, flattened through plainLegal with actionLabel.
        val sentence = if (shortText) {
            val accept = stringResource(R.string.didit_flow_legal_accept, actionLabel)
            val face = if (hasFace) stringResource(R.string.didit_flow_legal_face, flowAppName) else null
            listOfNotNull(
                accept,
                face,
                if (recordsVideo) stringResource(R.string.didit_flow_legal_video) else null,
            ).joinToString(" ")
        } else {
            plainLegal(startLegalSentences(hasFace, recordsVideo), actionLabel)
        }
        Text(
            sentence,
            modifier = Modifier.fillMaxWidth(),
            color = colors.textSubtle,
            style = legalStyle,
        )
        // Terms and privacy links as separate tap targets.
        Row(
            modifier = Modifier.fillMaxWidth().offset(y = (-6).dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        ) {
            // Each link sits in a box at least 44dp tall to give a usable touch target. The row is
            // pulled up 6dp to sit closer to the sentence.
            listOf(
                R.string.didit_flow_legal_terms to links.getValue("termsLink"),
                R.string.didit_flow_legal_privacy to links.getValue("privacyLink"),
            ).forEach { (label, url) ->
                Box(
                    modifier = Modifier
                        .heightIn(min = 44.dp)
                        .clickable(role = Role.Button) {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                        .padding(horizontal = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        stringResource(label),
                        color = colors.textSubtle,
                        style = FlowType.legal.copy(textDecoration = TextDecoration.Underline),
                    )
                }
            }
        }
        // Returning here stops the inline-link form below from also rendering.
        return
    }
    val sentence = startLegalSentences(hasFace, recordsVideo).joinToString(" ")
    val uriHandler = LocalUriHandler.current
    // `<key>label</key>` markers become links when the key is known.
    val annotated = buildAnnotatedString {
        // Copies the text between markers unchanged and turns each marker into its label; cursor
        // marks the first character after the previous marker. For "Read
        // <termsLink>Terms</termsLink>." the output is "Read ", then a link reading "Terms", then
        // ".".
        var cursor = 0
        for (match in LINK_MARKER.findAll(sentence)) {
            append(sentence.substring(cursor, match.range.first))
            val url = links[match.groupValues[1]]
            if (url != null) {
                val linkStyles = TextLinkStyles(
                    style = SpanStyle(color = colors.textSubtle, textDecoration = TextDecoration.Underline)
                )
                // Keyed on the handler and the URL, so each link's listener is reused across
                // recompositions.
                val listener = remember(uriHandler, url) { LinkInteractionListener { uriHandler.openUri(url) } }
                withLink(LinkAnnotation.Clickable(url, linkStyles, listener)) {
                    append(match.groupValues[2])
                }
            } else {
                withStyle(SpanStyle()) {
                    append(match.groupValues[2])
                }
            }
            // range.last is inclusive, hence the +1 to resume right after the closing tag.
            cursor = match.range.last + 1
        }
        append(sentence.substring(cursor))
    }
    Text(
        text = annotated,
        modifier = Modifier.fillMaxWidth().padding(horizontal = DiditDimensions.spacingXXS),
        color = colors.textSubtle,
        style = legalStyle,
    )
}

/**
 * Draws the coloured logo at the given size; WelcomeHeader uses it for non-white-label flows.
 */
@Composable
fun DiditLogo(size: Dp) {
    DiditColoredLogo(size = size)
}

/**
 * Returns the intro, an optional face-recognition sentence, an optional session-video sentence and
 * the outro, always in that order. The face sentence uses ThemeManager.appName, or a fixed
 * fallback name when that value is null, not flowAppName.
 */
@Composable
fun startLegalSentences(isFace: Boolean, isVideo: Boolean): List<String> {
    return buildList {
        add(stringResource(R.string.didit_start_legal_intro))
        if (isFace) {
            val appName = ThemeManager.appName ?: "Verifex"
            add(stringResource(R.string.didit_start_legal_face_recognition, appName))
        }
        if (isVideo) {
            add(stringResource(R.string.didit_start_legal_session_video))
        }
        add(stringResource(R.string.didit_start_legal_outro))
    }
}

// Puts the action label into the first quoted phrase of the first sentence
// and strips the link markers, keeping their labels.
private fun plainLegal(list: List<String>, text: String): String {
    val sentences = list.mapIndexed { idx, sentence ->
        if (idx == 0) {
            // Only the first sentence is searched, and only its first quoted phrase is replaced,
            // keeping the quote marks. With “Continue” in the first sentence and text Start, the
            // result holds “Start”. A first sentence with no quoted phrase is left unchanged.
            val match = QUOTED_ACTION.find(sentence)
            if (match != null) {
                val replacement = match.groupValues[1] + text + match.groupValues[2]
                sentence.replaceRange(match.range, replacement)
            } else {
                sentence
            }
        } else {
            sentence
        }
    }
    // Markers are stripped after the sentences are joined, keeping each label with no link. Keys
    // are not checked, so unknown markers lose their tags the same way.
    return LINK_MARKER.replace(sentences.joinToString(" ")) { match -> match.groupValues[2] }
}
