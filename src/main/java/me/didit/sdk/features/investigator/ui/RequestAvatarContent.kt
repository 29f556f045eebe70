package me.didit.sdk.features.investigator.ui

import androidx.compose.runtime.Composable
import me.didit.sdk.R
import me.didit.sdk.features.investigator.InvestigatorRequest

/** A chat-row avatar: the org initials on agent messages, the account glyph on yours, an info glyph otherwise. */
private class RequestAvatarContent(
    private val mine: Boolean,
    private val message: InvestigatorRequest.Message,
    private val organization: String,
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        // Branch order matters: mine is checked first, so your own rows get the user glyph even
        // when author is "agent".
        when {
            mine -> AvatarTile(icon = R.drawable.didit_ic_vf_user)
            message.author == "agent" -> AvatarTile(initials = initials(organization))
            else -> AvatarTile(icon = R.drawable.didit_ic_flow_info)
        }
    }
}
