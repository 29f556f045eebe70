/*
 * Renders the success state of a verification inside a caller's column: a badge, a title and body,
 * an optional list of verified details, and a line saying who the data is shared with. Each row
 * triple gives a string resource id for the label and the value to display. Its first element is
 * ignored here. The sharing line always names parties.representativeName, and adds the company
 * only when it is non-null.
 */
package me.didit.sdk.features.idmethods.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.features.idmethods.ConnectIdParties
import me.didit.sdk.features.idmethods.IdentityField
import me.didit.sdk.ui.components.VfHead
import me.didit.sdk.ui.components.VfList
import me.didit.sdk.ui.components.VfSmall
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/** Connect ID success content: the verified details and who they are shared with. */
@Composable
internal fun ColumnScope.ConnectIdVerifiedView(
    rows: List<Triple<IdentityField, Int, String>>,
    company: String?,
    parties: ConnectIdParties,
) {
    ConnectIdVerifiedBadge()
    VfHead(
        stringResource(R.string.didit_idm_cid_verified_title),
        stringResource(R.string.didit_idm_cid_verified_body),
    )
    // When rows is empty the whole list is left out, test tag included, so a test looking for
    // "connectid-verified-details" finds no node.
    if (rows.isNotEmpty()) {
        VfList(Modifier.testTag("connectid-verified-details")) {
            // The IdentityField is skipped when the triple is destructured. The label is resolved
            // from the Int resource id, and the value is shown as given.
            for ((_, labelRes, value) in rows) {
                row {
                    Column {
                        Text(
                            text = stringResource(labelRes),
                            color = FlowColors.current.textSubtle,
                            style = FlowType.small,
                        )
                        Text(text = value)
                    }
                }
            }
        }
    }
    // Falls back to the generic wording when no company is known.
    val shared = company?.let {
        // The company is passed as the second format argument, after the representative name.
        stringResource(R.string.didit_idm_cid_verified_shared_with, parties.representativeName, it)
    } ?: stringResource(R.string.didit_idm_cid_verified_shared_with_generic, parties.representativeName)
    VfSmall(shared)
}
