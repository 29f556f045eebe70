package me.didit.sdk.features.bank

/** The buttons a bank result screen offers. */
internal data class BankResultActions(
    val canContinue: Boolean = false,
    val retrySameBank: Boolean = false,
    val chooseAnotherBank: Boolean = false,
    val skip: Boolean = false,
    val unreachable: Boolean = false,
) {
  /** Whether the flow may go on without the bank. */
  val continuesWithoutBank: Boolean
    get() = !canContinue && (skip || listsFallbacks)

  /** Whether the fallbacks are listed: the bank is unreachable or no retry is offered. */
  val listsFallbacks: Boolean
    get() = unreachable || (!retrySameBank && !chooseAnotherBank)
}
