package me.didit.sdk.features.bank

import me.didit.sdk.models.NextStepResponse

/**
 * What a bank call answers: the value asked for, or the flow's next step when the session has
 * already moved past the bank stage.
 */
internal sealed class BankAnswer<out T> {
    data class Value<out T>(val value: T) : BankAnswer<T>()

    data class StepAdvanced(val response: NextStepResponse) : BankAnswer<Nothing>()
}
