/*
 * Holds one snapshot of a bank verification's state and works out whether attempts remain. It
 * checks both the general counters and the counters for the current method, where "account_lookup"
 * switches to its own counters once a cap is set.
 */
package me.didit.sdk.features.bank

import me.didit.sdk.models.NextStepResponse

internal data class BankStatus(
    val verificationId: String,
    val connectionStatus: String?,
    val reasonCode: String?,
    val institution: BankInstitution?,
    val ownershipResult: String?,
    val accountMask: String?,
    val accounts: List<BankAccountOption>,
    val nextAction: String?,
    val attemptsUsed: Int,
    val maxAttempts: Int,
    val completion: NextStepResponse?,
    val closeMatch: BankCloseMatch? = null,
    val microdeposits: BankMicrodeposits? = null,
    val fallbacks: List<String> = emptyList(),
    val holderCount: Int? = null,
    val refusalCode: String? = null,
    val method: String? = null,
    val accountFields: List<BankAccountField> = emptyList(),
    val credentialFields: List<BankCredentialField> = emptyList(),
    val continueOffered: Boolean = false,
    val accountCheckAttemptsUsed: Int? = null,
    val accountCheckMaxAttempts: Int? = null
) {
    /**
     * True only while used is below max: with max 3 and used 3 the difference is 0, so false.
     */
    val bankAttemptsLeft: Boolean get() = (maxAttempts - attemptsUsed) > 0

    // (used, max) for the current method; account lookups track their own attempt counters.
    val sameWayAttempts: Pair<Int, Int>
        get() {
            val cap = accountCheckMaxAttempts
            // A null cap keeps the general counters even for "account_lookup". A missing used
            // count counts as 0, so cap 2 gives (0, 2).
            return if (cap != null && method == "account_lookup") Pair(
                accountCheckAttemptsUsed ?: 0,
                cap
            )
            else Pair(attemptsUsed, maxAttempts)
        }
    val sameWayAttemptsLeft: Boolean
        get() {
            val attempts = sameWayAttempts
            // Applies the same used-below-max rule as bankAttemptsLeft to whichever pair
            // sameWayAttempts chose.
            return (attempts.second - attempts.first) > 0
        }
}
