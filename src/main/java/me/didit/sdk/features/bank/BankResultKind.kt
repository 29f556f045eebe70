package me.didit.sdk.features.bank

/** What the bank step's result screen reports. */
internal sealed class BankResultKind {
  /** Connected without an owner match verdict. */
  object Connected : BankResultKind()

  /** The owner matched. */
  object Verified : BankResultKind()

  /** Connected, yet the bank exposed no holder identity to compare against. */
  object NoIdentity : BankResultKind()

  /** The owner did not match. */
  object NoMatch : BankResultKind()

  /** The bank refused the login. */
  object LoginRefused : BankResultKind()

  /** Bank linking did not reach a result. */
  data class Failure(
      val failure: BankFailure,
  ) : BankResultKind()

  /** Whether a retry has to go to a different institution. */
  val retryNeedsAnotherBank: Boolean
    get() = this == NoIdentity || this == Failure(BankFailure.UNSUPPORTED)

  /** Whether this result reveals a match outcome. */
  val revealsMatch: Boolean get() = this !is Failure && this != LoginRefused
}
