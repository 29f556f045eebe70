package me.didit.sdk.features.bank

import me.didit.sdk.models.NextStepResponse

/**
 * The bank step, seen as what it asks for next. Each case is named after the screen it means to
 * show.
 */
internal sealed class BankStatusStep {

    /** Nothing new to show yet. */
    object KeepWaiting : BankStatusStep()

    /**
     * Carries the options the user picks from on this screen.
     */
    data class ChooseAccount(val accounts: List<BankAccountOption>) : BankStatusStep()

    data class ConfirmHolder(val names: BankCloseMatch) : BankStatusStep()

    /**
     * Where the flow stops to show a result of the given [kind]; [canRetry] tells whether the
     * user may try again.
     */
    data class Show(val kind: BankResultKind, val canRetry: Boolean) : BankStatusStep()
    /**
     * Unlike Show, this carries no result kind; it holds the whole NextStepResponse to pass on.
     */
    data class Complete(val response: NextStepResponse) : BankStatusStep()

    /**
     * These three cases ask the user for input, so each carries what its screen must collect.
     */
    data class EnterCredentials(val fields: List<BankCredentialField>) : BankStatusStep()
    data class EnterAmounts(val deposits: BankMicrodeposits) : BankStatusStep()
    data class EnterAccount(val fields: List<BankAccountField>) : BankStatusStep()
}
