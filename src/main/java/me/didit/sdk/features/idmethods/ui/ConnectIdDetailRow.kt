/*
 * Shows one identity detail as a label above its value in a padded, full-width column. The label
 * is read from a string resource and the value is shown as given. The column merges its children's
 * semantics and carries a test tag built from the field, so tests and screen readers each see one
 * row.
 */
package me.didit.sdk.features.idmethods.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import me.didit.sdk.features.idmethods.IdentityField
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

internal class ConnectIdDetailRow(
    private val field: IdentityField,
    @StringRes private val label: Int,
    private val value: String,
) {
    @Composable
    fun Content() {
        // An empty properties block, remembered once. Only mergeDescendants matters here, so the
        // label and value are announced together.
        val merged = remember { { _: SemanticsPropertyReceiver -> } }
        // The test tag uses the field's lowercased name: a field named FULL_NAME gives
        // "connectid-detail-full_name".
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .semantics(mergeDescendants = true, properties = merged)
                .testTag("connectid-detail-${field.name.lowercase()}"),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The label is drawn in the subtle text colour above the value in the heading colour,
            // 2dp apart.
            Text(stringResource(label), color = FlowColors.current.textSubtle, style = FlowType.rowText)
            Text(value, color = FlowColors.current.heading, style = FlowType.rowTitle)
        }
    }
}
