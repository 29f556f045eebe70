/*
 * Builds the top chrome of a camera capture screen in Compose. A back handler comes first, then a
 * full-width column that reports its pixel height through a size callback. The step label comes
 * from selfieStepLabel and is uppercased with the locale of the current configuration. The repeat
 * counter is read from the LocalFlowChrome composition local rather than passed in as a parameter.
 */
package me.didit.sdk.features.face.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.ConfigurationCompat
import java.util.Locale

import me.didit.sdk.R
import me.didit.sdk.features.document.camera.CameraRoundButton
import me.didit.sdk.features.sandbox.ui.SandboxBannerKt
import androidx.compose.runtime.currentComposer
import me.didit.sdk.ui.components.CameraCounterChip
import me.didit.sdk.ui.components.LocalFlowChrome
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

const val TAKEN_BEAT_MS: Long = 800

private const val HINT_FADE_MS = 200

private const val PREPARING_HINT_DELAY_MS: Long = 400

private const val CAMERA_FADE_MS = 250

/**
 * Top bar: sandbox banner, then a row with the go-back button and the step label, then the
 * optional repeat counter and privacy label. [onHeightMeasured] receives the bar's measured height.
 */
@Composable
fun CaptureTopBar(
    onBack: () -> Unit,
    showSandboxBanner: Boolean = false,
    showPrivacyLabel: Boolean = false,
    stepIndex: Int = 0,
    stepCount: Int = 0,
    onHeightMeasured: (Float) -> Unit = {},
) {
    // System back presses call the same onBack as the on-screen button, so both ways out share one
    // path while this composable is in composition.
    BackHandler(onBack = onBack)
    // onSizeChanged sits before statusBarsPadding in the chain, so the reported height includes
    // the status bar inset. It fires again whenever the size changes, for example when the counter
    // chip or the privacy label appears.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { onHeightMeasured(it.height.toFloat()) }
            .statusBarsPadding(),
    ) {
        SandboxBannerKt.SandboxBanner(Modifier, showSandboxBanner, currentComposer, 0, 0)
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).padding(top = 8.dp).height(56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CameraRoundButton(
                onBack,
                stringResource(R.string.didit_common_go_back),
                Color.Black.copy(alpha = 0.5f),
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
            }
            Spacer(modifier = Modifier.weight(1f))
            // getLocales may yield null for index 0 on an empty list, so the JVM default locale is
            // the fallback. Uppercasing then follows locale rules, such as the Turkish dotted I.
            val locale = ConfigurationCompat.getLocales(LocalConfiguration.current)[0] ?: Locale.getDefault()
            // While the sandbox banner is shown, the label uses translucent white instead of the
            // theme's onBackground color.
            Text(
                text = selfieStepLabel(stepIndex, stepCount).uppercase(locale),
                style = FlowType.progress,
                color = if (showSandboxBanner) Color.White.copy(alpha = 0.7f) else ThemeManager.onBackground,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.weight(1f))
            // Reserves the same width as the back button so the label stays centred.
            Spacer(modifier = Modifier.size(48.dp))
        }
        // A null counter means no chip is drawn. A present one sits centred below the row with a
        // small top gap.
        val repeatCounter = LocalFlowChrome.current.repeatCounter
        if (repeatCounter != null) {
            CameraCounterChip(
                repeatCounter,
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = DiditDimensions.spacingSM),
            )
        }
        // The privacy label is drawn last, under any counter chip, with a larger top gap than the
        // chip.
        if (showPrivacyLabel) {
            PrivacyLabel(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = DiditDimensions.spacingLG),
            )
        }
    }
}
