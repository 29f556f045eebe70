package me.didit.sdk.features.idmethods

/**
 * The bank account revealed after a bank-login session is approved.
 *
 * @property bsb           Bank-State-Branch number, or null when not applicable.
 * @property accountNumber Full account number, or null when not returned.
 * @property accountName   Account holder / display name, or null when not returned.
 */
data class VerifiedBankAccount(
    val bsb: String?,
    val accountNumber: String?,
    val accountName: String?,
) {
    /**
     * The account number masked to its last three letters/digits — e.g.
     * `•••234` for `0012345234`. Numbers of three or fewer characters show only the mask.
     * Null when there is no account number to mask.
     */
    val maskedAccountNumber: String?
        get() {
            val raw = accountNumber ?: return null
            val alnum = raw.filter { it.isLetterOrDigit() }
            // A number made only of separators has nothing to mask, so null.
            if (alnum.isEmpty()) return null
            // Three or fewer characters reveal nothing: "12-3" gives "•••", while "12-3456" gives
            // "•••456".
            val last = if (alnum.length > VISIBLE_DIGITS) alnum.takeLast(VISIBLE_DIGITS) else ""
            // The mask has a fixed length, so the number's length is never shown.
            return "•".repeat(MASK_LENGTH) + last
        }

    private companion object {
        const val VISIBLE_DIGITS = 3
        const val MASK_LENGTH = 3
    }
}
