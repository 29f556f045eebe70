package me.didit.sdk.features.kyb.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/** The top of a KYB screen: the step header (with back), then the title and subtitle. */
@Composable
internal fun KybStepHeader(
    currentStep: Int,
    totalSteps: Int,
    title: String,
    subtitle: String,
    onBack: (() -> Unit)? = null,
) {
    FeatureStepsHeader(currentStep, totalSteps, onBack = onBack)
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, color = FlowColors.current.heading, style = FlowType.title)
        Text(subtitle, color = FlowColors.current.textSubtle, style = FlowType.body)
    }
}

/** The server's or the form's error above the main button; nothing without a message. */
@Composable
internal fun ErrorBanner(message: String?) {
    if (message.isNullOrBlank()) return
    Text(
        message,
        Modifier
            .fillMaxWidth()
            .background(FlowColors.current.warningBg, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        color = FlowColors.current.dangerText,
        style = FlowType.small,
    )
}

/** The main action of a KYB screen, full width. */
@Composable
internal fun KybPrimaryButton(
    text: String,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    FlowButton(text = text, onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled, loading = loading)
}
