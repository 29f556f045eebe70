package me.didit.sdk.features.bank

/** Why an account submit was refused. */
sealed class BankAccountSubmitError {
    /** The account was already taken in; the status tells the rest. */
    object Conflict : BankAccountSubmitError()

    /** The server refused a value: the field it names, if on the form, and why. */
    data class Invalid(val field: String?, val reason: BankAccountProblem?) : BankAccountSubmitError()

    /** Any other failure. */
    class Failed : BankAccountSubmitError()
}
