package me.didit.sdk.features.documentai

import me.didit.sdk.models.session.DocumentAiRejectedResponse
import me.didit.sdk.models.session.DocumentAiRejection
import me.didit.sdk.models.session.SessionCurrentStep

/** Why the last Document AI upload did not go through. */
sealed class DocumentAiFailure {
    /** A plain error text to show with the chosen file. */
    data class Message(val text: String) : DocumentAiFailure()

    /** The request never reached the server: the same file can be sent again. */
    data object NotReceived : DocumentAiFailure()

    /** The server read the file and refused it. */
    data class Rejected(
        val kind: DocumentAiRejectionKind,
        val missingFields: List<String> = emptyList(),
        val triesLeft: Int? = null,
        val message: String? = null,
    ) : DocumentAiFailure()

    /** Refused with no tries left: the flow goes on to [nextStep]. */
    data class NoTriesLeft(val nextStep: SessionCurrentStep) : DocumentAiFailure()

    companion object {
        /** The failure a 4xx body carries; null when it has no rejection. */
        fun from(response: DocumentAiRejectedResponse): DocumentAiFailure? =
            response.rejection?.let { from(it, SessionCurrentStep.DOCUMENT_AI) }

        fun from(rejection: DocumentAiRejection, nextStep: SessionCurrentStep): DocumentAiFailure =
            if (rejection.triesLeft == 0) {
                NoTriesLeft(nextStep)
            } else {
                Rejected(
                    kind = DocumentAiRejectionKind.from(rejection.codes.orEmpty()),
                    missingFields = rejection.missingFields.orEmpty(),
                    triesLeft = rejection.triesLeft,
                    message = rejection.message,
                )
            }
    }
}
