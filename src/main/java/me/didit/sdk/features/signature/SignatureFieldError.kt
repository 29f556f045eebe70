package me.didit.sdk.features.signature

/** The problem shown under the field [fieldId]. */
internal data class SignatureFieldError(
    val fieldId: String,
    val problem: SignatureFieldProblem,
)
