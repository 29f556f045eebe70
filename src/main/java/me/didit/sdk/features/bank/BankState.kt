package me.didit.sdk.features.bank

/**
 * Everything the Bank screen needs to render. [screen] selects the subview;
 * the rest carry that screen's data. Immutable — every change copies.
 */
internal data class BankState(
    val screen: BankScreen = BankScreen.LOADING,
    val config: BankConfig? = null,
    /** The flow-wide country. */
    val country: String? = null,

    // Country picker — the suggestions shown under the search.
    val suggestions: List<BankInstitution> = emptyList(),
    val isLoadingSuggestions: Boolean = false,
    /** The suggestions load failed, as opposed to returning none. */
    val suggestionsFailed: Boolean = false,

    // Search.
    val query: String = "",
    /** `null` while no search has run; otherwise its outcome, `[]` meaning
     *  no results. */
    val searchResults: List<BankInstitution>? = null,
    val isSearching: Boolean = false,
    /** The search failed — distinct from an empty result list. */
    val searchFailed: Boolean = false,

    // Selection + start-time copies.
    val institution: BankInstitution? = null,
    val isStarting: Boolean = false,
    val accounts: List<BankAccountOption> = emptyList(),
    val selectedAccountId: String? = null,

    // Outcome.
    val resultKind: BankResultKind = BankResultKind.Failure(BankFailure.FAILED),
    val resultActions: BankResultActions = BankResultActions(),
    val attemptsUsed: Int = 0,
    val maxAttempts: Int = 0,
    val accountMask: String? = null,

    // In-flight flags.
    val isSkipping: Boolean = false,
    val isCancelling: Boolean = false,
    /** The cancel request failed. */
    val cancelFailed: Boolean = false,
    /** Institutions whose connect was refused; [canChoose] excludes them. */
    val refusedInstitutionIds: Set<String> = emptySet(),

    // Close-match confirmation.
    val closeMatch: BankCloseMatch? = null,

    // Micro-deposit submission.
    val microdeposits: BankMicrodeposits? = null,
    val canResumeDeposits: Boolean = false,

    // Holder-mismatch retry counter.
    val holderCount: Int? = null,

    /** Fallback methods granted by the status, keyed by country. */
    val statusFallbacks: Map<String?, Set<String>> = emptyMap(),

    /** Fallback methods refused per country, excluded from
     *  [availableFallbacks]. */
    val refusedMethods: Map<String?, Set<String>> = emptyMap(),

    // Fallback-submission lifecycle.
    val isSubmitting: Boolean = false,
    val fallbackError: String? = null,

    /** The submit reached the server but its outcome is unknown. */
    val submissionUncertain: Boolean = false,
    /** A failed fallback submit may be tried again. */
    val fallbackRetryable: Boolean = false,
    val usedFallback: Boolean = false,

    /** Country of a no-login account check; overrides the fallback country
     *  for [lookupCountry]. */
    val accountLookupCountry: String? = null,
    /** Countries whose account lookup was refused; [canOpenAccountLookup]
     *  and [startsWithAccountCheck] exclude them. */
    val refusedLookupCountries: Set<String> = emptySet(),

    /** Launched straight into typed account entry; counts as
     *  [isTypedAccount]. */
    val typedLaunch: Boolean = false,

    // Account check.
    val accountFields: List<BankAccountField> = emptyList(),
    val accountValues: Map<String, String> = emptyMap(),
    /** A per-field error returned on account submit. */
    val accountError: BankAccountSubmitError? = null,

    // Sign-in with credentials.
    val credentialLaunch: Boolean = false,
    val credentialFields: List<BankCredentialField> = emptyList(),
    val credentialError: BankCredentialSubmitError? = null,

    /** The screen the "Other ways" view was opened from. */
    val otherWaysFrom: BankScreen? = null,
    /** The "Other ways" view's country; when set it wins in
     *  [fallbackCountry]. */
    val waysCountry: String? = null,
) {
    // A query of only whitespace counts as inactive.
    val isQueryActive: Boolean get() = query.isNotBlank()

    /** More than one country is configured. */
    val canChangeCountry: Boolean get() = (config?.countries?.size ?: 0) > 1

    /** The first connect method for [lookupCountry] is account_lookup, and
     *  the lookup wasn't refused for that country. */
    val startsWithAccountCheck: Boolean
        get() {
            // With no config, or no method listed for the country, first is null and the check is
            // false.
            val first = config?.let { connectMethods(it, lookupCountry) }?.firstOrNull()
            // Only the leading method decides this; account_lookup listed later does not count.
            return first == "account_lookup" &&
                lookupCountry !in refusedLookupCountries
        }

    /** Only the account check is offered: it leads and there's no sign-in. */
    val accountCheckOnly: Boolean get() = startsWithAccountCheck && !offersSignIn

    /** An account lookup can be opened for [lookupCountry]: the result can't
     *  continue, the account isn't typed, the country wasn't refused, and
     *  its methods list account_lookup. */
    val canOpenAccountLookup: Boolean
        get() {
            // Without any country from the chain there is nothing to look up against.
            val country = lookupCountry ?: return false
            // This reads countryMethods, while startsWithAccountCheck reads connectMethods, so one
            // can be true while the other is false.
            return !resultActions.canContinue &&
                !isTypedAccount &&
                country !in refusedLookupCountries &&
                config?.let { countryMethods(it, country) }
                    .orEmpty().contains("account_lookup")
        }

    /** The country fallbacks are evaluated against: the "Other ways"
     *  country, else the account-check country, the chosen institution's,
     *  then the flow-wide one. */
    val fallbackCountry: String? get() =
        waysCountry ?: accountLookupCountry ?: institution?.country ?: country

    /** The fallback used, if any: microdeposits when that form is involved,
     *  else statement. Null when no fallback was used. */
    val fallbackMethod: String? get() = when {
        // A non-null microdeposits value or the MICRODEPOSIT screen alone never reports a
        // fallback; usedFallback must be set first.
        !usedFallback -> null
        // Being on the MICRODEPOSIT screen counts before any microdeposit data has arrived.
        microdeposits != null || screen == BankScreen.MICRODEPOSIT ->
            "microdeposits"
        else -> "statement"
    }

    /** The country the account lookup resolves against — an account-check
     *  country overrides the fallback country. */
    val lookupCountry: String? get() = accountLookupCountry ?: fallbackCountry

    /** The account matching [selectedAccountId]. */
    val selectedAccount: BankAccountOption? get() =
        accounts.firstOrNull { it.id == selectedAccountId }

    /** The lookup country offers open banking sign-in. */
    val offersSignIn: Boolean get() =
        config?.let { connectMethods(it, lookupCountry) }
            .orEmpty().contains("open_banking")

    /** The account details are typed: an account-check country is set or
     *  the flow was launched typed. */
    val isTypedAccount: Boolean get() =
        accountLookupCountry != null || typedLaunch

    /** Sign-in collects credentials — a credential launch or an institution
     *  that collects them. */
    val isCredentialLogin: Boolean get() =
        credentialLaunch || institution?.collectsCredentials == true

    /** Still pickable — not down, and not refused. */
    fun canChoose(institution: BankInstitution): Boolean =
        !institution.isDown && institution.id !in refusedInstitutionIds

    /** Fallback methods to offer: none once the result can continue;
     *  otherwise the configured and status-granted methods for
     *  [fallbackCountry], limited to microdeposits and statement, minus the
     *  ones refused for that country. */
    val availableFallbacks: Set<String> get() {
        // Once the result can continue no fallback is offered, whatever the config or status
        // grants, so refusals are never consulted here.
        if (resultActions.canContinue) return emptySet()
        // Read once so the config, status and refusal lookups below all use the same country, even
        // though the getter chain could pick a different source.
        val country = fallbackCountry
        // A null config leaves only the status-granted methods; the two sources are unioned and
        // repeats collapse in the set built below.
        val offered = config?.let { fallbackMethods(it, country) }
            .orEmpty() + statusFallbacks[country].orEmpty()
        val runnable = offered
            .filterTo(mutableSetOf()) {
                // Any other method name is dropped, even when the config or the status grants it.
                it == "microdeposits" || it == "statement"
            }
        // Worked example: config gives statement and video, status gives microdeposits, refused
        // holds statement; the runnable set is {microdeposits, statement}, and the result is
        // {microdeposits}.
        return runnable - refusedMethods[country].orEmpty()
    }
}
