package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import me.didit.sdk.features.signature.SignatureActions
import me.didit.sdk.features.signature.SignatureDocument
import me.didit.sdk.features.signature.SignatureReceipt
import me.didit.sdk.features.signature.SignatureState

/**
 * The document to read, the consent to check where each document asks for it, and the notice
 * about the code to be sent. v2 drops the header over the document; unless tight, the document
 * takes the rest of the height.
 */
internal class ReviewScreenContent(
    private val state: SignatureState,
    private val document: SignatureDocument,
    private val v2: Boolean,
    private val readToEnd: MutableState<Boolean>,
    private val viewerReady: MutableState<Boolean>,
    private val actions: SignatureActions,
    private val tight: Boolean,
    private val receipt: SignatureReceipt,
    private val readDone: Boolean,
    private val consented: MutableState<Boolean>,
    private val sendsCode: Boolean,
    private val sendWait: Int,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Each callback is remembered per state holder, so the viewer gets the same lambda on
        // every recomposition unless that holder changes.
        val onAtBottom = remember(readToEnd) { { readToEnd.value = true } }
        val onReady = remember(viewerReady) { { ready: Boolean -> viewerReady.value = ready } }
        val onRetry = remember(actions) { actions::retryDocument }
        // When tight, the viewer keeps its own height and is not laid out vertically. Otherwise
        // weight(1f) gives it all the height left in the column.
        SignatureDocumentViewer(
            source = state.pdf,
            documentName = document.title,
            footer = if (v2) null else ({ SignatureField(receipt) }),
            onReadToEnd = onAtBottom,
            onReadyChange = onReady,
            onRetry = onRetry,
            modifier = if (tight) Modifier else with(scope) { Modifier.weight(1f) },
            fillHeight = !tight,
        )
        // The consent can only be checked once the document is read, shown and nothing is busy.
        if (receipt.consentPerDocument) {
            SignatureConsent(
                checked = consented.value,
                enabled = readDone && viewerReady.value && !state.busy,
                onCheckedChange = remember(consented) { { checked: Boolean -> consented.value = checked } },
            )
        }
        // The notice is shown only when a code will be sent. It carries the current send issue and
        // the wait before another send.
        if (sendsCode) SendCodeNotice(state.sendIssue, sendWait)
    }
}
