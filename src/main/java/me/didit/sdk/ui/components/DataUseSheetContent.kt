/*
 * Renders the data-use sheet's two actions inside the caller's Column. A primary button passes
 * straight through to the dismiss callback. A link-style button builds an ACTION_VIEW intent for
 * the privacy URL and starts it through the stored context.
 */
package me.didit.sdk.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R

// Actions of the data-use sheet: "Got it" only dismisses the sheet, the link
// opens the privacy URL.
internal class DataUseSheetContent(
    private val onDismiss: () -> Unit,
    private val context: Context,
    private val privacyUrl: String,
) {
    @Composable
    fun ColumnScope.invoke() {
        FlowButton(
            text = stringResource(R.string.didit_flow_got_it),
            onClick = onDismiss,
        )
        // The lambda is remembered per context and URL, so the link button gets the same instance
        // across recompositions unless one of them changes.
        val onPrivacyClick = remember(context, privacyUrl) { { openUrl(context, privacyUrl) } }
        FlowButton(
            text = stringResource(R.string.didit_flow_data_full_notice),
            onClick = onPrivacyClick,
            kind = FlowButtonKind.LINK,
        )
    }

    private fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
