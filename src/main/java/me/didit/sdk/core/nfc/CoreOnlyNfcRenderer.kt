package me.didit.sdk.core.nfc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Fallback used when the NFC feature module cannot be loaded. It shows a not-supported notice and
 * never reads a chip. (Kotlin source form of CoreOnlyNfcRenderer.java and its
 * ComposableSingletons, which stay out of the build as the compiled second copy.)
 */
internal object CoreOnlyNfcRenderer : NfcStepRenderer {

    override fun Render(
        sessionNumber: Int,
        stepNumber: Int,
        onRetry: Function0<*>?,
        onSkipped: Function0<*>,
        onComplete: Function1<*, *>,
        composer: Composer,
        changed: Int,
    ) {
        // The renderer is called with an explicit composer (NfcStepRegistry is compiled Java), so
        // the notice runs as a composable lambda on that composer.
        composableLambdaInstance(-974071848, true) @Composable {
            CoreOnlyNfcNotice(onRetry?.let { retry -> { retry.invoke(); Unit } })
        }.invoke(composer, changed and 0xe)
    }
}

/** Full-size column on the theme background: the title, the message, and a close button when [onRetry] is set. */
@Composable
private fun CoreOnlyNfcNotice(onRetry: (() -> Unit)?) {
    Column(
        Modifier.fillMaxSize().background(ThemeManager.background).padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.didit_nfc_not_supported_title),
            color = ThemeManager.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        // Unlike the title, this message is a literal and not a string resource.
        Text(
            "This SDK build does not include NFC passport reading. Use the full SDK artifact for workflows that require NFC.",
            Modifier.padding(top = 16.dp),
            color = ThemeManager.onBackground.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The button shows only when onRetry is non-null; its label is the close string.
        if (onRetry != null) {
            Button(
                onRetry,
                Modifier.padding(top = 24.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeManager.button1,
                    contentColor = ThemeManager.buttonText1,
                ),
            ) {
                Text(stringResource(R.string.didit_common_close))
            }
        }
    }
}
