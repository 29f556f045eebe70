/*
 * Lays out the start screen from caller-supplied flags: an optional saved-progress chip, the
 * header, the step rows and at most one closing note. Its only write is setting showDataSheet to
 * true from the privacy note's link, which leaves the caller to show the sheet.
 */
package me.didit.sdk.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.ui.components.FlowNote
import me.didit.sdk.ui.flow.FeatureType

/**
 * Body of the start screen: saved-progress chip, header, step rows and the closing note
 * (kept steps on a redo, the saved-progress note for returning users, or the privacy note).
 */
@Composable
internal fun ColumnScope.StartKycScreenBody(
    returning: Boolean,
    features: List<FeatureType>,
    resumedAt: Int,
    selfieOnly: Boolean,
    isKyb: Boolean,
    redo: RedoContent?,
    appName: String,
    plainSelfie: Boolean,
    sandbox: Boolean,
    showDataSheet: MutableState<Boolean>,
    dataSheetLink: FocusRequester,
) {
    if (returning) SavedChip()
    WelcomeHeader(features = features, isReturning = returning, currentIndex = resumedAt, isSelfie = selfieOnly, isKyb = isKyb, content = redo, appName = appName)
    // Rows follow the redo's feature list when there is one, and they mark a current step only for
    // returning users.
    NodeRows(features = redo?.features ?: features, isReturning = returning, currentIndex = if (returning) resumedAt else null, hideFaceText = plainSelfie)
    // The first matching branch wins, so a redo suppresses the other notes even when it has no
    // kept steps, and a new sandbox session shows no note.
    when {
        redo != null -> redo.kept?.let { KeptLine(it) }
        returning -> FlowNote(icon = R.drawable.didit_ic_flow_shield_check) {
            Text(text = stringResource(R.string.didit_start_saved_note))
        }
        !sandbox -> PrivacyNote(appName = appName, onDataUse = { showDataSheet.value = true }, linkFocus = dataSheetLink)
    }
}
