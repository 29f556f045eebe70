/*
 * Draws the step header and then exactly one stage screen, chosen from state.screen, the receipt
 * and the document. It may then draw the adopt sheet on top. The receipt is nullable. Every branch
 * after the loader check receives it as non-null through Kotlin's smart cast. Two screens can
 * serve REVIEW, depending on whether the document has fields, and any screen value not matched by
 * name ends on the declined screen.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.didit.sdk.features.bank.ui.BankLoadingScreen
import me.didit.sdk.features.signature.SignatureActions
import me.didit.sdk.features.signature.SignatureDocument
import me.didit.sdk.features.signature.SignatureReceipt
import me.didit.sdk.features.signature.SignatureScreen
import me.didit.sdk.features.signature.SignatureState
import me.didit.sdk.features.signature.hasFields
import me.didit.sdk.ui.components.FeatureStepsHeader

internal class SignatureScreenBody(
    private val currentStep: Int,
    private val totalSteps: Int,
    private val back: () -> Unit,
    private val onClose: () -> Unit,
    private val receipt: SignatureReceipt?,
    private val state: SignatureState,
    private val actions: SignatureActions,
    private val document: SignatureDocument?,
    private val clock: () -> Long,
) {

    /**
     * The step header, then the screen of the current stage. A loader shows until the receipt
     * arrives.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        FeatureStepsHeader(
            currentStep = currentStep,
            totalSteps = totalSteps,
            onBack = back,
            onClose = onClose,
            modifier = Modifier.padding(horizontal = 4.dp).padding(vertical = 16.dp),
        )
        // A missing receipt shows the loader whatever the screen value, while the header above is
        // still drawn.
        if (receipt == null || state.screen == SignatureScreen.LOADING) {
            scope.BankLoadingScreen()
        } else if (state.screen == SignatureScreen.INTRO) {
            scope.IntroScreen(receipt, state.busy, actions)
        } else if (state.screen == SignatureScreen.REVIEW && document != null && document.hasFields) {
            // REVIEW goes here only for a non-null document whose hasFields is true. A null
            // document, or one without fields, falls through to the plain review screen below.
            scope.FieldsScreen(state, receipt, document, actions, clock)
        } else if (state.screen == SignatureScreen.REVIEW) {
            scope.ReviewScreen(state, receipt, actions, clock)
        } else if (state.screen == SignatureScreen.SUMMARY) {
            scope.SummaryScreen(state, receipt, actions, clock)
        } else if (state.screen == SignatureScreen.CODE) {
            scope.CodeScreen(state, receipt, actions, clock)
        } else if (state.screen == SignatureScreen.SIGNING) {
            scope.SigningScreen(receipt)
        } else if (state.screen == SignatureScreen.SIGNED) {
            scope.SignedScreen(receipt, state.busy, actions, clock)
        } else if (state.screen == SignatureScreen.FAILED) {
            scope.FailedScreen(receipt, state.busy, actions)
        } else if (state.screen == SignatureScreen.EXPIRED) {
            scope.ExpiredScreen(receipt)
        } else if (state.screen == SignatureScreen.CHANGED) {
            // If state.document is null, the first of receipt.documents is shown instead. first()
            // throws NoSuchElementException when that list is empty.
            scope.ChangedScreen(receipt, state.document ?: receipt.documents.first())
        } else if (state.screen == SignatureScreen.ENDED) {
            scope.EndedScreen(state.busy, actions)
        } else if (state.screen == SignatureScreen.TOO_LARGE) {
            scope.TooLargeScreen(receipt)
        } else {
            // Reached by every remaining screen value, not only an explicit declined state.
            scope.DeclinedScreen(receipt, state.busy, actions)
        }
        // The adopt sheet shows over the summary, or over a document that has fields.
        val adoptOnDocument = state.screen == SignatureScreen.REVIEW && document != null && document.hasFields
        // The sheet needs a receipt, the adopting flag and either SUMMARY or the same fields
        // review tested just above. For example, adopting on a REVIEW of a document without fields
        // shows no sheet. It is composed after the stage screen.
        if (receipt != null && state.adopting && (state.screen == SignatureScreen.SUMMARY || adoptOnDocument)) {
            AdoptSheet(receipt, actions)
        }
    }
}
