package me.didit.sdk.features.bank.link

import me.didit.sdk.features.bank.link.BankLinkCoordinatorKt.screenOf

internal data class BankLinkUiState(
    val link: LinkSummary? = null,
    val linkRef: String? = null,
    val state: LinkSessionState? = null,
    val ending: BankLinkEnding = BankLinkEnding.FAILED,

    // Entry pre-phase
    val entrySeen: Boolean = false,
    val consentChecked: Boolean = false,
    val segmentChoice: String? = null,
    val institution: LinkInstitutionRef? = null,
    val presetBankFailed: Boolean = false,
    val institutions: List<LinkInstitution> = emptyList(),
    val isLoadingInstitutions: Boolean = false,
    val institutionsFailed: Boolean = false,
    val hasLoadedInstitutions: Boolean = false,
    val isRetryingInstitutions: Boolean = false,
    val query: String = "",
    val institutionsTotal: Int? = null,
    val nextCursor: String? = null,
    val isLoadingMore: Boolean = false,
    val hasLoadedMorePages: Boolean = false,
    val moreError: BankListMoreError? = null,
    val moreErrorTick: Int = 0,
    val newBanks: NewBanks? = null,
    val country: String? = null,
    val knownCountries: List<String> = emptyList(),
    val isChoosingCountry: Boolean = false,
    val offeredAccounts: LinkOfferedAccounts? = null,
    val selectedAccounts: Set<String> = emptySet(),
    val accountsFailed: Boolean = false,
    val email: String = "",
    val code: String = "",
    val isChoosingAnotherBank: Boolean = false,

    // Contract v2
    val isContractV2: Boolean = false,
    val ineligibleBankIds: Set<String> = emptySet(),
    val reviewConsent: LinkConsent? = null,
    val reviewConsentFor: String? = null, // institution id the review belongs to
    val reviewConsentFailed: Boolean = false,
    val startRefusal: String? = null,
    val isReviewingOneTime: Boolean = false, // explicit one-time review sub-step
    val isFinishingInBackground: Boolean = false,

    // Runtime
    val isBusy: Boolean = false,
    val actionError: BankLinkException? = null,
    val isSessionLost: Boolean = false,
    val isBankSheetOpen: Boolean = false,
    val hasCheckedAgain: Boolean = false,
    val canRetryRedeem: Boolean = false,
    val isNotFound: Boolean = false,
    val isEnded: Boolean = false,
    val pendingBankUrl: String? = null,
) {
    /** In v2, approval needs a loaded review consent with a version and
     *  blocks, belonging to the session's institution. v1 sessions always can. */
    val canApprove: Boolean
        get() {
            if (!isContractV2) return true
            val c = reviewConsent ?: return false
            val instId = state?.detail?.institutionId
            // The institution check stops a review consent loaded for an earlier bank from
            // approving a session now at a different one.
            return !c.version.isNullOrBlank() && !c.blocks.isNullOrEmpty() &&
                instId != null && instId == reviewConsentFor
        }

    /** Consent shown at review: the review consent in v2, the link's in v1. */
    val consent: LinkConsent?
        get() = if (isContractV2) reviewConsent else link?.consent

    // The session detail wins over the link, and ONGOING applies when neither sets an access.
    val effectiveAccess: BankLinkAccess
        get() = state?.detail?.accessValue ?: link?.accessValue ?: BankLinkAccess.ONGOING

    // With exactly one known country there is nothing to ask; shownCountry falls back to it.
    val needsCountry: Boolean
        get() = link?.institution == null && country == null && knownCountries.size > 1

    // Null until a country is chosen or the bank list has named one.
    val shownCountry: String? get() = country ?: knownCountries.firstOrNull()

    /** A failure at the bank pick (connect mode, `OPENED` at the institution
     *  step, cancelled or unavailable bank) that the user can recover from by
     *  picking again, or `null` when the session is not stuck there. */
    val recoverableFailure: BankLinkRecoverableFailure?
        get() {
            val s = state ?: return null
            val code = s.error?.code
            val stuckAtPick = link?.modeValue == BankLinkMode.CONNECT &&
                s.statusValue == LinkStatus.OPENED &&
                s.stepValue == BankLinkStep.INSTITUTION &&
                (code == "bank_cancelled" || code == "bank_unavailable")
            // Every condition must hold; any other status, step, mode or error code is not
            // recoverable here.
            if (!stuckAtPick) return null
            val presetBank = s.detail?.institutionId?.let {
                // A missing institution name becomes an empty string so the preset bank still
                // carries its id.
                LinkInstitutionRef(id = it, name = s.detail?.institutionName ?: "", country = null, logoUrl = null)
            }
            return BankLinkRecoverableFailure(
                cancelled = code == "bank_cancelled",
                bank = presetBank,
            )
        }

    /** Filters by segment, then by the link's pre-picked bank unless in v2,
     *  after a failed preset bank, or on a recoverable failure. */
    val visibleInstitutions: List<LinkInstitution>
        get() {
            // The user's segment choice wins; any link segment other than "personal" or "business"
            // means no segment filter.
            val segment = segmentChoice
                ?: link?.segment?.takeIf { it == "personal" || it == "business" }
            val requiredId = link?.institution?.id
                .takeIf { !isContractV2 && !presetBankFailed && recoverableFailure == null }
            // A bank with null segments always passes the segment test; with segment "personal",
            // segments ["business"] is filtered out.
            return institutions.filter { bank ->
                (requiredId == null || bank.id == requiredId) &&
                    (segment == null || bank.segments == null || segment in bank.segments)
            }
        }

    /** Retry is offered for a bank-unavailable ending unless the session's
     *  status is already final. */
    val canRetryBank: Boolean
        get() = ending == BankLinkEnding.BANK_UNAVAILABLE &&
            state?.statusValue?.isFinal != true

    val screen: BankLinkScreen
        get() = screenOf(this)

    /** Renew sessions can't open the bank list. */
    val canOpenBankList: Boolean
        get() = link?.modeValue != BankLinkMode.RENEW

    /** Only contract v1 sessions outside renew mode may pick another bank. */
    val offersAnotherBank: Boolean
        get() = !isContractV2 && link?.modeValue != BankLinkMode.RENEW
}
