package me.didit.sdk.features.bank

/** Why a credential submit was refused. */
internal sealed class BankCredentialSubmitError {
    /** The login was already taken in; the status tells the rest. */
    object Conflict : BankCredentialSubmitError()

    /** The bank refused the answers: the field it names, if any, and why. */
    data class Invalid(val field: String?, val reason: BankAccountProblem?) : BankCredentialSubmitError()

    /** Any other failure. */
    object Failed : BankCredentialSubmitError()
}
