package me.didit.sdk.features.bank

/**
 * Pure decision logic of the bank step: which screen follows a bank status and what the
 * result screen offers. No Android, network or UI dependencies.
 */
internal object BankModel {

  /** Number of institutions suggested before the customer searches. */
  const val SUGGESTION_LIMIT: Int = 6

  private const val NEXT_ACTION_SUBMIT_CREDENTIALS: String = "submit_credentials"
  private const val NEXT_ACTION_SUBMIT_ACCOUNT: String = "submit_account"
  private const val NEXT_ACTION_SELECT_ACCOUNT: String = "select_account"
  private const val NEXT_ACTION_WAIT: String = "wait"
  private const val NEXT_ACTION_RETRY: String = "retry"
  private const val NEXT_ACTION_COMPLETE: String = "complete"

  /** Terminal like `complete`. */
  private const val NEXT_ACTION_DECLINE: String = "decline"

  private const val CONNECTION_PENDING: String = "pending"
  private const val CONNECTION_CONNECTED: String = "connected"

  private const val REASON_BANK_AUTH_FAILED: String = "BANK_AUTH_FAILED"

  /**
   * Which screen to show for a bank status.
   *
   * @param status The server's answer.
   * @param isLookup Whether this run came from the account lookup; an unverifiable owner then
   *   counts as a failure rather than a missing identity.
   * @param canReportLoginRefused Whether a refused bank login gets its own result screen.
   */
  fun stepAfter(
      status: BankStatus,
      isLookup: Boolean = false,
      canReportLoginRefused: Boolean = false,
  ): BankStatusStep {
    // Input requests win over everything else, even when a completion is already present.
    if (status.nextAction == NEXT_ACTION_SUBMIT_CREDENTIALS) {
      return BankStatusStep.EnterCredentials(fields = status.credentialFields)
    }
    if (status.nextAction == NEXT_ACTION_SUBMIT_ACCOUNT) {
      return BankStatusStep.EnterAccount(fields = status.accountFields)
    }
    val verdict = status.completion
    if (verdict == null && (status.nextAction == NEXT_ACTION_COMPLETE || status.nextAction == NEXT_ACTION_DECLINE)) {
      // A terminal action whose completion has not arrived yet: keep polling.
      return BankStatusStep.KeepWaiting
    }
    val closeMatch = status.closeMatch
    // Without a close match this falls through to the checks below.
    if (verdict == null && status.nextAction == "confirm_holder" && closeMatch != null) {
      return BankStatusStep.ConfirmHolder(names = closeMatch)
    }
    val microdeposits = status.microdeposits
    if (verdict == null && status.nextAction == "enter_amounts" && microdeposits != null) {
      return BankStatusStep.EnterAmounts(deposits = microdeposits)
    }
    // Still in progress, unless a completion has already arrived.
    if (status.nextAction == NEXT_ACTION_WAIT || status.connectionStatus == CONNECTION_PENDING) {
      if (verdict != null) return BankStatusStep.Complete(response = verdict)
      return BankStatusStep.KeepWaiting
    }
    // Another try in place needs a retry action, no completion yet, and attempts left either the
    // same way or at this bank.
    val recoverInPlace = status.nextAction == NEXT_ACTION_RETRY &&
        verdict == null &&
        (status.sameWayAttemptsLeft || status.bankAttemptsLeft)
    // A lookup run is recognised by the caller's flag or by the status's own method; it turns
    // `not_verifiable` into a failure below.
    val willRetry = isLookup || status.method == "account_lookup"
    // Pending was handled above, so every other connection state that is not connected ends here
    // as a failure screen.
    if (status.connectionStatus != CONNECTION_CONNECTED) {
      val failure = BankFailure.from(status.connectionStatus, status.reasonCode, willRetry)
      // A refused bank login has its own screen where the host can report it.
      val kind = if (canReportLoginRefused && status.reasonCode == REASON_BANK_AUTH_FAILED) {
        BankResultKind.LoginRefused
      } else {
        BankResultKind.Failure(failure = failure)
      }
      return BankStatusStep.Show(
          kind = kind,
          // Only offer another try where the failure is retryable.
          canRetry = recoverInPlace && failure.isRetryable,
      )
    }
    // With an empty account list this falls through to the ownership check instead of showing an
    // empty chooser.
    if (status.nextAction == NEXT_ACTION_SELECT_ACCOUNT && status.accounts.isNotEmpty()) {
      if (verdict != null) return BankStatusStep.Complete(response = verdict)
      return BankStatusStep.ChooseAccount(accounts = status.accounts)
    }
    val ownership = status.ownershipResult
    if (ownership == null) {
      if (verdict != null) return BankStatusStep.Complete(response = verdict)
      return BankStatusStep.KeepWaiting
    }
    // A `match` without the `complete` action reaches the `else` branch and shows as Connected.
    if (ownership == "match" && status.nextAction == NEXT_ACTION_COMPLETE) {
      return BankStatusStep.Show(kind = BankResultKind.Verified, canRetry = false)
    }
    val kind = when (ownership) {
      "no_match" -> BankResultKind.NoMatch
      // Connected, but there was no holder identity to compare against.
      "not_verifiable" -> {
        if (willRetry) BankResultKind.Failure(failure = BankFailure.UNABLE_TO_VERIFY) else BankResultKind.NoIdentity
      }
      else -> BankResultKind.Connected
    }
    // Unlike the failure path, this offer is not filtered by retryability.
    return BankStatusStep.Show(kind = kind, canRetry = recoverInPlace)
  }

  /** Whether the answer ends the bank node: the step advanced, or a terminal status came with its completion. */
  fun releaseEndedNode(answer: BankAnswer<BankStatus>): Boolean = when (answer) {
    is BankAnswer.StepAdvanced -> true
    is BankAnswer.Value -> answer.value.completion != null &&
        (answer.value.nextAction == NEXT_ACTION_COMPLETE || answer.value.nextAction == NEXT_ACTION_DECLINE)
  }

  /** Whether the status still asks the customer for account input or keeps the flow waiting. */
  fun holdsAccountChoice(answer: BankAnswer<BankStatus>): Boolean {
    // A step-advanced answer carries no status and never holds the choice.
    val status = (answer as? BankAnswer.Value<BankStatus>)?.value ?: return false
    // The default flags are enough here: they only change which result screen is shown, never
    // these step types.
    return when (val step = stepAfter(status)) {
      is BankStatusStep.ChooseAccount, is BankStatusStep.EnterAccount, is BankStatusStep.EnterCredentials -> true
      else -> step == BankStatusStep.KeepWaiting &&
          status.nextAction != NEXT_ACTION_COMPLETE &&
          status.nextAction != NEXT_ACTION_DECLINE
    }
  }

  /**
   * Whether the result screen hides the match outcome.
   *
   * `No identity` and `No match` are only hidden when [revealNoMatch] allows it.
   */
  fun hidesMatch(kind: BankResultKind, revealsNoMatch: Boolean, revealNoMatch: Boolean): Boolean =
      !revealsNoMatch && kind.revealsMatch &&
          ((kind != BankResultKind.NoMatch && kind != BankResultKind.NoIdentity) || revealNoMatch)

  /**
   * The institution the result names: the chosen one, unless it searches in the provider and the
   * status shows a connection or an ownership result; the status's own institution otherwise.
   */
  fun linkedInstitution(chosen: BankInstitution?, status: BankStatus): BankInstitution? {
    // Without an institution in the status the chosen one is used, which may be null.
    val statusInstitution = status.institution ?: return chosen
    // A chosen institution that searches in the provider gives way to the status's institution
    // once a connection or ownership result exists.
    val chosenFits = chosen != null && !(
        chosen.searchesInProvider &&
            (status.connectionStatus == CONNECTION_CONNECTED || status.ownershipResult != null)
        )
    return if (chosenFits) chosen else statusInstitution
  }

  /** Scopes for an ownership check: ownership always, identifiers as requested, nothing else. */
  fun ownershipScopes(scopes: BankScopes): BankScopes = BankScopes(ownership = true, identifiers = scopes.identifiers)

  /**
   * Decides the result screen's buttons.
   *
   * @param retryMeansAnotherBank Whether another try is possible at all.
   * @param continuesFlow Whether the screen only continues the flow.
   * @param canSkip Whether the host lets the customer skip the bank step.
   * @param userCancelled Whether the customer cancelled the sign-in themself.
   * @param isLastBank Whether this bank is the last step of the session.
   * @param allowsAnotherBank Whether the session offers more than one bank.
   */
  fun actions(
      kind: BankResultKind,
      retryMeansAnotherBank: Boolean,
      continuesFlow: Boolean,
      canSkip: Boolean,
      userCancelled: Boolean = false,
      isLastBank: Boolean = false,
      allowsAnotherBank: Boolean = true,
  ): BankResultActions = when {
    // Continuing the flow overrides every kind, Verified included.
    continuesFlow -> BankResultActions(canContinue = true)
    kind == BankResultKind.Verified -> BankResultActions()
    else -> {
      // Another bank needs retry allowed, more than one bank, a bank that is not last, and a
      // failure that is not the customer's own cancel.
      val mayChooseAnother = retryMeansAnotherBank &&
          allowsAnotherBank &&
          !isLastBank &&
          // A customer who cancelled is not offered another bank for that.
          !(userCancelled && kind == BankResultKind.Failure(failure = BankFailure.CANCELLED))
      // Unsupported banks always get skip; unreachable is set only for an outage with no other
      // bank to offer.
      BankResultActions(
          retrySameBank = retryMeansAnotherBank && !kind.retryNeedsAnotherBank,
          chooseAnotherBank = mayChooseAnother,
          skip = canSkip || kind == BankResultKind.Failure(failure = BankFailure.UNSUPPORTED),
          unreachable = kind == BankResultKind.Failure(failure = BankFailure.OUTAGE) && !mayChooseAnother,
      )
    }
  }

  /**
   * Renders a raw account mask for display: its tail without mask characters, behind four
   * bullets, isolated left-to-right.
   *
   * Returns `null` when nothing is left so the caller can omit the row.
   */
  fun displayMask(mask: String?): String? {
    // Only the ends are trimmed, so "**** 1234" gives "1234" while inner characters stay. Because
    // the bullets, space and isolate marks added below are stripped too, feeding an already
    // rendered mask back in yields the same string.
    val tail = (mask ?: "").trim {
      it == '*' || it == '\u2022' || it == '\u00b7' || it == ' ' || it == '\u2066' || it == '\u2069'
    }
    if (tail.isEmpty()) return null
    // U+2066 and U+2069 wrap the result in a left-to-right isolate, so the bullets stay before the
    // digits inside right-to-left text.
    return "\u2066\u2022\u2022\u2022\u2022 $tail\u2069"
  }

  /** Which data families the scope set reveals, in display order. */
  fun scopeRows(scopes: BankScopes): List<BankScopeRow> = buildList {
    // The rows always follow this order, whatever order the scopes were set in.
    if (scopes.ownership) add(BankScopeRow.HOLDER_NAME)
    // Full accounts when identifiers are in scope, the masked form otherwise
    add(if (scopes.identifiers) BankScopeRow.ACCOUNT_FULL else BankScopeRow.ACCOUNT_MASKED)
    if (scopes.balances) add(BankScopeRow.BALANCE)
    if (scopes.transactions) add(BankScopeRow.TRANSACTIONS)
    if (scopes.income) add(BankScopeRow.INCOME)
  }

  /** The institutions suggested before search: the popular ones, or all when none are popular. */
  fun suggestions(institutions: BankInstitutions): List<BankInstitution> =
      institutions.popular.ifEmpty { institutions.institutions }.take(SUGGESTION_LIMIT)

  /**
   * The country shown when the bank search opens: the first uppercased candidate that is
   * available, else the first available country.
   */
  fun initialCountry(available: List<String>, locales: List<String?>): String {
    // Null locales are dropped; candidates match only when they already equal an available code
    // once uppercased.
    val routable = locales.mapNotNull { it?.uppercase() }
    // `available` must not be empty, or `first()` throws.
    return routable.firstOrNull { available.contains(it) } ?: available.first()
  }

  /**
   * Monogram for an institution tile: first letters of the first two
   * words, uppercased (`"Bank of Ireland"` → `"BO"`); a single word takes
   * its first two characters.
   */
  fun initials(name: String): String {
    // Splits on space, hyphen and dot, so "Crédit-Agricole" gives "CA".
    val words = name.split(' ', '-', '.').filter { it.isNotEmpty() }
    val picked: List<Char> = if (words.size > 1) {
      words.take(2).map { it.first() }
    } else {
      // A one-character name gives one letter, and an empty name gives "".
      name.take(2).toList()
    }
    return picked.joinToString("").uppercase()
  }
}
