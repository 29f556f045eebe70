package me.didit.sdk.features.document

import androidx.annotation.StringRes
import me.didit.sdk.R
import me.didit.sdk.features.document.upload.DocumentUploadManagerKt
import me.didit.sdk.features.document.upload.UploadStatusState

/** The defect a problem screen shows on its example card (DocumentProblemViewKt.ExampleCard). */
enum class DocumentExample { BLUR, CUT, GLARE }

/**
 * A button of the document problem screen. The order matters: DocumentProblemViewKt picks the
 * label and handler by ordinal (the first three retry, the last three use the flow's ways out).
 */
enum class DocumentAction { TRY_AGAIN, PHOTOGRAPH_BACK, PHOTOGRAPH_FRONT, UPLOAD_INSTEAD, CHOOSE_ANOTHER, CHANGE_COUNTRY }

/**
 * What the problem screen shows for a failed upload: a title and body (null: the state's own
 * message and the mapped description of its error code), the buttons (the first one leads), an
 * example of the defect, whether the issuing country is shown, and the tries left. [outOfTries]
 * replaces the screen with the out-of-tries page, whose [actions] are the ways out only.
 */
class DocumentProblem(
    @StringRes val title: Int? = null,
    @StringRes val body: Int? = null,
    val actions: List<DocumentAction>,
    val example: DocumentExample? = null,
    val showsCountry: Boolean = false,
    val triesLeft: Int? = null,
    val outOfTries: Boolean = false,
) {
    companion object {
        /**
         * The problem of [state], or null when the state is no problem. A way out is only offered
         * when the step allows it (the can* flags: the flow's callback is set).
         */
        fun of(
            state: UploadStatusState,
            isPassport: Boolean,
            canChooseAnother: Boolean,
            canChangeCountry: Boolean,
            canUploadInstead: Boolean,
        ): DocumentProblem? {
            val chooseAnother = DocumentAction.CHOOSE_ANOTHER.takeIf { canChooseAnother }
            val uploadInstead = DocumentAction.UPLOAD_INSTEAD.takeIf { canUploadInstead }
            return when (state) {
                // The document isn't accepted for the country: another document or another
                // country, with the country shown; retrying the same one can't help.
                is UploadStatusState.DocumentNotAllowedError -> DocumentProblem(
                    actions = listOfNotNull(chooseAnother, DocumentAction.CHANGE_COUNTRY.takeIf { canChangeCountry }),
                    showsCountry = true,
                )
                is UploadStatusState.Error -> {
                    val tries = state.triesRemaining
                    if (tries == 0) {
                        return DocumentProblem(actions = listOfNotNull(uploadInstead, chooseAnother), outOfTries = true)
                    }
                    val example = when (state.rawError) {
                        "IMAGE_TOO_BLURRY" -> DocumentExample.BLUR
                        "DOCUMENT_NOT_FULLY_VISIBLE" -> DocumentExample.CUT
                        "IMAGE_TOO_BRIGHT" -> DocumentExample.GLARE
                        else -> null
                    }
                    // A wrong side asks for the side the server expects; a passport has only its
                    // photo page.
                    val retry = when {
                        !state.canRetry -> null
                        !state.isWrongSide -> DocumentAction.TRY_AGAIN
                        !isPassport && state.wrongSideCode == DocumentUploadManagerKt.FRONT_AGAIN_CODE -> DocumentAction.PHOTOGRAPH_BACK
                        else -> DocumentAction.PHOTOGRAPH_FRONT
                    }
                    DocumentProblem(
                        // The same copy as the photo check before upload (PhotoCheckScreen).
                        body = when (example) {
                            DocumentExample.BLUR -> R.string.didit_doc_retake_body_blur
                            DocumentExample.CUT -> R.string.didit_doc_problem_cut_body
                            DocumentExample.GLARE -> R.string.didit_doc_retake_body_glare
                            null -> null
                        },
                        actions = listOfNotNull(retry, uploadInstead, chooseAnother.takeIf { retry == null }),
                        example = example,
                        triesLeft = tries?.takeIf { it > 0 },
                    )
                }
                else -> null
            }
        }
    }
}
