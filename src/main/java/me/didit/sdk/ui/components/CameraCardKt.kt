/*
 * Shows a full-screen black overlay in place of the camera preview when the camera cannot be used,
 * with a themed panel whose title, description and first button depend on the CameraCard value. A
 * scrollable column is at least one screen tall, so the panel stays centred but can still scroll
 * on short screens or with large fonts. A second column with the sandbox banner and the back
 * button is drawn after the content, so it sits on top of it. Callers own every action through the
 * retry, settings and back callbacks. The only local state is whether the session link was copied,
 * and it is keyed on the card.
 */
package me.didit.sdk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.R
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.features.bank.ui.boardText
import me.didit.sdk.features.sandbox.ui.SandboxBannerKt
import androidx.compose.runtime.currentComposer
import me.didit.sdk.ui.theme.CameraSystemBarOverride
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.ThemeManager

/**
 * A minimum, not a fixed height, because the modifier uses heightIn, so button labels that wrap at
 * large font scales can make the button taller.
 */
private val BUTTON_HEIGHT = 48.dp

/**
 * Full-screen camera card shown instead of the live preview:
 *   - [CameraCard.NO_CAMERA] — no camera on this device.
 *   - [CameraCard.BUSY] — the camera is currently busy.
 *   - [CameraCard.ACCESS_NEEDED] — CAMERA permission denied; offers Settings + Retry.
 */
@Composable
fun CameraCardScreen(
    card: CameraCard,
    onRetry: () -> Unit,
    onOpenSettings: () -> Unit,
    onBack: () -> Unit,
    stillNoCamera: Boolean = false,
    link: String? = ApiConfig.sessionPageUrl(),
) {
    // Read here during composition, because the copy-link onClick lambda runs outside composition,
    // where a CompositionLocal cannot be read.
    val clipboard = LocalClipboardManager.current
    // Reset the "copied" label whenever the card kind changes.
    var linkCopied by remember(card) { mutableStateOf(false) }

    // The panel radius is 2.5 times the theme panel radius and the primary button uses 1.5 times,
    // so the panel corners are always rounder than the button's for any theme radius.
    val panelShape = RoundedCornerShape(ThemeManager.radiusPanel * 2.5f)
    // One style is shared by both buttons; the centred alignment is added with copy so that
    // wrapped labels stay centred in the button.
    val buttonStyle = boardText(17.sp, 20.74.sp, (-0.84).sp, FontWeight.Medium).copy(textAlign = TextAlign.Center)
    val buttonModifier = Modifier.heightIn(min = BUTTON_HEIGHT)
    // Shared by the description and the still-missing hint, which copies it only to set a medium
    // weight.
    val descStyle = boardText(14.875.sp, 21.25.sp, (-0.3).sp)

    CameraSystemBarOverride(true)

    // BoxWithConstraints exposes maxHeight, which the inner column uses as its minimum height so
    // that Arrangement.Center has a full screen of space to centre in.
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(Color.Black).blockTouchesBehind(),
    ) {
        // Scrollable content, at least one screen tall so the panel stays vertically centered.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .heightIn(min = maxHeight)
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(horizontal = DiditDimensions.spacingLG, vertical = 56.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Panel: centered glyph + title + body + buttons.
            Column(
                modifier = Modifier
                    .widthIn(max = 448.dp)
                    .fillMaxWidth()
                    .clip(panelShape)
                    .background(ThemeManager.background)
                    .border(
                        1.dp,
                        if (ThemeManager.isDark) Color.White.copy(alpha = 0.1f) else Color.Black.copy(alpha = 0.06f),
                        panelShape,
                    )
                    .padding(DiditDimensions.spacingXXL),
                verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingXL),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Has a null content description, so screen readers skip the glyph and rely on the
                // title that follows.
                Icon(
                    painter = painterResource(R.drawable.didit_ic_camera),
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = ThemeManager.primary,
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Marked as a heading so screen-reader users can jump straight to the card
                    // title.
                    Text(
                        text = stringResource(
                            when (card) {
                                // This when is an expression without an else branch, so it must
                                // cover every CameraCard case. Adding a case stops compilation
                                // here and in the description mapping below until both are
                                // updated.
                                CameraCard.NO_CAMERA -> R.string.didit_camera_no_device_title
                                CameraCard.BUSY -> R.string.didit_camera_busy_title
                                CameraCard.ACCESS_NEEDED -> R.string.didit_face_camera_access_title
                            },
                        ),
                        style = boardText(20.sp, 26.sp, (-0.6).sp, FontWeight.SemiBold),
                        color = ThemeManager.primary,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.semantics { heading() },
                    )
                    Text(
                        text = stringResource(
                            when (card) {
                                CameraCard.NO_CAMERA -> R.string.didit_camera_no_device_description
                                CameraCard.BUSY -> R.string.didit_camera_busy_description
                                CameraCard.ACCESS_NEEDED -> R.string.didit_face_camera_access_description
                            },
                        ),
                        style = descStyle,
                        color = ThemeManager.surface1,
                        textAlign = TextAlign.Center,
                    )
                }

                // Extra hint once a retry still found no camera.
                if (card == CameraCard.NO_CAMERA && stillNoCamera) {
                    // A polite live region lets a screen reader announce this hint when it appears
                    // after a failed retry, without interrupting speech already in progress.
                    Text(
                        text = stringResource(R.string.didit_camera_no_device_still_missing),
                        style = descStyle.copy(fontWeight = FontWeight.Medium),
                        color = ThemeManager.surface1,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                    )
                }

                // Buttons
                Column(
                    modifier = Modifier.padding(top = DiditDimensions.spacingSM),
                    verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
                ) {
                    // Branches are checked in order and the first match wins. ACCESS_NEEDED always
                    // gets Open settings, even when a link exists. NO_CAMERA or BUSY with a
                    // non-null link gets a copy-link button. NO_CAMERA with a null link gets no
                    // secondary button, so only Try again is shown.
                    when {
                        card == CameraCard.ACCESS_NEEDED -> SecondaryButton(
                            text = stringResource(R.string.didit_open_settings),
                            onClick = onOpenSettings,
                            modifier = buttonModifier,
                            textStyle = buttonStyle,
                        )
                        // Tapping copies the link and switches the label to the copied text. The
                        // live region announces that label change. Tapping again copies again, and
                        // the label stays copied until the card value changes and remember(card)
                        // resets the flag.
                        link != null -> SecondaryButton(
                            text = stringResource(
                                if (linkCopied) R.string.didit_camera_link_copied else R.string.didit_camera_copy_link,
                            ),
                            onClick = {
                                clipboard.setText(AnnotatedString(link))
                                linkCopied = true
                            },
                            modifier = buttonModifier.semantics { liveRegion = LiveRegionMode.Polite },
                            textStyle = buttonStyle,
                        )
                    }

                    // Present for every card kind. Its shape is passed explicitly, while the
                    // secondary button keeps its own default shape.
                    PrimaryButton(
                        text = stringResource(R.string.didit_common_try_again),
                        onClick = onRetry,
                        modifier = buttonModifier,
                        textStyle = buttonStyle,
                        shape = RoundedCornerShape(ThemeManager.radiusPanel * 1.5f),
                    )
                }
            }
        }

        // Chrome: sandbox banner + back button, drawn over the content.
        Column(modifier = Modifier.statusBarsPadding()) {
            // The banner and the back button share one column under the status-bar padding, so the
            // banner appears above the button. The whole column is declared after the content
            // inside the Box, so it is drawn over the panel area.
            SandboxBannerKt.SandboxBanner(Modifier, true, currentComposer, 0, 0)
            // The button is 44dp and circular with a translucent black fill, and it is offset from
            // the start and top edges by the theme spacing.
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .padding(start = DiditDimensions.spacingLG, top = DiditDimensions.spacingMD)
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.3f)),
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
        }
    }
}
