/*
 * Renders the decision screen into a ColumnScope supplied by the caller, by implementing a
 * composable function type so it can be passed wherever such a lambda is expected. All input
 * arrives through the constructor. The decision chooses which sections appear. The form supplies
 * the current text, photos, error and sending flag. The actions object carries the callbacks that
 * change that form. Nothing is stored here, so changed form or decision values reach the screen
 * only through a new instance.
 */
package me.didit.sdk.features.investigator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.features.investigator.FormError
import me.didit.sdk.features.investigator.InvestigatorDecision
import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.VfHead
import me.didit.sdk.ui.components.VfLabel
import me.didit.sdk.ui.components.VfNote
import me.didit.sdk.ui.components.VfSmall
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import java.util.Locale

/**
 * The decision screen: the verdict headline + reasons + what-would-change and when it was decided,
 * a "review asked" note, and — when the user may contest — the message/photo form.
 */
internal class DecisionScreenContent(
    private val organization: String,
    private val decision: InvestigatorDecision,
    private val form: InvestigatorForm,
    private val actions: InvestigatorActions,
    private val locale: Locale,
) : @Composable ((ColumnScope) -> Unit) {

    /**
     * The scope parameter is used only for PhotoField, which is called as a ColumnScope extension.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        InvestigatorBrand(
            organization = organization,
            subText = stringResource(R.string.didit_investigator_about_verification),
        )
        VfHead(
            title = stringResource(R.string.didit_investigator_decision_title),
            subtitle = stringResource(R.string.didit_investigator_decision_desc, organization),
            true,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(FlowColors.current.surface2, RoundedCornerShape(14.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            VfLabel(text = stringResource(R.string.didit_investigator_why))
            // The headline is put in front of the reasons so both render in one loop. Blank
            // entries, including an empty headline, are skipped rather than leaving empty rows.
            for (line in listOf(decision.headline) + decision.reasons) {
                if (line.isNotBlank()) Text(text = line, style = FlowType.sheetText, color = FlowColors.current.heading)
            }
            // A null whatWouldChange counts as an empty list, so the intro line and the bullets
            // are both left out.
            val changes = decision.whatWouldChange.orEmpty()
            if (changes.isNotEmpty()) {
                // The intro text comes from the decision's copy map under the "change" key. A
                // missing key gives an empty string, but the row still renders.
                Text(
                    text = decision.copy["change"].orEmpty(),
                    style = FlowType.sheetText,
                    color = FlowColors.current.heading,
                    modifier = Modifier.padding(top = 4.dp),
                )
                // Each item becomes its own bulleted row, so two changes give two lines that each
                // start with a bullet.
                for (change in changes) {
                    Text(
                        text = "\u2022 $change",
                        style = FlowType.sheetText,
                        color = FlowColors.current.heading,
                    )
                }
            }
            // The decided-on line appears only when a timestamp exists. It is formatted with the
            // constructor locale.
            decision.decidedAt?.let {
                VfSmall(text = stringResource(R.string.didit_investigator_decided_on, formatDateTime(it, locale)))
            }
        }
        // A non-null contestedAt shows a confirmation note with that time and the organization. It
        // is checked separately from canContest, so the note and the form can both appear.
        decision.contest.contestedAt?.let {
            VfNote(
                text = stringResource(
                    R.string.didit_investigator_review_asked,
                    formatDateTime(it, locale),
                    organization,
                ),
                icon = R.drawable.didit_ic_vf_check_circle,
                tone = FlowMarkTone.OK,
            )
        }
        if (decision.canContest) {
            // Only a MISSING error is shown under the field. The change callback is remembered per
            // actions and decision, so recompositions reuse the same lambda, and it passes the
            // same maxTextLength that bounds the field.
            MessageField(
                label = stringResource(R.string.didit_investigator_view_label),
                value = form.text,
                maxLength = decision.contest.maxTextLength,
                error = if (form.error == FormError.MISSING) stringResource(R.string.didit_investigator_view_required) else null,
                enabled = !form.isSending,
                onChange = remember(actions, decision) {
                    { value: String -> actions.updateText(value, decision.contest.maxTextLength) }
                },
            )
            // A SEND failure gets its own alert note rather than a field error.
            if (form.error == FormError.SEND) {
                VfNote(
                    text = stringResource(R.string.didit_investigator_send_error_view_kept),
                    icon = R.drawable.didit_ic_flow_alert,
                    tone = FlowMarkTone.BAD,
                )
            }
            // At most one photo can be attached, and no attestation is required. Like the text
            // field, it is disabled while the form is sending.
            scope.PhotoField(
                photos = form.photos,
                maxPhotos = 1,
                enabled = !form.isSending,
                error = form.photoError,
                requireAttestation = false,
                onAdd = actions.addPhoto,
                onRemove = actions.removePhoto,
            )
        }
    }
}
